/*
 * Draws text with an outline by drawing it twice at the same point: first with the stroke paint,
 * then with the fill paint on top, so the outline shows only around the glyph edges. One overload
 * takes a string resource id, the other a string.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;

public class UtilsFonts {

	public static void drawTextStroked(int _text, int _x, int _y, Paint _paint, Paint _paintStroke)
	{
		Game.drawText(Game.getResString(_text), _x, _y, _paintStroke);
		Game.drawText(Game.getResString(_text), _x, _y, _paint);
	}
	
	public static void drawTextStroked(String _text, int _x, int _y, Paint _paint, Paint _paintStroke)
	{
		Game.drawText(_text, _x, _y, _paintStroke);
		Game.drawText(_text, _x, _y, _paint);
	}
}

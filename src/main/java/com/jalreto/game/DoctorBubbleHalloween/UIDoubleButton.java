/*
 * Pairs two buttons as a two-way toggle: the selected side's button is disabled, so only the other
 * side can be clicked. The selection starts on the left side, and getResult reports it.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

public class UIDoubleButton extends GameObject {

	private Button btn1, btn2;
	private EDoubleButtonClick clicked;

	public UIDoubleButton(int value1, int value2, int _x, int _y, int w, int h) {
		x = _x;
		y = _y;
		// The left button is w/2 + 20 wide, so it overlaps the start of the right one by 20.
		btn1 = new Button((int) x, (int) y, w / 2 + 20, h, false, Game.getResString(value1), null, Game.getBitmap(151), null, null, Game.getBitmap(153));
		btn2 = new Button((int) x + w / 2, (int) y, w / 2, h, false, Game.getResString(value2), null, Game.getBitmap(152), null, null, Game.getBitmap(154));
		btn1.enabled = false;
		clicked = EDoubleButtonClick.LEFT;
	}

	/**
	 * Selects the right side from code, with the same button states a click on it would set.
	 */
	public void Switch() {
		btn1.enabled = true;
		btn2.enabled = false;
		clicked = EDoubleButtonClick.RIGHT;
	}

	@Override
	public void onAction() {
		btn1.onAction();
		if (btn1.onClick) {
			btn1.enabled = false;
			btn2.enabled = true;
			clicked = EDoubleButtonClick.LEFT;
		}
		// The right button is handled second, so if both report a click in one frame the right
		// side wins.
		btn2.onAction();
		if (btn2.onClick) {
			btn1.enabled = true;
			btn2.enabled = false;
			clicked = EDoubleButtonClick.RIGHT;
		}

	}

	@Override
	public void onRender() {
		btn1.onRender();
		btn2.onRender();
	}

	public final EDoubleButtonClick getResult() {
		return clicked;
	}
}

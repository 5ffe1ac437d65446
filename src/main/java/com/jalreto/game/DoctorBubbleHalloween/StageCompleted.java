package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.TouchScreen;

/** Every level of every pack is completed; back or a tap goes on to the win screen. */
public class StageCompleted extends GameStage {

	@Override
	public void onBackButton() {
		Game.setStage(3);
	}

	@Override
	public void onAction() {
		if (TouchScreen.eventUp)
			Game.setStage(3);
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(142));
		UtilsFonts.drawTextStroked(R.string.res_bravo, Game.mBufferCW, LayoutUtils.s(40), App.paintGreen, App.paintTitleStroke);
		Game.drawTextLine(Game.getResString(R.string.res_all_completed), Game.mBufferCW, LayoutUtils.s(200), Game.mBufferWidth - LayoutUtils.s(40), App.paintDialog);
	}
}

/*
 * Drives level selection through a pack selector and a challenge dialog. Both are built once in
 * onInitialize and kept in static fields, along with the stage instance, so other code can reach
 * them. onEnter resets the selector and jumps to the furthest pack and level reached. While the
 * dialog is visible, it alone receives input. onCall(0) shows the level-locked toast.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import android.widget.Toast;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

public final class StageLevelSelect extends GameStage {
	public static StageLevelSelect instance;
	public static ObjectPackSelector packSelector;
	public static DialogChallenge dialogChallenge;

	@Override
	public void onInitialize() {
		instance = this;
		dialogChallenge = new DialogChallenge();
		packSelector = new ObjectPackSelector(ManagerLevels.PACKS, 0, false);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showAds();
		packSelector.resetAll();
		packSelector.align();
		dialogChallenge.hide();
		packSelector.gotoPack(App.maxPack);
		// Jumps to one less than App.maxLevel within App.maxPack.
		packSelector.gotoLvl(App.maxLevel-1);		
	}	

	@Override
	public void onBackButton() {
		// Back checks the dialog's enabled flag, whereas onAction and onRender check isVisible.
		if (dialogChallenge.enabled) {
			dialogChallenge.dissmiss();
		} else {
			Game.setStage(1);
		}
	}

	@Override
	public void onAction() {
		if (dialogChallenge.isVisible()) {
			dialogChallenge.onAction();
		} else {
			packSelector.onAction();
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(142));
		// The selector is drawn only when it has been created.
		if(packSelector!=null)
			packSelector.onRender();
		if (dialogChallenge.isVisible()) {
			dialogChallenge.onRender();
		}
	}

	@Override
	public void onCall(int actionId) {
		// Only action 0 is handled; any other id does nothing.
		if(actionId==0){
        	Toast.makeText(Game.getContext(), R.string.res_level_locked, Toast.LENGTH_SHORT).show();
		}
	}

}

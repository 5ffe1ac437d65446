/*
 * Checks engine rules through a running App. setStage leaves the old stage and enters the new one
 * at once, and touch and back-key states last one frame. It also covers Button's click rule,
 * bitmap caching by id and nine-patch drawing. Player's frames advance the engine loop between
 * each event and its check.
 */
package com.jalreto.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.jalreto.game.DoctorBubbleHalloween.App;
import com.jalreto.game.DoctorBubbleHalloween.Player;
import com.jalreto.game.DoctorBubbleHalloween.StageMenu;
import com.jalreto.game.DoctorBubbleHalloween.StageSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's rules, through the game's App. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	private final Player player = new Player();

	@Test
	public void setStageLeavesEntersAtOnceAndReentersTheCurrentStage() {
		// Entering stage 1 resets loseStreak right away, with no frame run; stage 5 is
		// StageSettings.
		App.loseStreak = 2;
		Game.setStage(1);
		assertEquals(0, App.loseStreak);
		Game.setStage(5);
		assertTrue(player.stage() instanceof StageSettings);
	}

	@Test
	public void touchEventsLastOneFrameAndFramesStopWithTheActivity() {
		// Player scales the event into view pixels, and TouchScreen reports it back in buffer
		// pixels, x 10.
		player.touch(MotionEvent.ACTION_DOWN, 10, 20);
		assertTrue(TouchScreen.eventDown && TouchScreen.pressed);
		assertEquals(10, TouchScreen.x);
		// A move clears eventDown and sets eventMoving, which one more frame clears.
		player.touch(MotionEvent.ACTION_MOVE, 12, 22);
		assertTrue(TouchScreen.eventMoving && !TouchScreen.eventDown);
		player.frames(1);
		assertFalse(TouchScreen.eventMoving);
		player.touch(MotionEvent.ACTION_UP, 12, 22);
		assertTrue(TouchScreen.eventUp && !TouchScreen.pressed);
		// While paused, the event does not reach TouchScreen; after resume, the queued work
		// delivers it once the looper runs.
		player.controller.pause();
		player.touch(MotionEvent.ACTION_DOWN, 10, 20);
		assertFalse(TouchScreen.eventDown);
		player.controller.resume();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(TouchScreen.eventDown);
	}

	@Test
	public void backCallsTheStageAndIsUpForTheNextFrameOnly() {
		// Back on the menu shows the quit dialog.
		player.back();
		assertTrue(((GameObject) Player.get(player.stage(), "dialogQuitGame")).isVisible());
		Game.setStage(5);
		// The key is sent without a frame. isUp(0) turns true only on the next frame, when the
		// stage handles back and settings return to the menu; the frame after clears it.
		player.app.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertFalse(Keyboard.isUp(0));
		player.frames(1);
		assertTrue(player.stage() instanceof StageMenu);
		assertTrue(Keyboard.isUp(0));
		player.frames(1);
		assertFalse(Keyboard.isUp(0));
	}

	@Test
	public void buttonClicksForOneFrameWhenTheFingerLiftsOverTheEnabledButtonItWentDownOn() {
		// The button covers (0,0) to (100,50), so x 150 is outside.
		Button button = new Button(0, 0, 100, 50, false, "OK", null, App.bmBtnNormal, App.bmBtnDown, null);
		// A press and release inside clicks on the release only, and an idle frame clears it. Down
		// inside and up outside, or down outside and up inside, never click.
		int[][] touches = { { MotionEvent.ACTION_DOWN, 50, 25 }, { MotionEvent.ACTION_UP, 50, 25 }, { -1 }, { MotionEvent.ACTION_DOWN, 50, 25 },
				{ MotionEvent.ACTION_UP, 150, 25 }, { MotionEvent.ACTION_DOWN, 150, 25 }, { MotionEvent.ACTION_UP, 50, 25 } };
		boolean[] clicks = { false, true, false, false, false, false, false };
		for (int i = 0; i < touches.length; i++) {
			if (touches[i][0] < 0)
				player.frames(1);
			else
				player.touch(touches[i][0], touches[i][1], touches[i][2]);
			button.onAction();
			assertEquals("touch " + i, clicks[i], button.onClick);
		}
		button.enabled = false;
		player.touch(MotionEvent.ACTION_DOWN, 50, 25);
		button.onAction();
		player.touch(MotionEvent.ACTION_UP, 50, 25);
		button.onAction();
		assertFalse(button.onClick);
	}

	@Test
	public void bitmapsAreDecodedOnceAndAgainAfterBeingFreed() {
		// The same Bitmap comes back until freeBitmap recycles it; the next get decodes a new one.
		Bitmap first = Game.getBitmap(142);
		assertSame(first, Game.getBitmap(142));
		assertEquals(320, first.getWidth());
		// Freeing recycles the cached bitmap, so any reference still held becomes unusable.
		Game.freeBitmap(142);
		assertTrue(first.isRecycled());
		Bitmap again = Game.getBitmap(142);
		assertNotSame(first, again);
		assertFalse(again.isRecycled());
	}

	@Test
	public void drawBitmap9KeepsTheCornersAndStretchesTheMiddle() {
		// One red corner pixel on a 30 x 30 blue patch.
		Bitmap patch = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		patch.eraseColor(0xFF0000FF);
		patch.setPixel(0, 0, 0xFFFF0000);
		// Drawn at (100,100) into 90 x 60: the corner pixel stays one pixel at (100,100), with
		// blue at (101,101) and at the centre (145,130).
		Game.drawBitmap9(patch, 100, 100, 90, 60, null);
		Bitmap screen = player.screen();
		assertEquals(0xFF0000FF, screen.getPixel(145, 130));
		assertEquals(0xFFFF0000, screen.getPixel(100, 100));
		assertEquals(0xFF0000FF, screen.getPixel(101, 101));
	}
}

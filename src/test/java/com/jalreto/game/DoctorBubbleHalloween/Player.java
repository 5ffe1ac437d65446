/*
 * Shared by every test: builds App through Robolectric and advances the paused main looper by 33
 * ms per frame, which runs the game's frame loop. It turns game-buffer coordinates into touch
 * events scaled to the view's real size, each followed by one frame. Reflection helpers read and
 * write private or static fields, and texts() swaps the engine's static canvas for a single render
 * to capture drawn strings.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as a person would: App launched as Android does, taps in screen pixels, the back key, time. */
public class Player {

	/**
	 * setup() takes the activity through create, start and resume, so the game view is attached
	 * and frames are scheduled.
	 */
	public final ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
	public final App app = controller.get();

	public Player() {
		// 30 frames let the first stage load and draw before a test acts.
		frames(30);
	}

	public void frames(int n) {
		// frames(150) runs 4950 ms of queued looper work, including the game's frame callbacks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33L * n));
	}

	public View gameView() {
		// The game view is the first child of the content view's first child; the ads view is its
		// sibling.
		return ((ViewGroup) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	public void touch(int action, int x, int y) {
		View view = gameView();
		long now = SystemClock.uptimeMillis();
		// Scales buffer pixels to view pixels, x * viewWidth / bufferWidth, so x 160 becomes 320
		// on a 640-wide view; the frame after each event lets the engine consume it.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x * view.getWidth() / (float) Game.mBufferWidth, y * view.getHeight() / (float) Game.mBufferHeight, 0));
		frames(1);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The 20 frames after release let stage changes and animations settle.
		frames(20);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Five evenly spaced steps; a drag from x 280 to 40 moves through 232, 184, 136, 88 and
		// 40.
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(20);
	}

	public void back() {
		// Only a key-down is sent.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(20);
	}

	public GameStage stage() {
		// A null owner reads a static field.
		return (GameStage) get(null, Game.class, "stage");
	}

	/** A field of the game, private ones too. */
	public static Object get(Object o, Class<?> c, String name) {
		// getDeclaredField searches class c only, so an inherited field needs its declaring class;
		// a wrong name becomes a RuntimeException that fails the test.
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Uses o's runtime class, so o must not be null and the field must be declared on that exact
	 * class.
	 */
	public static Object get(Object o, String name) {
		return get(o, o.getClass(), name);
	}

	public static void set(Object o, String name, Object value) {
		set(o, o.getClass(), name, value);
	}

	public static void set(Object o, Class<?> c, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts the current stage draws in one frame. */
	public List<String> texts() {
		final List<String> texts = new ArrayList<>();
		// The engine's canvas is kept and put back after the render, so later frames draw as
		// before.
		Object canvas = get(null, Game.class, "canvas");
		set(null, Game.class, "canvas", new Canvas(Bitmap.createBitmap(Game.mBufferWidth, Game.mBufferHeight, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		// Only drawText(String, float, float, Paint) is recorded instead of drawn; other calls
		// draw onto the scratch bitmap.
		stage().onRender();
		set(null, Game.class, "canvas", canvas);
		return texts;
	}

	/** The colour of one pixel of the screen. */
	public int pixel(int x, int y) {
		return screen().getPixel(x, y);
	}

	public Bitmap screen() {
		// The whole decor view is drawn, so pixel coordinates are window pixels.
		View view = app.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public void save(String file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

/*
 * Base activity of the engine. Every stage draws into one off-screen bitmap the size of the
 * display, which is then scaled onto a single view. init must run before onResume, because
 * onResume and the frame loop use the view and the ads it creates. A stage must be set before the
 * first frame, because onCreate clears it and the frame calls it unguarded. A Runnable on the main
 * looper advances the input queues, runs onAction then onRender, invalidates the view and
 * reschedules itself. Static fields hold the single instance, the buffer, the bitmap cache and the
 * preferences.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalreto.game.engine.thirdparty.AdWhirlAdsLayout;
import com.jalreto.game.engine.tmp.ManagedBitmap;

import java.util.HashMap;

/**
 * L'activité du moteur : un écran tampon de la taille de l'écran, dessiné par les {@link GameStage},
 * une frame toutes les 33 ms sur le thread principal.
 */
public abstract class Game extends Activity {

	/**
	 * Buffer size in pixels, taken from the display metrics in onCreate. CW and CH are its integer
	 * centre.
	 */
	public static int mBufferWidth, mBufferHeight, mBufferCW, mBufferCH;

	/**
	 * This is the delay counted from the end of one frame, so the loop runs at most about 30
	 * frames per second.
	 */
	private static final int FRAME = 33;
	private static Game instance;
	private static AppParameters parameters;
	private static GameStage[] stages;
	private static GameStage stage;
	private static Bitmap buffer;
	private static Canvas canvas;
	private static final Paint bitmapPaint = new Paint();
	/**
	 * Decoded bitmaps keyed by pak id. The cache is cleared in onCreate, and freeBitmap removes
	 * single entries.
	 */
	private static final HashMap<Integer, ManagedBitmap> bitmaps = new HashMap<Integer, ManagedBitmap>();
	private static SharedPreferences settings;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private AdWhirlAdsLayout ads;

	private final Runnable frame = new Runnable() {
		public void run() {
			// Input advances first, so every object in this frame sees the same single touch
			// event.
			TouchScreen.next();
			Keyboard.next();
			stage.onAction();
			stage.onRender();
			view.invalidate();
			handler.postDelayed(this, FRAME);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mBufferWidth = dm.widthPixels;
		mBufferHeight = dm.heightPixels;
		mBufferCW = mBufferWidth / 2;
		mBufferCH = mBufferHeight / 2;
		// ARGB_8888 takes 4 bytes per pixel, so a 480 x 800 display needs about 1.5 MB.
		buffer = Bitmap.createBitmap(mBufferWidth, mBufferHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(buffer);
		// A new activity instance starts with an empty cache and no stage, dropping what an
		// earlier instance had decoded.
		bitmaps.clear();
		stage = null;
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		bitmapPaint.setFilterBitmap(getAliasing());
	}

	/**
	 * Donne au moteur les paramètres de l'application, la table de data.pak et ses écrans (indice = numéro de l'écran).
	 */
	protected void init(AppParameters p, int[] offsets, int[] sizes, GameStage[] s) {
		parameters = p;
		GamePak.offsets = offsets;
		GamePak.sizes = sizes;
		stages = s;
		view = new View(this) {
			@Override
			protected void onDraw(Canvas c) {
				c.drawBitmap(buffer, null, new Rect(0, 0, getWidth(), getHeight()), bitmapPaint);
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				// Touches are mapped from view pixels to buffer pixels. The cast applies to getX
				// before the multiply: x 100.7 on a 720-wide view over a 480 buffer gives 100 *
				// 480 / 720 = 66.
				TouchScreen.add(e.getActionMasked(), (int) e.getX() * mBufferWidth / getWidth(), (int) e.getY() * mBufferHeight / getHeight());
				return true;
			}
		};
		ads = new AdWhirlAdsLayout(this);
		ads.setVisibility(View.GONE);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(view);
		// The ads overlay the bottom of the game view instead of shrinking it.
		layout.addView(ads, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ads.onResume();
		// Removing first keeps a single frame chain even if onResume runs twice without onPause.
		handler.removeCallbacks(frame);
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ads.onPause();
		handler.removeCallbacks(frame);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		stage.onBackButton();
		// Back is always consumed. Setting pending to 0 makes Keyboard.isUp(0) true during the
		// next frame, because Keyboard.next moves pending into up.
		Keyboard.pending = 0;
		return true;
	}

	/** Quitte l'écran en cours et entre dans l'écran id, même s'il est déjà l'écran en cours. */
	public static void setStage(int id) {
		// onLeave and onEnter both run even when id is already the current stage. onInitialize
		// runs only on a stage's first entry, before its onEnter.
		if (stage != null)
			stage.onLeave();
		stage = stages[id];
		if (!stage.initialized) {
			stage.initialized = true;
			stage.onInitialize();
		}
		stage.onEnter();
	}

	public static Activity getContext() {
		return instance;
	}

	public static AppParameters getParameters() {
		return parameters;
	}

	public static int getBufferWidth() {
		return mBufferWidth;
	}

	public static int getBufferHeight() {
		return mBufferHeight;
	}

	public static boolean isHD() {
		// Width 480 or more counts as HD, so 480 x 800 is HD and 320 x 480 is not.
		return mBufferWidth >= 480;
	}

	public static String getResString(int id) {
		return instance.getString(id);
	}

	/** Le bitmap id de data.pak, décodé une seule fois. */
	public static Bitmap getBitmap(int id) {
		// The first request for an id decodes it, and later calls return that same Bitmap. Release
		// it only through freeBitmap, so the cache never hands out a recycled bitmap.
		ManagedBitmap b = bitmaps.get(id);
		if (b == null) {
			b = new ManagedBitmap(id);
			bitmaps.put(id, b);
		}
		return b.getBitmap();
	}

	public static void freeBitmap(int id) {
		// After this, the next getBitmap for this id decodes it again.
		ManagedBitmap b = bitmaps.remove(id);
		if (b != null)
			b.free();
	}

	/** Dessine le bitmap sur tout l'écran tampon. */
	public static void drawBitmap(Bitmap b) {
		drawBitmap(b, 0, 0, mBufferWidth, mBufferHeight);
	}

	public static void drawBitmap(Bitmap b, int x, int y) {
		canvas.drawBitmap(b, x, y, bitmapPaint);
	}

	public static void drawBitmap(Bitmap b, int x, int y, int w, int h) {
		canvas.drawBitmap(b, null, new Rect(x, y, x + w, y + h), bitmapPaint);
	}

	public static void drawBitmap(Bitmap b, Matrix m, Paint p) {
		canvas.drawBitmap(b, m, p);
	}

	/** Dessine le rectangle (sx, sy, sw, sh) du bitmap dans le rectangle (dx, dy, dw, dh) de l'écran. */
	public static void drawBitmapParcel(Bitmap b, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
		canvas.drawBitmap(b, new Rect(sx, sy, sx + sw, sy + sh), new Rect(dx, dy, dx + dw, dy + dh), bitmapPaint);
	}

	/** Etire le bitmap en neuf morceaux : les coins gardent leur taille, les bords et le centre s'étirent. */
	public static void drawBitmap9(Bitmap b, int x, int y, int w, int h, Paint p) {
		int bw = b.getWidth(), bh = b.getHeight();
		// Each corner takes a third of the source, capped at half the target. A 90 x 60 bitmap
		// drawn at 200 x 40 gives cw = min(30, 100) = 30 and ch = min(20, 20) = 20, which leaves
		// the middle row 0 pixels high.
		int cw = Math.min(bw / 3, w / 2), ch = Math.min(bh / 3, h / 2);
		int[] sx = { 0, bw / 3, bw - bw / 3, bw }, sy = { 0, bh / 3, bh - bh / 3, bh };
		int[] dx = { x, x + cw, x + w - cw, x + w }, dy = { y, y + ch, y + h - ch, y + h };
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				canvas.drawBitmap(b, new Rect(sx[i], sy[j], sx[i + 1], sy[j + 1]), new Rect(dx[i], dy[j], dx[i + 1], dy[j + 1]), p == null ? bitmapPaint : p);
	}

	public static void drawText(String text, int x, int y, Paint p) {
		canvas.drawText(text, x, y, p);
	}

	/** Dessine le texte coupé en lignes d'au plus width pixels, la première à y. */
	public static void drawTextLine(String text, int x, int y, int width, Paint p) {
		// Words split on single spaces are packed greedily. A word wider than width still goes
		// alone on its own line unbroken, and each new line moves down by the font spacing.
		String line = "";
		for (String word : text.split(" ")) {
			if (line.length() > 0 && p.measureText(line + " " + word) > width) {
				canvas.drawText(line, x, y, p);
				y += p.getFontSpacing();
				line = word;
			} else {
				line = line.length() > 0 ? line + " " + word : word;
			}
		}
		canvas.drawText(line, x, y, p);
	}

	public static void invalidate() {
		instance.view.postInvalidate();
	}

	public static void showAds() {
		setAdsVisibility(View.VISIBLE);
	}

	public static void hideAds() {
		setAdsVisibility(View.GONE);
	}

	private static void setAdsVisibility(final int visibility) {
		final Game game = instance;
		// runOnUiThread runs this at once on the UI thread and posts it otherwise, so ads can be
		// toggled from any thread.
		game.runOnUiThread(new Runnable() {
			public void run() {
				game.ads.setVisibility(visibility);
			}
		});
	}

	public static void Quit() {
		instance.finish();
	}

	/** Vibre ms millisecondes, si la vibration est activée. */
	public static void vibrate(int ms) {
		if (getVibrateEnable())
			((Vibrator) instance.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}

	public static boolean getSoundEnable() {
		// Each setting defaults to true until first set. The setters commit synchronously to the
		// private "settings" preferences.
		return settings.getBoolean("sound", true);
	}

	public static void setSoundEnable(boolean b) {
		settings.edit().putBoolean("sound", b).commit();
	}

	public static boolean getAliasing() {
		return settings.getBoolean("aliasing", true);
	}

	public static void setAliasing(boolean b) {
		settings.edit().putBoolean("aliasing", b).commit();
		// The shared paint is updated at once, so the new filtering shows on the next frame.
		bitmapPaint.setFilterBitmap(b);
	}

	public static boolean getVibrateEnable() {
		return settings.getBoolean("vibrate", true);
	}

	public static void setVibrateEnable(boolean b) {
		settings.edit().putBoolean("vibrate", b).commit();
	}
}

/*
 * Builds engine widgets directly and drives them as a stage would. Each helper first feeds a touch
 * or frame to the App through Player, which runs one frame, and then calls onAction on the given
 * widgets, since they belong to no stage. render draws the background and one widget onto the
 * engine canvas and captures the screen. Pixel checks compare against each bitmap's top-left
 * pixel, read by color().
 */
package com.jalreto.game.engine.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.jalreto.game.DoctorBubbleHalloween.Player;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.IGameEvents;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.objects.caroussel.Carouselable;
import com.jalreto.game.engine.objects.caroussel.Caroussel;
import com.jalreto.game.gamelib.chronos.Chronometre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's widgets as a caller's own screen uses them, fed by the App's touches and clock (above the menu's buttons). */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/**
	 * Bitmap ids passed to Game.getBitmap; BLUE and DARK_BLUE give the widgets' two looks.
	 */
	private static final int BLUE = 156, DARK_BLUE = 157, BACKGROUND = 142, DOT = 167;
	private final Player player = new Player();
	private int presses;

	/**
	 * Player.touch runs a frame before onAction, so the widgets see the event during the frame in
	 * which it is set.
	 */
	private void touch(int action, int x, int y, IGameEvents... widgets) {
		player.touch(action, x, y);
		for (IGameEvents widget : widgets)
			widget.onAction();
	}

	private void tap(int x, int y, IGameEvents... widgets) {
		touch(MotionEvent.ACTION_DOWN, x, y, widgets);
		touch(MotionEvent.ACTION_UP, x, y, widgets);
	}

	private void frames(int n, IGameEvents... widgets) {
		for (int i = 0; i < n; i++) {
			player.frames(1);
			for (IGameEvents widget : widgets)
				widget.onAction();
		}
	}

	/** Renders the widget alone on the background; returns the screen. */
	private Bitmap render(IGameEvents widget) {
		// The background goes first, so any pixel the widget misses matches color(BACKGROUND).
		Game.drawBitmap(Game.getBitmap(BACKGROUND));
		widget.onRender();
		return player.screen();
	}

	private static int color(int id) {
		return Game.getBitmap(id).getPixel(0, 0);
	}

	@Test
	public void buttonSwapsItsImageWhileHeldAndPressesOnReleaseInside() {
		// The button is centred on (160,100); while held it shows DARK_BLUE.
		Button button = new Button(BLUE, DARK_BLUE, 160, 100) {
			@Override
			protected void onPress() {
				presses++;
			}
		};
		touch(MotionEvent.ACTION_DOWN, 160, 100, button);
		assertSame(Game.getBitmap(DARK_BLUE), button.current_bitmap);
		assertEquals(color(DARK_BLUE), render(button).getPixel(160, 100));
		// Releasing one pixel off the press point, still inside, calls onPress once and restores
		// BLUE.
		touch(MotionEvent.ACTION_UP, 161, 101, button);
		assertSame(Game.getBitmap(BLUE), button.current_bitmap);
		assertEquals(1, presses);
		touch(MotionEvent.ACTION_DOWN, 160, 100, button);
		// Releasing at y 160, outside the button, does not press.
		touch(MotionEvent.ACTION_UP, 160, 160, button);
		assertEquals(1, presses);
		// A tap 3/4 of the bitmap's width right of centre misses, so the touch area went back to
		// its size along with the image.
		button.scale(2);
		button.scale(1); // back to its size, and so is the touch area
		tap(160 + Game.getBitmap(BLUE).getWidth() * 3 / 4, 100, button);
		assertEquals(1, presses);

		// Each tap flips actif and calls onChange; actif starts true, so two taps give false and
		// then true, and presses reach 1 + 2 = 3.
		BtnPress toggle = new BtnPress(Game.getBitmap(BLUE), Game.getBitmap(DARK_BLUE), Game.getBitmap(DARK_BLUE), Game.getBitmap(BLUE), 160, 100) {
			@Override
			public void onChange() {
				presses++;
			}
		};
		// When actif is false the toggle draws DARK_BLUE.
		tap(160, 100, toggle);
		assertFalse(toggle.actif);
		assertEquals(color(DARK_BLUE), render(toggle).getPixel(160, 100));
		tap(160, 100, toggle);
		assertTrue(toggle.actif);
		assertEquals(3, presses);
	}

	@Test
	public void textButtonAndTextAreCentredOnXY() {
		// The font loading is overridden to set the size only.
		Txt text = new Txt("Hello", 160, 60) {
			@Override
			protected void loadFont(int size) {
				txtPaint.setTextSize(size);
			}

			@Override
			protected int getDefaultFontSize() {
				return 30;
			}
		};
		assertTrue(text.w > 30 && text.h > 20);
		Bitmap screen = render(text);
		// Rows 40 to 79 are scanned for pixels differing from the background; the midpoint of the
		// first and last such column must lie within 3 px of 160.
		int left = 0, right = 0;
		for (int x = 0; x < 320; x++)
			for (int y = 40; y < 80; y++)
				if (screen.getPixel(x, y) != color(BACKGROUND)) {
					left = left == 0 ? x : left;
					right = x;
				}
		assertTrue(Math.abs((left + right) / 2 - 160) <= 3);
		// An autosized Label with the same size and text must measure the same width.
		Label label = new Label();
		label.setAutoSize(true);
		label.setSize(30);
		label.setText("Hello");
		assertEquals(text.w, label.w);

		// A 200 x 40 button centred on (160,100) spans x 60 to 259, so (62,100) is inside its left
		// edge.
		BtnTxt button = new BtnTxt("Play", 160, 100, 200, 40, 20) {
			@Override
			protected void loadFont(int size) {
				txtPaint.setTextSize(size);
			}

			@Override
			protected int getDefaultFontSize() {
				return 20;
			}

			@Override
			protected void loadBg() {
				bg = new MSprite(BLUE, (int) x, (int) y, w2, h2);
			}

			@Override
			protected void setBg() {
				bg.setBitmap(BLUE);
			}

			@Override
			protected void setBg2() {
				bg.setBitmap(DARK_BLUE);
			}

			@Override
			protected void onPress() {
				presses++;
			}
		};
		// DARK_BLUE shows while held; the release at the same point presses.
		assertEquals(color(BLUE), render(button).getPixel(62, 100));
		touch(MotionEvent.ACTION_DOWN, 70, 90, button);
		assertEquals(color(DARK_BLUE), render(button).getPixel(62, 100));
		touch(MotionEvent.ACTION_UP, 70, 90, button);
		assertEquals(1, presses);
	}

	@Test
	public void buttonGroupSlidesItsButtonsAndHBoxSpacesThemEvenly() {
		// Sprites at x 40 and 100 keep their 60 px gap through each slide.
		MSprite a = new MSprite(BLUE, 40, 40, 40, 40), b = new MSprite(BLUE, 100, 40, 40, 40);
		ButtonGroup group = new ButtonGroup();
		group.add(a);
		group.add(b);
		// After 3 frames the sprites are midway; after 13 frames, 429 ms, past the 300 ms slide,
		// they rest at 120 and 180 with y unchanged.
		group.translate(100, 20, 300, false);
		frames(3, group);
		assertTrue(a.x > 20 && a.x < 120);
		frames(10, group);
		assertFalse(group.animate);
		assertEquals(120, a.x, 0.01);
		assertEquals(180, b.x, 0.01);
		assertEquals(40, b.y, 0.01);
		group.endAnimation(); // already at the end: nothing moves
		assertEquals(120, a.x, 0.01);
		// A second slide moves them 100 further, to 220 and 280.
		group.translate(100, 0, 300, false);
		frames(6, group);
		group.endAnimation(); // mid-slide: straight to the end
		assertEquals(220, a.x, 0.01);
		assertEquals(280, b.x, 0.01);

		// Three 40-wide items are spaced 90 apart, at x 50, 140 and 230; the 20-tall third item
		// sits at y 110 on a box at y 100.
		HBox box = new HBox();
		box.add(new MSprite(BLUE, 0, 0, 40, 20)).add(new MSprite(BLUE, 0, 0, 40, 40)).add(new MSprite(BLUE, 0, 0, 40, 20));
		box.setY(100);
		box.align();
		assertEquals(50, box.items.get(0).x, 0.01);
		assertEquals(140, box.items.get(1).x, 0.01);
		assertEquals(230, box.items.get(2).x, 0.01);
		assertEquals(110, box.items.get(2).y, 0.01);
	}

	@Test
	public void spritesFadeInScaleAndTheChronoShowsItsTime() {
		// An AlphaSprite starts invisible, is between the two colours after 15 frames, and is
		// fully BLUE after 31.
		AlphaSprite sprite = new AlphaSprite();
		sprite.setBitmap(BLUE);
		sprite.x = 160;
		sprite.y = 100;
		assertEquals(color(BACKGROUND), render(sprite).getPixel(160, 100));
		frames(15, sprite);
		int half = render(sprite).getPixel(160, 100);
		assertTrue(half != color(BACKGROUND) && half != color(BLUE));
		frames(16, sprite);
		assertEquals(color(BLUE), render(sprite).getPixel(160, 100));
		assertTrue(sprite.intersectPoint(161 - sprite.w / 2, 100)); // a touch hits it where it is drawn
		assertFalse(sprite.intersectPoint(161 + sprite.w / 2, 100));

		// A 60 x 20 sprite centred on (160,100) covers x 130 to 189 and y 90 to 109, so (131,91)
		// is inside and (160,112) and (192,100) are not.
		MSprite scaled = new MSprite(BLUE, 160, 100, 60, 20);
		Bitmap screen = render(scaled);
		assertEquals(color(BLUE), screen.getPixel(131, 91));
		assertEquals(color(BACKGROUND), screen.getPixel(160, 112));
		assertEquals(color(BACKGROUND), screen.getPixel(192, 100));

		// The clock reads uptimeMillis, so looper time drives it.
		Chronometre chronometre = new Chronometre() {
			@Override
			public long time() {
				return SystemClock.uptimeMillis();
			}
		};
		ChronoGameObject chrono = new ChronoGameObject(chronometre);
		chronometre.start();
		// 46 frames are 1518 ms, shown as 0:01:5 followed by fractions.
		frames(46, chrono);
		assertTrue(chrono.str, chrono.str.startsWith("0:01:5"));
		// With milis off, the next onAction formats whole seconds only.
		chrono.milis = false;
		chrono.onAction();
		assertEquals("0:01", chrono.str);
	}

	/**
	 * Counts its renders and reports a fixed 100 x 60 size.
	 */
	private static class Item implements Carouselable {
		int renders;

		public void onRender(Matrix mx) {
			renders++;
		}

		public int getWidth() {
			return 100;
		}

		public int getHeight() {
			return 60;
		}
	}

	@Test
	public void carousselSelectsWithItsButtonsAndASwipe() {
		Item[] items = { new Item(), new Item(), new Item(), new Item(), new Item() };
		Caroussel caroussel = new Caroussel(items, 10, 200, 100, 1f, DOT, DOT, DOT, DOT) {
			@Override
			public void btnPress() {
				presses++;
			}
		};
		// The next and back buttons are private fields declared on Caroussel, so their class is
		// named for the lookup.
		int next = (int) ((Button) Player.get(caroussel, Caroussel.class, "next")).x;
		int back = (int) ((Button) Player.get(caroussel, Caroussel.class, "back")).x;
		// select() moves to item 2 without calling btnPress; 25 frames let each move settle.
		caroussel.select(items[2]);
		frames(25, caroussel);
		assertEquals(2, caroussel.getSelected());
		tap(next, 100, caroussel);
		frames(25, caroussel);
		assertEquals(3, caroussel.getSelected());
		tap(back, 100, caroussel);
		frames(25, caroussel);
		tap(back, 100, caroussel);
		frames(25, caroussel);
		assertEquals(1, caroussel.getSelected());
		assertEquals(3, presses);
		// A 120 px leftward swipe changes the selection away from 1.
		touch(MotionEvent.ACTION_DOWN, 160, 100, caroussel);
		touch(MotionEvent.ACTION_MOVE, 100, 100, caroussel);
		touch(MotionEvent.ACTION_MOVE, 40, 100, caroussel);
		touch(MotionEvent.ACTION_UP, 40, 100, caroussel);
		frames(25, caroussel);
		assertNotEquals(1, caroussel.getSelected());
		// After the swipe, one render call draws item 4 once.
		caroussel.onRender();
		assertEquals(1, items[4].renders);
	}
}

/*
 * Shows a vertically scrolling list of nLvls rows, each sizeItemY tall, between a header band
 * ending at minY and a footer band starting at maxY. onAction treats a short, quick release as a
 * tap on the row under the finger, turns drags and flings into _scrollY, and clamps it through
 * align. onRender draws the visible rows, then repaints the header and footer over them so rows
 * vanish beneath those bands. The horizontal offset x lets a surrounding selector slide the whole
 * list sideways.
 */
package com.jalreto.game.engine.objects.packSelector;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.VelocityTracker;

public abstract class Pack extends GameObject {

	protected int touchX;
	protected int touchY;

	public int nLvls;
	public int packIndice;

	protected long timeTouch;
	protected long deltaTime = 400;
	protected long deltaPos = 10;

	protected int width = Game.getBufferWidth();
	private VelocityTracker _tracker;
	protected int height = Game.getBufferHeight();
	protected int selected = -1;
	public int titleTxtY;
	public int sizeItemY;
	public int maxY;
	public int minY;
	public int startY;
	public boolean[] setted;

	private float _velocity;
	
	public float _scrollY;
	
	private float _ly;

	public Pack(int nLvls) {
		titleTxtY = Game.isHD() ? 60 :40;
		maxY = height - 100;
		minY = titleTxtY + (Game.isHD() ? 60 : 40);
		startY = 0;
		this.nLvls = nLvls;
		_tracker = VelocityTracker.obtain();
		setted = new boolean[nLvls];
		_velocity = 0;
		// The first row's top starts at minY + startY, since posY(0) is -_scrollY.
		_scrollY = -minY - startY;
	}
	
	public void setSelected(int v) {
		selected = v;
	}

	@Override
	public void onAction() {
		
		int thisY = TouchScreen.y + (int)_scrollY;
		
		if (TouchScreen.eventDown) {
			timeTouch = SystemClock.elapsedRealtime();
			this.touchY = TouchScreen.y;
			this.touchX = TouchScreen.x;
		}

		// A tap needs the release within deltaTime milliseconds of the press and less than
		// deltaPos of summed x and y movement between them.
		if (TouchScreen.eventUp
				&& SystemClock.elapsedRealtime() - timeTouch < deltaTime
				&& Math.abs(touchY - TouchScreen.y)
						+ Math.abs(touchX - TouchScreen.x) < deltaPos) {
			// The row index inverts posY: screen y plus the scroll offset, divided by the row
			// height.
			int i = thisY/sizeItemY;
			if (i>=0 && i< nLvls && inScreen(touchY)) {
				selected = i;
				load(i);
			}
		}

		if (TouchScreen.eventUp) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_tracker.computeCurrentVelocity(100);
			_velocity = -_tracker.getYVelocity();
		} else if (TouchScreen.eventDown) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_ly = TouchScreen.y;
			_velocity = 0;
		} else if (TouchScreen.eventMoving) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_scrollY += _ly - TouchScreen.y;
			_ly = TouchScreen.y;
		}

		if (_velocity != 0) {
			_scrollY += _velocity;
			_velocity *= 0.9f;
			if (Math.abs(_velocity) < 1)
				_velocity = 0;
		}

		align();
	}
	
	float posY(int i) {
		return (sizeItemY * i - _scrollY)  ;
	}

	private boolean inScreen(float y) {
		return y >= minY + startY 
			&& y < maxY;
	}

	@Override
	public void onRender() {
		Bitmap bg = getBg();
		Bitmap bg_home = getBgStable();
		if (bg != null)
			Game.drawBitmapParcel(bg, 0, 0, bg.getWidth(), bg.getHeight(),
					(int) x, startY, width, height);
		for (int i = 0; i < nLvls; i++) {
			float y = posY(i);
			float yEnd = posY(i+1);
			if (inScreen(y) || inScreen(yEnd)) {
				// setted makes loadInfos run at most once per row for this pack's lifetime.
				if (!setted[i]) {
					loadInfos(i);
					setted[i] = true;
				}
				show(i,y,yEnd);
			}
		}
	
		// tx and tw restrict the header and footer repaint to the screen columns this pack covers
		// after its x offset.
		int tx,tw;
		if (x>0) {
			tx = (int)x;
			tw = width-(int)x;
			if (tw> width)
				tw = width;
		} else {
			tx = 0;
			tw = width + (int)x;
		}

		if (bg_home != null) {
			Game.drawBitmapParcel(bg_home, tx, 0, tw, minY, tx, startY, tw, minY);
			Game.drawBitmapParcel(bg_home, tx, maxY, tw, height-maxY, tx, maxY, tw, height-maxY);
		}
		if (bg != null) {
			// A background shorter than maxY has its top pixel row stretched across the band
			// instead.
			if (bg.getHeight() < maxY)
				Game.drawBitmapParcel(bg, 0, 0, width, 1, (int)x, startY, width, minY);
			else
				Game.drawBitmapParcel(bg, 0, 0, width, minY, (int)x, startY, width, minY);
			if (bg.getHeight() < maxY)
				Game.drawBitmapParcel(bg, 0, 0, width, 1, (int)x, maxY, width, height-maxY);
			else
				Game.drawBitmapParcel(bg, 0, maxY, width, height-maxY, (int)x, maxY, width, height-maxY);
		}

		drawTitle();
	}

	public void align() {
		// l puts the last row's bottom at maxY; the lower check runs second so a short list falls
		// to the lower bound, e.g. 3 rows of 100 with maxY 700, minY 80 and startY 0 give l =
		// -400, then -80.
		int l = nLvls * sizeItemY - maxY;
		if (_scrollY > l) {
			_scrollY = l;
		}
		if (_scrollY < -minY)
			_scrollY = -minY - startY;
	}

	protected abstract Bitmap getBg();

	protected abstract Bitmap getBgStable();

	protected abstract void drawTitle();

	protected abstract void load(int selected2);

	protected abstract void loadInfos(int i);

	protected abstract void show(int i, float y, float yEnd);
}

/*
 * Draws a horizontal strip of items as if wrapped around a half cylinder, with back and next
 * buttons near the screen edges. getX maps a strip position onto the screen; onRender and
 * getSelected both walk the items through it, so the widest projected item counts as selected.
 * onAction turns drags and flings into _scrollX and, once a fling has died, glides toward the
 * target that select sets, which the buttons reach through back and next.
 */
package com.jalreto.game.engine.objects.caroussel;

import android.graphics.Matrix;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.IGameEvents;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.VelocityTracker;
import com.jalreto.game.engine.objects.Button;

public abstract class Caroussel implements IGameEvents{
	
	Button next;
	Button back;
	
	float  _scrollX_target,dx;
	private float _scrollX;
	private float _velocity;
	private float _lx;
	private VelocityTracker _tracker;
	Carouselable[] childs;
	int width;
	int y;
	int margin;
	int max_scrollX;
	int screenWidth;
	int renderWidth; 
	
	public Caroussel (Carouselable[] childs, int margin, int renderWidth,
			int y, float scale,
			int nextId, int nextId_sel,
			int backId, int backId_sel) {
		
		int marge = Game.isHD() ? 30 : 20;
		int back_x = margin + marge;
		int next_x = Game.getBufferWidth() - margin - marge; 
		next = new Button(nextId,nextId_sel,next_x,y) {
			@Override
			protected void onPress() {
				Caroussel.this.next();
				Caroussel.this.btnPress();
			}
		};
		next.scale(scale);
		// Each button is shifted half its scaled width inward from its edge anchor.
		next.x -= next.w/2;
		back = new Button(backId,backId_sel,back_x,y) {
			@Override
			protected void onPress() {
				Caroussel.this.back();
				Caroussel.this.btnPress();
			}
		};
		back.scale(scale);
		back.x += back.w/2;
		_tracker = VelocityTracker.obtain();
		_scrollX = 0;
		_velocity = 0;
		_lx = 0;
		this.y = y;
		this.childs = childs;
		this.margin = margin;
		this.renderWidth = renderWidth;
		this.width = 0;
		int n = childs.length;
		// width becomes the sum of each child width plus one margin; max_scrollX keeps the start
		// of the last child, e.g. widths 100, 100, 100 and margin 10 give 330 and 220.
		for (int i=0;i<n; i++) {
			int w = childs[i].getWidth() + margin;
			max_scrollX = width;
			width += w;
		}
		this.screenWidth = Game.getBufferWidth();
	}
	
	public abstract void btnPress();

	protected void back() {
		int i = getSelected();
		if (i != 0) 
			select(childs[i-1]);
	}
	
	protected void next() {
		int i = getSelected();
		if (i != childs.length-1)
			select(childs[i+1]);
	}

	// projects a position along the strip onto the screen, bending the middle part around a half circle
	double getX(double xt) {
		double x = xt;
		// The middle arc has the length of a half circle of diameter renderWidth; the rest of the
		// strip splits into two flat runs clamped to the arc's ends.
		double size_round = Math.PI * renderWidth / 2;
		double size_lines = (width - size_round)/2;
		if (x <= size_lines)
			return (screenWidth - renderWidth)/2;
		if (x >= size_lines + size_round)
			return (screenWidth + renderWidth)/2;
		x -= size_lines;
		double r = (x * Math.PI) / size_round;
		// r runs from 0 to pi across the arc, so the point moves from the left end through the
		// centre to the right end; at the arc's midpoint r is pi/2 and the result is
		// screenWidth/2.
		return (screenWidth/2 - (renderWidth/2 * Math.cos(r)));
	}
	
	@Override
	public void onRender() {
		
		double x0 = - width/2 - _scrollX;
		
		Matrix mx = new Matrix();
		for (int i=0; i< childs.length; i++) {
			mx.reset();
			double a = getX(x0);
			int w = childs[i].getWidth();
			double b = getX(x0 + w);
			double s = Math.abs(b - a);
			// Scale is projected width over real width, so items wholly on a flat run get scale 0
			// and items near the arc's middle are drawn largest.
			float scale = (float)s / w;
			mx.preScale(scale, scale);
			mx.postTranslate((float)a, y);
			childs[i].onRender(mx);
			x0 += margin;
			x0 += w;
		}
		next.onRender();
		back.onRender();
	}

	public void select(Carouselable carouselable) {
		int poss = 0;
		Carouselable child;
		for (int i=childs.length-1; i>=0; i--) {
			child = childs[i];
			if (child.equals(carouselable)) {
				// Looping from the last child makes poss the summed widths and margins of the
				// children after the match; no match leaves target and dx unchanged.
				_scrollX_target = -(poss+child.getWidth()/2)+margin;
				// One twentieth of the remaining distance per step, so the glide lasts about
				// twenty onAction calls.
				dx = (_scrollX_target - _scrollX)/20;
				return;
			}
			poss += (child.getWidth()+margin);
		}
	}
	
	public int getSelected() {
		double maxSize = 0;
		int out = 0;
		double x0 = - width/2 - _scrollX;
		for (int i=0; i< childs.length; i++) {
			double a = getX(x0);
			int w = childs[i].getWidth();
			double b = getX(x0 + w);
			double s = Math.abs(b - a);
			// Strict comparison keeps the lowest index on ties; with no children the result is 0.
			if (s>maxSize) {
				maxSize = s; 
				out = i;
			}
			x0 += margin;
			x0 += w;
		}
		return out;
	}

	@Override
	public void onAction() {

		next.onAction();
		back.onAction();
		if (TouchScreen.eventUp) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_tracker.computeCurrentVelocity(100);
			_velocity = -_tracker.getXVelocity();
		} else if (TouchScreen.eventDown) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_lx = TouchScreen.x;
			_velocity = 0;
		} else if (TouchScreen.eventMoving) {
			_tracker.addMovement(TouchScreen.x, TouchScreen.y);
			_scrollX += _lx - TouchScreen.x;
			_lx = TouchScreen.x;
		}

		// A fling adds its velocity each call and decays by 0.8 until below 15, e.g. 100, 80, 64
		// and so on to 16.8, then 13.4 is dropped to 0.
		_scrollX += _velocity;
		if (_velocity != 0) {
			_velocity *= 0.8f;
			if (Math.abs(_velocity)<15)
				_velocity = 0;
		}
		// The select glide runs only while no fling is active, snaps onto the target once it
		// reaches or passes it, and any fling cancels it.
		if (_velocity == 0) {
			_scrollX += dx;
			if ((_scrollX >= _scrollX_target && dx>0) ||
				(_scrollX <= _scrollX_target && dx<0)) {
				_scrollX = _scrollX_target;
				dx = 0;
			}
		} else {
			dx = 0;
		}
		if (_scrollX < -width)
			_scrollX = -width;
		else if (_scrollX > 0)
			_scrollX = 0;
	}
}

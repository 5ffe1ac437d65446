/*
 * Horizontal pager driven by the static TouchScreen state. A down starts a drag, moves shift the
 * pages by the finger's distance, and an up either changes page or springs back. Subclasses supply
 * the sizes, the count and the drawing. onRender draws only the current page and its neighbours,
 * followed by one selector per item in a row centred on the buffer.
 */
package com.jalreto.game.DoctorBubbleHalloween;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

/** Pages side by side, swiped one at a time, with a row of selectors under them. */
public abstract class MiniGallery extends GameObject {

	int page;
	private int offset;
	private int downX;
	private boolean dragging;
	private int top, pageTopPadding;

	protected abstract int getItemWidth();

	protected abstract int getItemHeight();

	protected abstract int getSelectorWidth();

	protected abstract int getItemCount();

	protected abstract void onDrawSelector(int pos, int x, int y, boolean selected);

	protected abstract void onDrawItem(int pos, int x, int y, boolean selected);

	protected abstract void onItemSelected(int pos);

	public void setPageTopPadding(int padding) {
		pageTopPadding = padding;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void reset() {
		page = 0;
		offset = 0;
		dragging = false;
	}

	@Override
	public void onAction() {
		if (TouchScreen.eventDown) {
			downX = TouchScreen.x;
			dragging = true;
		} else if (TouchScreen.eventMoving && dragging) {
			offset = TouchScreen.x - downX;
		} else if (TouchScreen.eventUp && dragging) {
			dragging = false;
			int previous = page;
			int dx = TouchScreen.x - downX;
			// A swipe must pass a quarter of the item width. With width 400, a dx of -120 goes to
			// the next page and leaves an offset of -120 + 400 = 280, while a dx of -90 stays put.
			if (dx < -getItemWidth() / 4 && page < getItemCount() - 1)
				page++;
			else if (dx > getItemWidth() / 4 && page > 0)
				page--;
			// the pages slide from where the finger left them
			offset = dx + (page - previous) * getItemWidth();
			if (page != previous)
				onItemSelected(page);
		}
		// Once released, the offset shrinks by a third each frame. Integer division makes it reach
		// exactly 0, since 1 * 2 / 3 is 0.
		if (!dragging)
			offset = offset * 2 / 3;
	}

	@Override
	public void onRender() {
		int y = top + pageTopPadding;
		for (int i = Math.max(0, page - 1); i <= Math.min(getItemCount() - 1, page + 1); i++)
			onDrawItem(i, (i - page) * getItemWidth() + offset, y, i == page);
		int n = getItemCount();
		for (int i = 0; i < n; i++)
			onDrawSelector(i, Game.mBufferCW - n * getSelectorWidth() / 2 + i * getSelectorWidth(), y + getItemHeight(), i == page);
	}
}

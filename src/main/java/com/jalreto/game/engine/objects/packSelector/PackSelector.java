/*
 * Keeps up to three packs side by side, the current one in pack1 at ox with neighbours one
 * sepPacks to each side, and lets a horizontal swipe switch between them. pack1 must be assigned
 * before the first onAction or onRender, since both use it without a null check.
 */
package com.jalreto.game.engine.objects.packSelector;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public abstract class PackSelector<T extends Pack> extends GameObject {

	public int ox;
	protected int width = Game.getBufferWidth();
	protected int sepPacks = width * 8/10;
	protected T pack0;
	public T pack1;
	protected T pack2;

	protected int nPacks;
	
	int downX,downY;
	
	boolean noMoveV;

	public PackSelector(int nPacks) {
		this.nPacks = nPacks;
		ox = (width - sepPacks) / 2;
	}

	@Override
	public void onAction() {
		
		if (TouchScreen.eventDown) {
			downX = TouchScreen.x;
			downY = TouchScreen.y;
		}

		if (TouchScreen.eventMoving) {
			int dx = TouchScreen.x - downX;
			int dy = TouchScreen.y - downY;

			// At the first or last pack, a drag toward the missing neighbour is zeroed.
			if (pack1.packIndice == 0 && dx > 0)
				dx = 0;
			if (pack1.packIndice == nPacks - 1 && dx < 0)
				dx = 0;

			// A drag counts as horizontal past 20 and when dy is under half of dx; it then slides
			// all packs, and noMoveV keeps pack1 from scrolling until release.
			if (Math.abs(dx) > 20 && Math.abs(dy)*2 < Math.abs(dx)) {
				pack1.x = ox + dx;
				if (pack2 != null)
					pack2.x = sepPacks + dx + ox;
				if (pack0 != null)
					pack0.x = dx - sepPacks + ox;
				noMoveV = true;
			} else {
				if (pack0 != null)
					pack0.x = -sepPacks + ox;
				pack1.x = ox;
				if (pack2 != null)
					pack2.x = sepPacks + ox;
			}
		}
		// noMoveV is cleared only after this check, so the release ending a swipe never reaches
		// pack1.
		if (!noMoveV)
			pack1.onAction();
		
		if (TouchScreen.eventUp) {
			noMoveV = false;
			int dx = TouchScreen.x - downX;
			// Switching needs a release more than half the screen width from the press; packs then
			// shift one slot and loadpack fills the emptied side.
			if (pack1.packIndice != nPacks - 1 && dx < -width / 2) {
				pack0 = pack1;
				pack1 = pack2;
				pack2 = loadpack(pack2.packIndice+1);
			} else if (pack1.packIndice != 0 && dx > width / 2) {
				pack2 = pack1;
				if (pack0 == null) {
					pack1 = loadpack(pack1.packIndice-1);
				} else {
					pack1 = pack0;
				}
				pack0 = loadpack(pack1.packIndice-1);
			}
			
			if (pack0 != null)
				pack0.x = -sepPacks + ox;
			pack1.x = ox;
			if (pack2 != null)
				pack2.x = sepPacks + ox;

		}
	}

	protected abstract T loadpack(int idx);

	@Override
	public void onRender() {
		if (pack0 != null)
			pack0.onRender();
		pack1.onRender();
		if (pack2 != null)
			pack2.onRender();
	}
}

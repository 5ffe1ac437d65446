package com.jalreto.game.engine.objects;

import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.IGameEvents;
import com.jalreto.game.gamelib.common.Couple;

import java.util.LinkedList;

/**
 * Un groupe de bouton est une représentation interne à MagmaEngine pour gérer
 * un ensemble de {@link GameObject}, pour pouvoir décider de leurs apparitions
 * et les effets dont ils bénéficient.
 */
public class ButtonGroup implements IGameEvents {

	/**
	 * Each entry pairs an object with its resting position; slides are computed from that
	 * position.
	 */
	public LinkedList<Couple<GameObject, Prop>> li = new LinkedList<Couple<GameObject, Prop>>();
	float endx, endy;
	float duration;
	long init_time;
	boolean rev;
	public boolean animate;

	/**
	 * Ajoute un bouton/object au groupe.
	 * 
	 * @param b
	 *            Le {@link GameObject} a ajouté.
	 */
	public void add(GameObject b) {
		li.add(new Couple<GameObject, Prop>(b, new Prop(b)));
	}

	/**
	 * Supprime tous les boutons du groupe.
	 */
	public void clear() {
		li.clear();
	}

	/**
	 * Exécute l'affichage locale du groupe, les boutons bénéficie d'un effet
	 * d'affichage suivant leurs états.
	 */
	@Override
	public void onRender() {
		for (Couple<GameObject, Prop> i : li) {
			i.f1.onRender();
		}
	}

	/**
	 * Translation des élêments d'un groupe.
	 * 
	 * @param x
	 *            Translation sur l'axe X.
	 * @param y
	 *            Translation sur l'axe Y.
	 */
	public void translate(float x, float y) {
		for (Couple<GameObject, Prop> i : li) {
			i.f1.setX(i.f1.x + x);
			i.f1.setY(i.f1.y + y);
			// The resting positions move too, so later slides start from the new place.
			i.f2.x += x;
			i.f2.y += y;
		}
	}

	/**
	 * Translation glissé d'un groupe.
	 * 
	 * @param x
	 *            Translation sur l'axe X.
	 * @param y
	 *            Translation sur l'axe Y.
	 * @param time
	 *            Durée de la translation.
	 * @param reverse
	 *            Direction par rapport à la translation demandée.
	 */
	public void translate(float x, float y, int time, boolean reverse) {
		// Only stores the slide; onAction applies it frame by frame.
		rev = reverse;
		animate = true;
		init_time = System.currentTimeMillis();
		duration = time;
		endx = x;
		endy = y;
	}

	@Override
	public synchronized void onAction() {
		double t = 0;
		boolean a = animate;
		boolean r = rev;
		boolean end = false;

		if (a) {
			long time = System.currentTimeMillis();
			// Elapsed time is normalized to 0..1. Reaching duration ends the animation on this
			// frame.
			t = (int) (time - init_time);
			if (t > duration) {
				t = duration;
				a = false;
				animate = false;
				end = true;
			}
			t = t / duration;
			if (t < 0) {
				t = 0;
			}
			if (t > 1) {
				t = 1;
			}
		}
		// Each object follows t^n, with n rising from 2.2 by 8/size per object, so later items
		// lag. With 4 items the exponents are 4.2, 6.2, 8.2 and 10.2.
		double n = 2.2f;
		double dn = 8.0 / li.size();
		for (Couple<GameObject, Prop> i : li) {
			if (a) {
				n += dn;
				double t2 = t;
				// In reverse the curve is mirrored as 1-(1-t)^n, so later items lead instead.
				if (r) {
					t2 = 1 - t2;
				}
				if (t2 != 0) {
					t2 = Math.exp(n * Math.log(t2));
				}
				if (Double.isInfinite(t2) || Double.isNaN(t2)) {
					t2 = 0;
				}
				if (r) {
					t2 = 1 - t2;
				}
				i.f1.setX((float) (i.f2.x + (t2 * endx)));
				i.f1.setY((float) (i.f2.y + (t2 * endy)));
			} else {
				// On the final frame the objects snap to the target, which becomes their new
				// resting position.
				if (end) {
					i.f1.setX(i.f2.x + endx);
					i.f1.setY(i.f2.y + endy);
					i.f2.x=i.f1.x;
					i.f2.y=i.f1.y;
				}
				// Children receive onAction only while no slide is running.
				i.f1.onAction();

			}
		}
	}

	/**
	 * Termine l'effet d'animation de glissement des boutons, s'il a commencé.
	 */
	public void endAnimation() {
		if (!animate)
			return;
		for (Couple<GameObject, Prop> i : li) {
			// Objects are put back at their start, then the whole offset is applied at once, so
			// both object and resting position end at the target.
			i.f1.setX(i.f2.x);
			i.f1.setY(i.f2.y);
		}
		translate(endx, endy);
		animate = false;
	}

}

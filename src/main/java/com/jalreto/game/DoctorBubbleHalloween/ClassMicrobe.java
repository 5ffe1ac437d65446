/*
 * Record of one microbe kind as int ids. The anims array is stored as passed, not copied, so
 * whoever holds it can still change its frames.
 */
package com.jalreto.game.DoctorBubbleHalloween;

public class ClassMicrobe {
	public final int id, name, alias, description;
	/** Bitmaps of the animation. */
	public final int[] anims;
	public final int dead, icon;

	public ClassMicrobe(int id, int name, int alias, int description, int[] anims, int dead, int icon) {
		this.id = id;
		this.name = name;
		this.alias = alias;
		this.description = description;
		this.anims = anims;
		this.dead = dead;
		this.icon = icon;
	}
}

/*
 * Records a GameObject's x and y at the moment it is built.
 */
package com.jalreto.game.engine.objects;

import com.jalreto.game.engine.GameObject;

public class Prop {
	public float x,y;
	
	Prop(GameObject g){
		x = g.x;
		y = g.y;
	}
}

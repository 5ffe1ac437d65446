package com.jalreto.game.gamelib.ia;

import com.jalreto.game.gamelib.TwoTeamsE;

import java.util.Random;

/**
 * ia Aléatoire, que vous pouvez intercaler quand vous le souhaitez avec le temps
 */
public class RandomMove<Coup> implements Ia<Coup>{
	
	MiniMaxAble<Coup> engine ;
	TwoTeamsE color ;
	Random random = new Random() ;
	
	public RandomMove(MiniMaxAble<Coup> m, TwoTeamsE color) {
		this.engine = m ;
		this.color = color ;
	}

	@Override
	public Coup process() {
		CoupContainer<Coup> c = new CoupContainer<Coup>() ;
		engine.init(c) ;
		engine.fill(c, true) ;
		// fill must yield at least one move, because nextInt throws IllegalArgumentException when
		// n is 0. A fresh container is initialised on every call.
		return c.array[random.nextInt(c.n)] ;
	}
}

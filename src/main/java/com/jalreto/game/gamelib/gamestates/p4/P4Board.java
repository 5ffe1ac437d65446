/*
 * Seven-column, six-row connect-four board where the cell at column x and row y sits at index x +
 * y*7, with row 0 at the bottom. simulation drops a piece, extends the line lengths held in each
 * cell's Infos, updates an incremental score and the canTerm flags, and sets winner on four in a
 * row; cancel undoes the top piece of a column in the same terms. fill lists the legal columns
 * ordered by Coup.score, and eval turns score and canTerm into a value. The static white and black
 * bitmasks are shared by every board for saveState and restoreState.
 */
package com.jalreto.game.gamelib.gamestates.p4;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.common.ArrayUtils;
import com.jalreto.game.gamelib.ia.CoupContainer;
import com.jalreto.game.gamelib.ia.MiniMaxAble;
import com.jalreto.game.gamelib.position.Board;
import com.jalreto.game.gamelib.position.Case;
import com.jalreto.game.gamelib.position.Direction;

import java.util.Comparator;
import java.util.Random;

public class P4Board extends Board<Infos> implements MiniMaxAble<Coup> {
	/**
	 * Bitmasks of White and Black pieces using bit x + y*7, shared by every board.
	 */
	public static long white = 0, black = 0;
	
	/**
	 * Weights used by eval; randomize replaces both for every board.
	 */
	public static int score_coef = 10;
	public static int alignes_coef = 10;

	public TwoTeamsE winner;
	TwoTeamsE ia, player;
	/**
	 * Pieces per column, which is also the row where the next piece in that column lands.
	 */
	public int[] height;
	public int free;
	/**
	 * Sum of squared line lengths over all lines, subtracted for the ia team's lines and added for
	 * the other team's; assertion recomputes it from scratch.
	 */
	int score;

	public P4Board(TwoTeamsE ia) {
		this.ia = ia;
		player = ia.other();
		// play and fill0 rely on Coup.get, so the shared moves must exist first.
		Coup.init();
		height = new int[7];
		for (int i = 0; i < 42; ++i) {
			cases[i].content = new Infos(cases[i]);
	    }
		free = 42;
		score = 0;
	}
	
	public void reset() {
		white = black = 0;
	}
	
	public void saveState() {
		white = black = 0;
		for (int i=0 ; i<7 ; ++i) {
			for (int j=0 ; j<6 ; ++j) {
				int index = i + j * 7;
				// The index is at most 41, so the bit fits in a long.
				long bit = 1L << index;
				if (TwoTeamsE.White.equals(cases[index].content.t))
					white |= bit;
				if (TwoTeamsE.Black.equals(cases[index].content.t))
					black |= bit;
			}
		}
	}
	
	public void restoreState() {
		System.out.println("white="+white);
		System.out.println("black="+black);
		for (int i=0 ; i<7 ; ++i) {
			System.out.println("i="+i);
			System.out.println(this.debug());
			// Rows are replayed bottom-up within each column, so each piece lands on the row it
			// was saved from when the columns start empty.
			for (int j=0 ; j<6 ; ++j) {
				System.out.println("j="+j);
				int index = i + j * 7;
				long bit = 1L << index;
				if ((white & bit) != 0)
					play(i, TwoTeamsE.White);
				if ((black & bit) != 0)
					play(i, TwoTeamsE.Black);
			}
		}
		System.out.println(this.debug());
	}
	
	
	@Override
	public void init(CoupContainer<Coup> c) {
		c.array = new Coup[7];
	}
	

	/**
	 * Follow the series of coins of the same color in a given direction
	 */
	private int follow(Case<Infos> c, int d, TwoTeamsE color) {
		// Counts consecutive cells of color, starting with c itself and stepping along d; a null
		// link, null content or a different colour stops the count.
		int sum = 0;
		while(c != null) {
			 if (c.content == null || !color.equals(c.content.t))
			 	return sum;
			sum++;
			c = c.links[d];
		}
		return sum;
	}
	
	private void set(Case<Infos> c, int d, int d2, int len, int sum) {
		// Writes sum under both directions of the line for len cells, starting at c and moving
		// along d.
		for (int i = 0; i < len; i++) {
			c.content.alignes[d] = sum;
			c.content.alignes[d2]  = sum;
			c = c.links[d];
		}
	}

	public void simulation(Coup c, TwoTeamsE t) {
		// Uses the height from before the increment at the end; a full column gives an index of 42
		// or more, which throws.
		int index = c.colone + height[c.colone] * 7;
		if (index >= cases.length) throw new RuntimeException(
				"Erreur : index " + index + " colone = " + c.colone
						+ " height = " + height[c.colone]);
		Case<Infos> case_ = cases[index];
		case_.content.t = t;
		free--;
		Case<Infos> case2;
		Case<Infos> case2_neg;
		int revi, near, opp, coef = 1, sum;
		for (int i = 0, len = case_.links.length / 2; i < len; i++) { // half
			revi = Direction.values_[i].reverse().ordinal();
			case2 = case_.links[i];
			case2_neg = case_.links_opposite[i];
			near = follow(case2, i, t); 
			opp = follow(case2_neg, revi, t);
			
			// near and opp are the runs on each side of the new piece, so sum is the length of the
			// merged line.
			sum = near + opp + 1;
			if (sum >= 4)
				winner = t;
			
			coef = t.equals(ia) ? -1 : 1;
			// Joining runs changes the squared total by sum² − near² − opp²: near 1 and opp 2 give
			// sum 4 and 16 − 1 − 4 = 11, negated when t is the ia team.
			score += (sum*sum - near*near - opp*opp) * coef;

			case_.content.alignes[i] = sum;
			case_.content.alignes[revi] = sum;
			set(case2, i, revi, near, sum); // Set in positive direction
			set(case2_neg, revi, i, opp, sum); // Set in negative direction
		}
		// canTerm is refreshed only after the piece is placed; the height bump comes last because
		// index was computed from the old height.
		recalc(case_, t);
		height[c.colone]++;
	}
	
	private void reset(Case<Infos> c) {
		// Flags are rebuilt from scratch; an empty cell is flagged for a team when a neighbour in
		// some direction d owns a line of at least three along d.
		c.content.canTerm[0] = false;
		c.content.canTerm[1] = false;
		if (c.content.t == null) 
			for (int d=0; d < Direction.count; d++) {
					Case<Infos> c2 = c.links[d];
					if (c2	!= null && c2.content.t != null) 
						if (c2.content.alignes[d] >= 3) {
							c.content.canTerm[c2.content.t.ordinal()] = true;
						}
			}
	}
	
	// Recalc the "canTerm variables",
	// where the field can Terminate, if a team could place there a pawn.
	// It doesn't work the same as alignes, cause it can remember that even if the pawn can't be placed there.
	public void recalc(Case<Infos> c, TwoTeamsE t) {
		Case<Infos> c2;
		// For each direction, skips past t's own pieces to the first cell of another kind and
		// rebuilds its flags, then rebuilds the flags of c itself.
		for (int d=0; d < Direction.count; d++) {
			c2 = c.links[d];  // Get the case 
			while (c2 != null && t.equals(c2.content.t)) {
				c2 = c2.links[d];
			}
			if (c2 != null)
				reset(c2);
		}
		reset(c);
	}

	/**
	 * Cancel a play
	 * @param c the coup to cancel.
	 */
	public void cancel(Coup c) {
		// Works only on the top piece of a column: height is lowered first so the index points at
		// that piece.
		height[c.colone]--;
		free++;
		Case<Infos> case_ = cases[c.colone + height[c.colone] * 7], case2, case2_neg;
		TwoTeamsE color = case_.content.t;
		int coef = color.equals(ia) ? 1 : -1; // WARNING : here, it is the color of team which must be cancelled that is being considered
		int opp, near, revi, sum;
		winner = null;
		for (int i = 0, len = case_.links.length / 2; i < len; i++) {// half
			revi = Direction.values_[i].reverse().ordinal();
			case2 = case_.links[i];
			case2_neg = case_.links_opposite[i];
			near = follow(case2, i, color);
			opp = follow(case2_neg, revi, color);
			// The stored length is still the merged line, so with the opposite coef this removes
			// exactly what simulation added.
			sum = case_.content.alignes[i];
			
			score += (sum*sum - near*near - opp*opp) * coef;
			
			set(case2, i, revi, near, near);
			set(case2_neg, revi, i, opp, opp);
			// With both sides rewritten to their own run lengths, the removed cell's lengths go
			// back to 0.
			case_.content.alignes[i] = 0;
			case_.content.alignes[revi] = 0;
		}
		case_.content.t = null;
		recalc(case_, color);
	}

	public void simulation(Coup c, boolean ia) {
		simulation(c, ia ? this.ia : player);
	}

	public void fill0(CoupContainer<Coup> c, boolean ia) {
		// Collects columns with fewer than six pieces in ascending order and puts the count in
		// c.n; moves are listed even when a winner exists.
		int index = 0;
		for (int i = 0; i < 7; i++) {
			if (height[i] != 6)
				c.array[index++] = Coup.get(i);
		}
		c.n = index;
	}
	
	
	public void fill(CoupContainer<Coup> c, boolean ia) {
		fill0(c, ia);
		// Anonymous comparator with a set method so the board and colour are captured when it is
		// built; it orders columns by ascending Coup.score.
		Comparator<Coup> cmp = new Comparator<Coup>(){
			P4Board board;
			TwoTeamsE color;
			
			
			public Comparator<Coup>set(P4Board board, TwoTeamsE color)
			{
				this.board = board;
				this.color = color;
				return this;
			}

			@Override
			public int compare(Coup o1, Coup o2) {
				return o1.score(board, color)-o2.score(board, color);
			}
		}.set(this, ia ? this.ia : player );
		
		// Shuffling first makes columns with equal scores come out in varying orders.
		ArrayUtils.shuffle(c.array, 0, c.n);
		ArrayUtils.sort(c.array, cmp, 0, c.n);
	}
	
	public static void randomize() {
		Random r = new Random();
		score_coef = r.nextInt(100)+1; // between 1 and 100
		alignes_coef = r.nextInt(100)+1;
	}

	public long eval(TwoTeamsE color, int p, int maxp) {
		if (winner == null) {
			int alignes = 0;
			for (int i=0 ; i<7 ; i++) {
				boolean found = false;
				// Scans each column upward from its lowest empty row; the first row with any
				// canTerm flag adds 7 − j for ordinal 0 and subtracts it for ordinal 1, e.g. row 2
				// gives 5, so lower threats weigh more.
				for (int j=height[i] ; j<6 ; j++) {
					if (cases[j*7+i].content.canTerm[0]) {
						alignes += 7-j;
						found = true;
					}
					if (cases[j*7+i].content.canTerm[1]) {
						alignes -= 7-j;
						found = true;
					}
					if (found)
						break;
				}
			}
			// Flips the sign so the total is seen from Black's side when Black is asked.
			if (color.equals(TwoTeamsE.Black)) {
				alignes *= -1;
			}
			return alignes_coef*alignes+score*score_coef;
		} else 
			return (winner.equals(color) ? (long) (Integer.MIN_VALUE + maxp	- p) : Integer.MAX_VALUE - maxp + p);
	}
	
	
	public boolean canplay(int colone) {
		// Also refuses any move once a winner exists.
		return (colone >= 0 && colone < 7 && height[colone] < 6 && winner == null);
	}
	
	public void play(int colone, TwoTeamsE team) {
		Coup c = Coup.get(colone);
		this.simulation(c, team);
		// Every real move checks the incremental score against a full recount.
		this.assertion();
	}
	
	public void assertion() {
		int _score = 0;
		for (int i=0 ; i < 42 ; i++) 
			if (cases[i].content.t != null)
				if (cases[i].content.t.equals(ia)) 
					for (int j : cases[i].content.alignes) 
						_score -= j;
				else 
					for (int j : cases[i].content.alignes) 
						_score += j;
		// Each cell of a line of length L stores L under both a direction and its reverse, so the
		// whole line sums to 2L²; halving gives L², matching score.
		_score /= 2;
		if (_score != score)
			throw new RuntimeException(this.debug()+" score : "+_score+" this.score : "+score);
	}

	
	public boolean ended() {
		return winner != null || free == 0;
	}

	public String debug() {
		StringBuffer sb = new StringBuffer();
		// Prints row 0, the bottom row, first.
		for (int i=0 ; i<6 ; i++ ) {
			for (int j=0; j<7 ; j++) {
				sb.append(cases[i * 7 + j].content.toString());
			}
			sb.append("\n");
		}
		sb.append("\n");
		// Calls eval with p and maxp set to 0, from White's side.
		sb.append("-- score = "+eval(TwoTeamsE.White, 0, 0)+"\n");
		return sb.toString();
	}
}

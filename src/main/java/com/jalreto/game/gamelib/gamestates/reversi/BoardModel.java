/*
 * Holds a Reversi board and, for each colour, piece counts per column, row, both diagonals and in
 * total, plus the number of empty squares. Every change to a square goes through set, which calls
 * add, remove or both so the counts match the cells. The constructor links the two count records
 * to each other and can place the four opening pieces.
 */
package com.jalreto.game.gamelib.gamestates.reversi;

import com.jalreto.game.gamelib.TwoTeams;
import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.position.Board;
import com.jalreto.game.gamelib.position.Case;
import com.jalreto.game.gamelib.position.Position;

@SuppressWarnings("unchecked")
public class BoardModel extends Board<TwoTeamsE> {

	public SpecificInfos infosWhite = new SpecificInfos();
	public SpecificInfos infosBlack = new SpecificInfos();
	public TwoTeams<SpecificInfos> infos = new TwoTeams<SpecificInfos>(
			infosWhite, infosBlack);
	/**
	 * nombre de cases libres
	 */
	public int free = 64;

	public BoardModel() {
		this(true);
	}

	public BoardModel(boolean init) {
		infosWhite.is_white = true;
		infosBlack.is_white = false;
		infosBlack.other = infosWhite;
		infosWhite.other = infosBlack;
		// With init false the board starts empty and free stays 64.
		if (init) {
			// Each opening piece goes through set, so each colour counts two pieces and free drops
			// from 64 to 60.
			this.set(new Position(3, 3), TwoTeamsE.Black);
			this.set(new Position(4, 4), TwoTeamsE.Black);
			this.set(new Position(3, 4), TwoTeamsE.White);
			this.set(new Position(4, 3), TwoTeamsE.White);
		}
	}

	public void set(Position position, TwoTeamsE color) {
		Case<TwoTeamsE> c = cases[position.indice];
		set(c, position, color);
	}

	/**
	 * Empties the square and lowers the counts of thisinfos; k and is_white are not read, so
	 * thisinfos must belong to the colour on the square.
	 */
	public void remove(Case<TwoTeamsE> c, Position p, TwoTeamsE k, SpecificInfos thisinfos, int is_white) {
		free++;
		thisinfos.colones[p.x]--;
		thisinfos.lignes[p.y]--;
		thisinfos.diag1[p.diagBottomLeft]--;
		thisinfos.diag2[p.diagBottomRight]--;
		thisinfos.n--;
		c.content = null;
	}

	/**
	 * Does not check that the square is empty; set ensures that, and direct callers must too.
	 */
	public void add(Case<TwoTeamsE> c, Position p, TwoTeamsE k, SpecificInfos thisinfos, int is_white) {
		free--;
		thisinfos.colones[p.x]++;
		thisinfos.lignes[p.y]++;
		thisinfos.diag1[p.diagBottomLeft]++;
		thisinfos.diag2[p.diagBottomRight]++;
		thisinfos.n++;
		c.content = k;
	}

	/**
	 * Setting the same colour again, or null on an empty square, changes nothing. A flip from
	 * Black to White removes, then adds, so free goes +1 then -1 and ends unchanged.
	 */
	public void set(Case<TwoTeamsE> c, Position p, TwoTeamsE k) {
		TwoTeamsE old = c.content;
		if (k == null) {
			if (TwoTeamsE.White.equals(old))
				remove(c, p, TwoTeamsE.White, infosWhite, +1);
			else if (TwoTeamsE.Black.equals(old))
				remove(c, p, TwoTeamsE.Black, infosBlack, -1);
		} else {
			if (TwoTeamsE.White.equals(k)) {
				if (old == null)
					add(c, p, TwoTeamsE.White, infosWhite, +1);
				else if (TwoTeamsE.Black.equals(old)) {
					remove(c, p, TwoTeamsE.Black, infosBlack, -1);
					add(c, p, TwoTeamsE.White, infosWhite, +1);
				}
			} else {
				if (old == null)
					add(c, p, TwoTeamsE.Black, infosBlack, -1);
				else if (TwoTeamsE.White.equals(old)) {
					remove(c, p, TwoTeamsE.White, infosWhite, +1);
					add(c, p, TwoTeamsE.Black, infosBlack, -1);
				}
			}
		}
	}
}

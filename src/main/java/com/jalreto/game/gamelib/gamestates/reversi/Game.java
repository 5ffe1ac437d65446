package com.jalreto.game.gamelib.gamestates.reversi;

import com.jalreto.game.gamelib.TwoTeamsE;
import com.jalreto.game.gamelib.ia.CoupContainer;
import com.jalreto.game.gamelib.position.Case;
import com.jalreto.game.gamelib.position.Direction;

public class Game {
	/**
	 * modele de l'echiquier
	 */
	public BoardModel model;
	/**
	 * couleur de l'ia
	 */
	public TwoTeamsE ia;
	/**
	 * couleur du joueur
	 */
	public TwoTeamsE player;

	/**
	 * quand la couleur est reffetee par le drapeau ia on obtient la couleur de
	 * l'ia
	 */
	public TwoTeamsE team_of_ia(boolean ia) {
		return ia ? TwoTeamsE.Black : TwoTeamsE.White;
	}

	public Game(BoardModel bm, TwoTeamsE ia) {
		this.ia = ia;
		this.player = ia.other();
		this.model = bm;
	}

	/**
	 * Complete le coup move avec les cases prises. Le coup concerne la case
	 * move.caz.
	 * 
	 * @param sp
	 *            les informations concernant les valeurs de la couleur joueur
	 * @param move
	 *            resultat
	 * @param stop
	 *            arrete le calcul si les conditions de prise ont un resultat
	 */
	public void complete(SpecificInfos sp, Coup move, boolean stop) {
		// les infos nous indiquent si de toute maniere c'est possible ou non

		Case<TwoTeamsE> start = move.caz;
		TwoTeamsE color = move.color;
		TwoTeamsE otherColor = color.other();

		Direction direction;
		Case<TwoTeamsE> c;
		Case<TwoTeamsE> end;
		int n;
		int sum;

		for (Direction d : Direction.values_) {
			direction = d;

			// Skip a direction when its line holds no piece of the mover's colour, since no
			// capture can end there.
			if (sp.possible(d, start.position)) {

				c = start.followDirection(direction);
				end = null;
				// Remember index and sum so this direction's captures can be dropped if no own
				// piece closes the run.
				n = move.index;
				sum = move.sum;
				while (c != null) {
					if (otherColor.equals(c.content)) {
						move.add(c);
						c = c.followDirection(direction);
					} else {
						end = c;
						break;
					}
				}
				// A run that reaches the edge or an empty case captures nothing. An own piece
				// right next to start leaves index unchanged.
				if (end == null || !color.equals(end.content)) {
					// pas le mouvement on depile
					move.index = n;
					move.sum = sum;
				}
				// n is the count before this direction, so the break comes at the first possible
				// direction after one that captured. The move may then hold captures from two
				// directions, which is enough for an emptiness test.
				if (stop && n != 0)
					break;
			}
		}
	}

	/**
	 * genere un coup dont les prises ont le resultat suppose
	 * 
	 * @param sp
	 *            les informations concernant les valeurs de la couleur c
	 * @param c
	 *            la case a analyser
	 * @param color
	 *            la couleur a mettre sur la case c
	 * @param stop
	 *            arrete le calcul si les conditions de prise ont un resultat
	 * @return le coup resultant
	 */
	public Coup getCoup(SpecificInfos sp, Case<TwoTeamsE> c, TwoTeamsE color,
			boolean stop) {
		Coup move = new Coup(c, color);
		complete(sp, move, stop);
		return move;
	}

	/**
	 * simule un coup : modification du modele
	 * 
	 * @param c
	 *            le coup a simuler
	 */
	public void simulation(Coup c) {
		if (c != null) {
			TwoTeamsE color = c.color;
			TwoTeamsE othercolor = c.color.other();
			SpecificInfos thisinfos = model.infos.get(color);
			int is_white = thisinfos.is_white ? +1 : -1;

			SpecificInfos otherinfos = thisinfos.other;
			int i = otherinfos.is_white ? +1 : -1;

			// Placing the piece lowers free by one. Each flip then moves one case from the
			// opponent's counters to the mover's.
			model.add(c.caz, c.caz.position, color, thisinfos, is_white);

			Case<TwoTeamsE> t;
			Case<TwoTeamsE>[] pos = c.li;

			for (int n = c.index - 1; n >= 0; n--) {
				t = pos[n];
				model.remove(t, t.position, othercolor, otherinfos, i);
				model.add(t, t.position, color, thisinfos, is_white);
			}
		}
	}

	/**
	 * annule un coup simule
	 * 
	 * @param c
	 *            coup a annuler
	 */
	public void cancel(Coup c) {
		if (c != null) {
			TwoTeamsE color = c.color;
			// ne serait ce pas plutot ce qui est blanc et qui etait noir
			// qu'elle que soit la couleur ?
			TwoTeamsE othercolor = color.other();

			SpecificInfos thisinfos = model.infos.get(color);
			int is_white = thisinfos.is_white ? +1 : -1;

			SpecificInfos otherinfos = thisinfos.other;
			int i = otherinfos.is_white ? +1 : -1;

			// This exactly undoes simulation only if it runs on the same model with the same coup
			// and nothing changed in between.
			model.remove(c.caz, c.caz.position, color, thisinfos, is_white);

			Case<TwoTeamsE> t;
			Case<TwoTeamsE>[] pos = c.li;
			for (int n = c.index - 1; n >= 0; n--) {
				t = pos[n];
				model.remove(t, t.position, color, thisinfos, is_white);
				model.add(t, t.position, othercolor, otherinfos, i);
			}
		}
	}

	public boolean canplay(Coup c) {
		return c.caz.content == null && (!c.empty());
	}

	public void fill(CoupContainer<Coup> c, boolean ia) {
		coups(ia ? this.ia : player, c);
	}

	/**
	 * Entries are reused by coups through reset, so each call overwrites the previous moves.
	 */
	public void init(CoupContainer<Coup> c) {
		c.array = new Coup[64];
		for (int i = 63; i >= 0; i--)
			c.array[i] = new Coup();
	}

	public boolean canplay(TwoTeamsE team) {
		return canplay(model.infos.get(team), team);
	}

	public boolean canplay(SpecificInfos s, TwoTeamsE c) {
		Coup move = new Coup();
		Case<TwoTeamsE>[] cases = model.cases;
		for (int i = 0; i < 64; i++) {
			if (cases[i].content == null) {
				move.reset(cases[i], c);
				complete(s, move, true);
				// le coup peut retourner des pions
				if (!move.empty())
					// donc on peut jouer
					return true;
			}
		}
		return false;
	}

	/**
	 * Legal moves end up in c.array[0..c.n). Entries past c.n keep old contents.
	 */
	public void coups(TwoTeamsE color, CoupContainer<Coup> c) {
		int n = 0;
		SpecificInfos s = model.infos.get(color);
		for (int i = 0; i < 64; i++) {
			Case<TwoTeamsE> caz = model.cases[i];
			if (caz.content == null) {
				Coup coup = c.array[n];
				coup.reset(caz, color);
				complete(s, coup, false);
				if (!coup.empty())
					n++;
			}
		}
		c.n = n;
	}

	public void simulation(Coup c, boolean z) {
		if (c != null)
			simulation(c); // z est inutile
	}

	/**
	 * && binds tighter than ||, so the game ends when the board is full or neither colour can
	 * play.
	 */
	public boolean ended() {
		return model.free == 0
				|| (!canplay(model.infosBlack, TwoTeamsE.Black))
				&& (!canplay(model.infosWhite, TwoTeamsE.White));
	}

	/**
	 * Rebinds the cases to this model by index, so a move built on another board can be simulated
	 * here.
	 */
	public void adapt(Coup c) {
		c.caz = model.cases[c.caz.position.indice];
		for (int i = 0; i < c.index; i++)
			c.li[i] = model.cases[c.li[i].position.indice];
	}

	/**
	 * Bit i is set when case i holds the colour, e.g. only cases 0 and 3 gives 9.
	 */
	public long getLong(TwoTeamsE white) {
		long l = 0;

		for (int i = 0; i < 64; i++) {
			if (white.equals(model.cases[i].content)) {
				l = l | 1L << i;
			}
		}
		return l;
	}
}

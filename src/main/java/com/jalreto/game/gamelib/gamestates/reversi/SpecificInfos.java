package com.jalreto.game.gamelib.gamestates.reversi;

import com.jalreto.game.gamelib.position.Direction;
import com.jalreto.game.gamelib.position.Position;

public class SpecificInfos {
	/**
	 * est une couleur blanche
	 */
	boolean is_white;
	public SpecificInfos other;
	/**
	 * compte les pions de la couleur de l'infos : pour une colonne
	 */
	int[] colones = new int[8];
	/**
	 * compte les pions de la couleur de l'infos : pour une ligne
	 */
	int[] lignes = new int[8];
	/**
	 * compte les pions de la couleur de l'infos : d'une direction diagonale
	 */
	int[] diag1 = new int[15];
	/**
	 * compte les pions de la couleur de l'infos : d'une autre direction
	 * diagonale
	 */
	int[] diag2 = new int[15];
	/**
	 * compte les pions de la couleur de l'infos
	 */
	public int n = 0;

	@Override
	public String toString() {
		return is_white ? "whiteinfos(" + n + ")" : "blackinfos(" + n
				+ ")";
	}

	/**
	 * @param d
	 *            une direction
	 * @param p
	 *            une position
	 * @return vrai si la ligne (colonne ou diagonale) de direction d passant
	 *         par p contient au moins un pion de la couleur de this
	 */
	public boolean possible(Direction d, Position p) {
		// Both directions along a line share one counter, so true does not mean the piece lies on
		// d's side of p. Only false is a sure rejection.
		switch (d) {
		case Left:
		case Right:
			return lignes[p.y] != 0;
		case Bottom:
		case Top:
			return colones[p.x] != 0;
		case TopLeft:
		case BottomRight:
			return diag2[p.diagBottomRight] != 0;
		case TopRight:
		case BottomLeft:
			return diag1[p.diagBottomLeft] != 0;
		}
		return false;
	}

}

/*
 * Orders positions by ascending indice, fixed when each Position was built.
 */
package com.jalreto.game.gamelib.position;

import java.util.Comparator;

class PositionComparator implements Comparator<Position> {
    public int compare(Position o1, Position o2) {
        return o1.indice - o2.indice;
    }
}

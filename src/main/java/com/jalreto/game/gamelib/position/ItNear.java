/*
 * Walks the on-board neighbours of a center position in Direction order, keeping one neighbour
 * fetched ahead so hasNext only checks for null.
 */
package com.jalreto.game.gamelib.position;

import java.util.Iterator;

class ItNear implements Iterator<Position> {
    Iterator<Direction> directionIterator = Direction.getIterator();
    Position center;
    Position current;

    public ItNear(Position p) {
        this.center = p;
        this.current = null;
        // Primes the look-ahead; the null it returns is discarded.
        this.next();
    }

    public boolean hasNext() {
        return this.current != null;
    }

    public Position next() {
        Position out = this.current;
        Position t;
        t = null;
        // Skips off-board directions; when none remain, current stays null and iteration ends.
        while (directionIterator.hasNext()) {
            t = this.center.add(directionIterator.next().toPosition());
            if (BoardSize.contains(t)) {
                break;
            }
            t = null;
        }
        this.current = t;
        return out;

    }

    public void remove() {
    }
}

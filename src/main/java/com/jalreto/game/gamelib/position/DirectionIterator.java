package com.jalreto.game.gamelib.position;

import java.util.Iterator;

/**
 * iterator class to manage directions. It gives us the freedom to create an
 * iterator that does not parse each direction but only the first ones. For
 * example, only the horizontal and vertical directions, when you don't want
 * to take into account the diagonals.
 */
public class DirectionIterator implements Iterator<Direction>, Iterable<Direction> {

    private static Direction[] values = Direction.values_;
    /**
     * Default length covers all eight directions.
     */
    private static int max_length = values.length;
    private int i = 0;
    private int length;

    /**
     * A stop above Direction.count makes next() run past the values array.
     */
    public DirectionIterator(int stop) {
        length = stop;
    }

    public DirectionIterator() {
        length = max_length;
    }

    public void reset() {
        i = 0;
    }

    public void remove() {
    }

    public Direction next() {
        // No bounds check; call hasNext first.
        Direction d = values[i];
        i++;
        return d;
    }

    public boolean hasNext() {
        return i < length;
    }

    /**
     * Returns itself, so a second for-each sees nothing until reset().
     */
    public Iterator<Direction> iterator() {
        return this;
    }
}

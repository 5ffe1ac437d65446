/*
 * Steps from a start position along one direction, yielding each position until the walk leaves
 * the board.
 */
package com.jalreto.game.gamelib.position;

import java.util.Iterator;

public class PositionIterator implements Iterator<Position> {
    Position d_pos;
    Position current;
    Position next;

    public PositionIterator(Position start, Direction d) {
        this.reset(start, d);
    }

    public void reset(Position start, Direction d) {
        // Copied because current is mutated in place, while make hands out shared instances.
        this.current = new Position(start);
        this.d_pos = d.toPosition();
        // Skips the start, so the first position yielded is one step along d.
        this.next();
    }

    public boolean hasNext() {
        return BoardSize.contains(this.current);
    }

    public void remove() {
    }

    public Position next() {
        // Returns the shared instance for the pre-step coordinates.
        this.next = Position.make(this.current.x, this.current.y);
        this.current.x += this.d_pos.x;
        this.current.y += this.d_pos.y;
        return this.next;
    }
}

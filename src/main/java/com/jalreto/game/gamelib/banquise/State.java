/*
 * A puzzle grid of cells 0 (empty), 1 and 2 that the generic bfs explores. moves() proposes
 * sliding every nonempty cell in all four directions; the search copies a state before apply()
 * slides one piece until it meets another. apply() returns true, meaning discard, only when a 2
 * slides off the board. hashCode and equals let the search's HashSet drop repeated grids, and
 * ended() checks whether a 2 rests on the end cell.
 */
package com.jalreto.game.gamelib.banquise;

import com.jalreto.game.gamelib.bfs.bfsAble;

import java.util.ArrayList;
import java.util.List;

public class State implements bfsAble<State, Move> {
    int[][] content;
    int endX;
    int endY;
    int sx;
    int sy;
    /**
     * Sums x << y over nonempty cells; for example pieces at (1,2) and (3,0) give 4 + 3 = 7.
     * Distinct grids can share a hash, and equals then tells them apart.
     */
    public int hashCode() {
        int out = 0;

        for (int y = 0; y < sy; y++) {
            for (int x = 0; x < sx; x++) {
                if (this.content[x][y] != 0) {
                    out += x << y;
                }
            }
        }
        return out;
    }
    /**
     * Casts without a type check and compares every cell over this grid's size; endX and endY are
     * not compared.
     */
    public boolean equals(Object other) {
        State o = (State)other;
        for (int y = 0; y < sy; y++) {
            for (int x = 0; x < sx; x++) {
                if (this.content[x][y] != o.content[x][y])
                    return false;
            }
        }
        return true;
    }

    @Override
    public List<Move> moves() {
        // Four moves per nonempty cell, in Sud, Nord, Est, Ouest order, which is the order the
        // search tries them.
        List<Move> out = new ArrayList<Move>(sx * sy);
        for (int y = 0; y < sy; y++) {
            for (int x = 0; x < sx; x++) {
                if (this.content[x][y] != 0) {
                    out.add(new Move(x, y, Direction.Sud));
                    out.add(new Move(x, y, Direction.Nord));
                    out.add(new Move(x, y, Direction.Est));
                    out.add(new Move(x, y, Direction.Ouest));
                }
            }
        }
        return out;
    }
    @Override
    public State copy() {
        State out = new State();

        out.sx = sx;
        out.sy = sy;
        out.endX = endX;
        out.endY = endY;

        out.content = new int[sx][sy];

        for (int y = 0; y < sy; y++) {
            for (int x = 0; x < sx; x++) {
                out.content[x][y] = this.content[x][y];
            }
        }
        return out;
    }
    /**
     * Prints rows top to bottom, '.' for empty; any cell value other than 0, 1 or 2 prints
     * nothing, and "--" separates grids.
     */
    public void print() {
        for (int y = 0; y < sy; y++) {
            for (int x = 0; x < sx; x++) {
                if (this.content[x][y] == 0) {
                    System.out.print('.');
                } else if (this.content[x][y] == 2) {
                    System.out.print('T');
                } else if (this.content[x][y] == 1) {
                    System.out.print('X');
                }
            }
            System.out.println();
        }
        System.out.println("--");
    }
    @Override
    public boolean apply(Move m) {
        int c = this.content[m.from.x][m.from.y];
        // Clearing the start cell first stops the walk's first step from halting on the piece
        // itself.
        this.content[m.from.x][m.from.y] = 0;
        int x = m.from.x;
        int y = m.from.y;
        while (in_board(x, y)) {
            if (this.content[x][y] != 0) {
                // The cell one step back was either checked empty or is the cleared start, so a
                // blocked neighbour leaves the piece where it was.
                this.content[x - m.direction.dx][y - m.direction.dy] = c;
                return false;
            }
            x += m.direction.dx;
            y += m.direction.dy;
        }
        return (c == 2);
    }
    private boolean in_board(int x, int y) {
        return (x >= 0 && y >= 0 && x < this.sx && y < this.sy);
    }
    @Override
    public boolean ended() {
        // Indexes outside the grid throw here.
        return (this.content[this.endX][this.endY] == 2);
    }
}

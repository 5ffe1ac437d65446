/*
 * Builds the starting puzzle State from rows of text: each string is one row y and each character
 * one column x, with '_' stored as 0, 'X' as 1 and 'T' as 2. The end cell coordinates are kept for
 * the goal test.
 */
package com.jalreto.game.gamelib.banquise;

public class Lvl {
    State state;

    public Lvl(String[] args, int endX, int endY) {
        // Width comes from the first row, so a shorter later row makes charAt throw, and an empty
        // args array makes this index throw.
        int sx = args[0].length();
        int sy = args.length;
        this.state = new State();
        this.state.sx = sx;
        this.state.sy = sy;
        this.state.endX = endX;
        this.state.endY = endY;
        // Indexed content[x][y], column first, the layout State relies on.
        this.state.content = new int[sx][sy];
        for (int y = 0; y < sy; y++) {
            for (int x = 0; x < sx; x++) {
                switch (args[y].charAt(x)) {
                    case '_':
                        this.state.content[x][y] = 0;
                        break;
                    case 'X':
                        this.state.content[x][y] = 1;
                        break;
                    case 'T':
                        this.state.content[x][y] = 2;
                        break;
                    default:
                        // Any other character aborts construction.
                        throw new RuntimeException();
                }
            }
        }
    }
    public void print() {
        this.state.print();
    }
}

/*
 * Grid coordinate with column x and row y, package-visible and mutable.
 */
package com.jalreto.game.gamelib.banquise;

public class Position {
    int x;
    int y;
    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

/*
 * Four grid directions, each given a unit step by the static block; dx moves along columns and dy
 * along rows, and Sud has dy 1.
 */
package com.jalreto.game.gamelib.banquise;

public enum Direction {
    Sud, Nord, Est, Ouest;
    public int dx, dy;
    static {
        Direction.Sud.dx = 0;
        Direction.Sud.dy = 1;
        Direction.Nord.dx = 0;
        Direction.Nord.dy = -1;
        Direction.Est.dx = 1;
        Direction.Est.dy = 0;
        Direction.Ouest.dx = -1;
        Direction.Ouest.dy = 0;
    }
}

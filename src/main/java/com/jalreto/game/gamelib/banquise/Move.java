/*
 * Records a slide as a start cell plus a direction; toString prints x, y, the direction's ordinal
 * and its name, for example "3 0 0 Sud".
 */
package com.jalreto.game.gamelib.banquise;

public class Move {
    Position from;
    Direction direction;
    public Move(int x, int y, Direction d) {
        this.from = new Position(x, y);
        this.direction = d;
    }
    public String toString() {
        return "" + this.from.x + " " + this.from.y + " " + direction.ordinal() + " " + direction;
    }
}

package com.jalreto.game.gamelib.position;

import com.jalreto.game.gamelib.ia.CoupInterface;

import java.util.Comparator;
import java.util.Iterator;

public class Position implements Comparable<Position>, CoupInterface {
    private static Position[][] Positions;
    private static int dimx;
    private static int dimy;

    // ////////////////////////////////////////////////////////
    // COMPARATOR
    /**
     * Comparator using the index of a position. Note the behavior in the case
     * the board changes its size.
     * 
     * @see Comparator
     * @see #compareTo(Position)
     */
    private static PositionComparator indiceComparator = new PositionComparator();

    public static Comparator<Position> comparator() {
        return indiceComparator;
    }

    public int compareTo(Position p) {
        int cmp = this.x - p.x;
        if (cmp == 0)
            cmp = this.y - p.y;
        return cmp;
    }

    // ////////////////////////////////////////////////////////
    // CLASS
    /**
     * Storing a position on the board, x for the line and y for the row.
     * Position should only be created with a static initializer for
     * technical reasons. Use the static method "Position.make(...)".
     */
    public Position(int x, int y) {
        this.x = x;
        this.y = y;
        this.diagBottomRight = x - y + BoardSize.y - 1;
        this.diagBottomLeft = x + y;
        this.indice = BoardSize.y * y + x;
    }

    public Position(Position p) {
        this.x = p.x;
        this.y = p.y;
        this.diagBottomLeft = p.diagBottomLeft;
        this.diagBottomRight = p.diagBottomRight;
        this.indice = p.indice;
    }

    // Informations:
    /** line index */
    public int x;
    /** row index */
    public int y;

    // Conveniences used by some algorithms
    /** Index of the bottom right diagonal */
    public int diagBottomRight;
    /** Index of the bottom left diagonal */
    public int diagBottomLeft;
    /** indice */
    public int indice;

    public void destroy() {
    }

    /**
     * Create the matrix of known positions. Initialize the board dimensions.
     * Allow to us to use a new matrix of positions, but note that that will
     * delete the content of any current matrix.
     * 
     * @param x
     * @param y
     */
    public static void init(int x, int y) {
        if (Positions == null || dimx != x || dimy != y) {
            Positions = new Position[x][];
            dimx = x;
            dimy = y;
        }
    }

    /**
     * Build a position from an integer
     * 
     * @param index
     * @return
     */
    public static Position make(int index) {
        return make(index % BoardSize.y, index / BoardSize.y);
    }

    /**
     * return Position array corresponding to (x, y). Return always the same
     * position object for the coordinates (x, y) as input !!! be carefull
     * that you do not edit the position in any object, and it is requested
     * elsewhere... since we create only one object for a point
     */
    public static Position make(int x, int y) {
        Position new_position;
        if (Positions == null)
            init(10, 10);
        if (x >= dimx || y >= dimy || x < 0 || y < 0)
            new_position = new Position(x, y); // outer board...

        else if (Positions[x] == null) {
            // jamais on entré sur ce x, on créé le tableau de y et on s'ajoute
            Positions[x] = new Position[dimy];
            new_position = new Position(x, y);
            Positions[x][y] = new_position;
        }

        else if (Positions[x][y] == null) {
            // c'est deja existant sur x, mais pas encore sur y, on s'ajoute
            new_position = new Position(x, y);
            Positions[x][y] = new_position;

        }

        else {
            // c'est déjà existant, on renvoi la copie
            new_position = Positions[x][y];
        }
        return new_position;

    }

    public Position add(Position p) {
        return Position.make(p.x + this.x, p.y + this.y);
    }

    public Position mul(int factor) {
        return Position.make(this.x * factor, this.y * factor);
    }

    public String toString() {
        return this.x + " " + this.y;
    }

    public Iterator<Position> near() {
        return new ItNear(this);
    }

    // ////////
    // Vérificateur de positions

    public boolean equals(Position p) {
        return p.x == this.x && p.y == this.y;
    }

    public boolean equals(Object o) {
        if (o instanceof Position) {
            return equals((Position) o);
        } else
            return false;
    }

    public int distance(Position p) {
        return Math.abs(p.x - this.x) + Math.abs(p.y - this.y);

    }

    public Position div(int d) {
        return make(this.x / d, this.y / d);
    }

    public Direction getDirectionFor(Position goal) {
        if (this.x == goal.x) {
            if (this.y < goal.y)
                return Direction.Bottom;
            return Direction.Top;
        } else if (this.y == goal.y) {
            if (this.x < goal.x)
                return Direction.Right;
            return Direction.Left;
        } else if (this.y < goal.y) {
            if (this.x < goal.x)
                return Direction.BottomRight;
            return Direction.BottomLeft;
        } else {
            if (this.x < goal.x)
                return Direction.TopRight;
            return Direction.TopLeft;
        }
    }

}

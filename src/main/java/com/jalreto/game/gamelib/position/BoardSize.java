package com.jalreto.game.gamelib.position;

/**
 * Class used to manage the size of the board, without having it as a parameter
 * of the functions. Note that methods of this class doesn't have the parameter
 * {@link BoardSize} and will be modified when the board size will change.
 */
public class BoardSize {
    private BoardSize() {

    }

    public static boolean initialized = false;

    /** nbr of cells on the board */
    public static int nbr_cases;
    /** X size of the board */
    public static int x;
    /** Y size of the board */
    public static int y;

    /**
     * Initializing the board size.
     * 
     * @param x
     * @param y
     */
    public static void init(int x, int y) {
        // Same size again keeps the current state and the Position cache.
        if (x == BoardSize.x && y == BoardSize.y)
            return;

        initialized = true;
        BoardSize.x = x;
        BoardSize.y = y;
        // For example 8 x 6 gives 48 cells, the length of Board.cases.
        nbr_cases = x * y;

        // Position.init replaces its position matrix only when the size differs.
        Position.init(x, y);
    }

    /**
     * Knowing if a position on the board, depending on the size of the board.
     * 
     * @param p
     *            the position being tested
     * @return true if the case exists and false if not
     * @throws RuntimeException
     *             if the class is not initialized.
     */
    public static boolean contains(Position p) {
        // Throws until init has run, so contains cannot be used before a size is set.
        if (!initialized)
            throw new RuntimeException("not initialized...");
        return (p.x < x && p.x >= 0 && p.y < y && p.y >= 0);
    }

    /**
     * True if the position lies on a line or row of the perimeter of the board, otherwise false.
     * 
     * @param p
     * @return true if the position is on the first or last line or row of
     *         the board, otherwise false.
     */
    public static boolean border(Position p) {
        if (!initialized) {
            throw new RuntimeException("not initialized...");
        }
        return (p.x == x - 1 || p.x == 0 || p.y == y - 1 || p.y == 0);
    }

    /**
     * fast getter indice
     */
    public static int getInt(Position p) {
        // Row-major over BoardSize.x with no initialized check; (3,2) on width 8 gives 19.
        return p.x + p.y * x;
    }

}

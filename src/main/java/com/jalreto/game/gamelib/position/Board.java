package com.jalreto.game.gamelib.position;

/**
 * This class implements a board whose size doesn't need to be declared.
 * 
 * @param <Infos>
 *            The type of data that can be stored in the board cases.
 */
public class Board<Infos> {
    public Case<Infos>[] cases;

    /**
     * Initialize the board
     */
    @SuppressWarnings("unchecked")
    public Board() {
        // Size comes from BoardSize, so BoardSize.init must run before any Board is built.
        cases = new Case[BoardSize.nbr_cases];
        for (int x = 0; x < BoardSize.x; x++)
            for (int y = 0; y < BoardSize.y; y++) {
                Position p = Position.make(x, y);
                Case<Infos> c = new Case<Infos>(p, null);
                // Slot follows BoardSize.getInt, x + y * BoardSize.x; on an 8x8 board (3,2) goes
                // to 19.
                cases[BoardSize.getInt(p)] = c;
            }
        Direction d;
        DirectionIterator dit = Direction.getIterator();
        for (int i = 0; i < BoardSize.nbr_cases; i++) {
            while (dit.hasNext()) {
                d = dit.next();
                Position p = this.cases[i].position.add(d.toPosition());
                // Off-board neighbours are not linked, so border cells keep null in those
                // directions.
                if (BoardSize.contains(p))
                    this.cases[i].link(d, this.cases[BoardSize.getInt(p)]);

            }
            // The one iterator is shared by every cell; without reset only cell 0 would get links.
            dit.reset();
        }
    }
}

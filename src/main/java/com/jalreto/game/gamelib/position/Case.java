package com.jalreto.game.gamelib.position;

/**
 * Content of a cell on the Board. This class needs a {@link Board} to be used
 * with.
 * 
 * @param <Infos>
 *            The type of information to carry
 */
public class Case<Infos> {
    public Infos content;
    public Position position;
    /**
     * Indexed by Direction.ordinal(); an entry stays null where no neighbour was linked.
     */
    public Case<Infos>[] links;
    public Case<Infos>[] links_opposite;

    @SuppressWarnings("unchecked")
    public Case(Position position, Infos info) {
        this.content = info;
        this.position = position;
        this.links = new Case[Direction.count];
        this.links_opposite = new Case[Direction.count];
    }

    /**
     * Link a case to a direction. At the same time, it will also link the
     * corresponding opposite direction case.
     * 
     * @param direction
     * @param adjacentCase
     */
    public void link(Direction direction, Case<Infos> adjacentCase) {
        this.links[direction.ordinal()] = adjacentCase;
        // The neighbour is also filed under the reverse direction: linking Left writes
        // links_opposite[Right.ordinal()].
        this.links_opposite[direction.reverse().ordinal()] = adjacentCase;
    }

    /**
     * return the adjacent case in the current direction
     * 
     * @param direction
     *            Adjacent position we are looking for
     * @return
     */
    public Case<Infos> followDirection(Direction direction) {
        // Returns null when the direction leads off the board.
        return this.links[direction.ordinal()];
    }
}

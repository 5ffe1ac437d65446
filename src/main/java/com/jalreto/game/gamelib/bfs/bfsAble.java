package com.jalreto.game.gamelib.bfs;

import java.util.List;

public interface bfsAble<State extends bfsAble<State, Move>, Move> {
    // dont mutate state !
    List<Move> moves();
    boolean apply(Move m); //return true if the resulting state must be discarded
    boolean ended();
    /**
     * Must be a deep copy, because bfs mutates the result through apply.
     */
    State copy();
    void print();
}

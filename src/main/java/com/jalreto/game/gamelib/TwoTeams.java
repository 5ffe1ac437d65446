/*
 * Holds one value of type T for each of the two teams and reads or writes it by a TwoTeamsE key;
 * the constructor takes the white value first, then the black.
 */
package com.jalreto.game.gamelib;

public class TwoTeams<T> {
    T black;
    T white;
    public TwoTeams(T white, T black) {
        this.white = white;
        this.black = black;
    }
    public void set(TwoTeamsE color, T val) {
        switch (color) {
            case Black:
                this.black = val;
                break;
            case White:
                this.white = val;
                break;
        }
        
    }
    /**
     * A null color makes the switch throw NullPointerException, so out stays null only in that
     * unreachable case.
     */
    public T get(TwoTeamsE color) {
        T out = null;
        switch (color) {
            case Black:
                out = this.black;
                break;
            case White:
                out = this.white;
                break;
            
        }
        return out;
    }
}

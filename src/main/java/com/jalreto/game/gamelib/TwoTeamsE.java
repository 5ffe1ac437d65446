/*
 * Names the two teams and maps each one to its opponent through other().
 */
package com.jalreto.game.gamelib;

import java.security.InvalidParameterException;

public enum TwoTeamsE {
    Black, White;

    public TwoTeamsE other() {
        switch (this) {
            case Black:
                return TwoTeamsE.White;
            case White:
                return TwoTeamsE.Black;
            // Unreachable while the enum has only these two constants.
            default:
                throw new InvalidParameterException("current item should not be null");
        }
    }

}

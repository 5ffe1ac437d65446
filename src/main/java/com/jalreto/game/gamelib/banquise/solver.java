/*
 * Loads a text level, searches it breadth first and prints each move of the first solution found,
 * one per line; nothing is printed when no solution exists.
 */
package com.jalreto.game.gamelib.banquise;

import com.jalreto.game.gamelib.bfs.bfs;

import java.util.LinkedList;

public class solver {
    public static void solve(String[] args, int endX, int endY) {
        Lvl l = new Lvl(args, endX, endY);
        bfs<State,Move> bfs = new bfs<State,Move>(l.state);
        long t1 = System.currentTimeMillis();
        LinkedList<Move> out = bfs.process();
        // process returns null when the search runs out of states without reaching the goal.
        if (out != null) {
            for (Move m : out) {
                System.out.println(m);
            }
        }
        long t2 = System.currentTimeMillis();
    }
    public static void main(String[] args) {
    	String[] out = {
    	"__XXT",
        "_____",
        "_XX__",
        "__X__",
        "XX_X_"
        };
    	
    	// Sample 5x5 level whose goal cell is column 3, row 1.
    	solve(out, 3, 1);
    }

}

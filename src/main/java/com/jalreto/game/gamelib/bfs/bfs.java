/*
 * Generic breadth-first search over states that implement bfsAble. process() expands the frontier
 * one level at a time: for each node it copies the state, applies every move, and drops results
 * that apply rejects or that the HashSet already holds. Each kept state is linked to its parent,
 * and the first state that ends the puzzle is traced back through those links into the moves from
 * the start.
 */
package com.jalreto.game.gamelib.bfs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class bfs <State extends bfsAble<State, Move>, Move> {
    /**
     * next points to the parent node, not a successor, and is null only at the root.
     */
    class Node {
        public Node next;
        public Move move;
        public State state;
        public Node(Node next, Move move, State state) {
            this.next = next;
            this.move = move;
            this.state = state;
        }
    }
    State init;
    public bfs(State init) {
        this.init = init;
    }
    public LinkedList<Move> process() {
        HashSet<State> vtd = new HashSet<State>();
        List<Node> nodesCur;// buffers to go from  
        List<Node> nodesNext;//                               cur  -> next -> cur.. etc.
        nodesCur = new ArrayList<Node>();
        nodesCur.add(new Node(null, null, this.init));
        int step = 0;
        while (nodesCur.size() != 0) {
            step += 1;
            nodesNext = new ArrayList<Node>();
            for (Node l : nodesCur) {
                for (Move m : l.state.moves()) {
                    // Copy before apply, since apply mutates the state and the parent's state is
                    // shared by all its children.
                    State s = l.state.copy();
                    if (!s.apply(m)) {
                        if (! vtd.contains(s)) {
                            vtd.add(s);
                            Node l2 = new Node(l, m, s);
                            if (s.ended()) {
                                // The goal is tested as each state is generated; every depth is
                                // generated before the next, so the first hit uses the fewest
                                // moves.
                                return conversion(l2);
                            }
                            nodesNext.add(l2);
                        }
                    }
                }
            }
             nodesCur = nodesNext;
        }
        return null;
    }
    // liste chainee => lifo => metre la fin la 1ere 
    private LinkedList<Move> conversion(Node l) {
        LinkedList<Move> out = new LinkedList<Move>();
        while (l != null) {
            // push adds at the front, so walking from goal to root leaves the moves in play order;
            // the root's null move is skipped.
            if (l.move != null) out.push(l.move);
            l = l.next;
        }
        return out;
    }
}

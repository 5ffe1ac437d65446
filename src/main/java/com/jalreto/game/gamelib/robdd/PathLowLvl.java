/*
 * Enumerates the satisfying paths of an RoBdd, one per next() call, by depth-first search with an
 * explicit stack. stackvar and stackval run in parallel with stack and hold the decision that led
 * to each pushed node. setted and values describe the current path by variable index.
 */
package com.jalreto.game.gamelib.robdd;

import java.util.Stack;

/**Structure pour l'exploration BDD
 */
public class PathLowLvl {
	RoBddLowLvl.RoBdd graph;
	RoBddLowLvl r;
	Stack<RoBddLowLvl.RoBdd> stack;
	Stack<Short> stackvar;
	Stack<Boolean> stackval;
	boolean[] setted;
	boolean[] values;
	public PathLowLvl(RoBddLowLvl r, RoBddLowLvl.RoBdd graph) {
		this.graph = graph;
		this.r = r;
		this.stack = new Stack<RoBddLowLvl.RoBdd>();
		this.stackvar = new Stack<Short>();
		this.stackval = new Stack<Boolean>();
		this.stack.push(graph);
		this.setted = new boolean[65536];
		this.values = new boolean[65536];
	}
	public void unset(int v, int lim) {
		if(v>0)	for(int i=v;i<lim;i++) this.setted[i] = false;		
	}
	public void set(int v, boolean value) {
		this.values[v] = value;
		this.setted[v] = true;
	}
	public boolean next() {
		while(!this.stack.isEmpty()) {
			RoBddLowLvl.RoBdd c = this.stack.pop();
			// The root was pushed without a decision, so it pops none; any other node applies its
			// decision and clears every higher-indexed variable, dropping the abandoned branch.
			if(!c.equals(this.graph)) {
				int var = this.stackvar.pop();
				boolean val = this.stackval.pop();
				this.set(var, val);
				this.unset(var+1, this.values.length);
			}
			if(c.equals(r.graph_true)) return true;
			else if(!c.equals(r.graph_false)) {
				this.stack.push(c.true_());
				this.stack.push(c.false_());
				this.stackvar.push(c.var());
				this.stackvar.push(c.var());
				this.stackval.push(true);
				this.stackval.push(false);
			}
		}
		return false;
	}
}

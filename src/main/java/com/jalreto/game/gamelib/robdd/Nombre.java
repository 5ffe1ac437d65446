/*
 * Represents a bounded integer as BDD variables, one per binary digit with bits[0] least
 * significant, and builds RoBdd constraints on such numbers through RoBddLowLvl: the upper bound,
 * equality, a fixed value, and a multiset of values held by several numbers. Paths from PathLowLvl
 * are read back into one value, or into every value that the unassigned bits allow. The static
 * helpers sort the Nombre arrays they are given in place.
 */
package com.jalreto.game.gamelib.robdd;

import com.jalreto.game.gamelib.robdd.RoBddLowLvl.RoBdd;

import java.util.Arrays;
import java.util.Comparator;

/**Structure de donnée, regroupant plusieurs variables booléennes, pour l'exploration BDD
 */
public class Nombre {
	/**
	 * Orders by the variable index of bit 0; both are shorts, so the subtraction cannot overflow.
	 */
	public static Comparator<? super Nombre> comparator = new Comparator<Nombre>() {
		public int compare(Nombre n1, Nombre n2) {
			return n1.bits[0] - n2.bits[0];
		}
	};
	int limite;
	int nbits;
	short[] bits;
	RoBddLowLvl r;
	RoBdd graph;
	private static int nbits(int limite) {
		return (limite==0) ? 0 : nbits(limite/2)+1; 
	}
	public Nombre(RoBddLowLvl r, int limite) {
		this.limite = limite;
		this.nbits = nbits(limite);
		this.bits = new short[this.nbits];
		this.r = r;
		for(int i=this.nbits-1;i>=0;i--)
			this.bits[i] = BoolGen.next();
		// The stored graph holds exactly when the value is at most limite.
		this.graph = genGraph(limite,this.nbits-1);
	}
	/**retourne le graph associé à l'égalité entre les 2 nombres
	 * @param n nombre testé
	 * @return RoBdd lowlvl
	 */
	public RoBdd same(Nombre n) {		
		// Always builds from the number with the larger bits[0], so n's variables are the upper
		// nodes; assumes n has at least this.nbits bits.
		if(n.bits[0] <= this.bits[0]) {
			RoBdd[] graphs = new RoBdd[this.nbits];
			for(int i=0;i<this.nbits;i++)
				graphs[i] = r.insert(n.bits[i],r.make(true,this.bits[i]),r.make(false,this.bits[i]));
			return r.and(graphs);
		} else {
			return n.same(this);
		}
	}
	/**retourne le graph associé à la différence entre les 2 nombres
	 * @param n nombre testé
	 * @return RoBdd lowlvl
	 */
	public RoBdd different(Nombre n) {
		return r.not(this.same(n));
	}
	/**
	 * True iff bits b..0 encode a value at most limite: a bit worth more than limite must be
	 * false, otherwise setting it uses up vb of the bound. For limite 5 over 3 bits, bit 2 may be
	 * set leaving 1, then bit 1 must be false, so 6 and 7 are excluded.
	 */
	private RoBdd genGraph(int limite, int b) {
		if(b==-1) return r.graph_true;
		else {
			int vb = 1<<b;
			if(vb > limite) return r.insert(this.bits[b],r.graph_false,genGraph(limite,b-1));
			else return r.insert(this.bits[b],genGraph(limite-vb,b-1),genGraph(limite,b-1));
		}
	}
	/**lit la valeur de ce nombre dans un chemin
	 * @param p chemin lu
	 * @return valeur du nombre
	 */
	public int getVal( PathLowLvl p) {
		int v=0;
		for(int i=0;i<this.nbits;i++)
			v+=p.values[this.bits[i]]?1<<i:0;
		return v;
	}
	/**énumère les valeurs possibles de ce nombre dans un chemin (les bits non affectés prennent toutes les valeurs)
	 * @param p chemin lu
	 * @return valeurs possibles du nombre
	 */
	public int[] getVals(PathLowLvl p) {
		int nondef = 0;
		int n = 1;
		for(int i=0;i<this.nbits;i++)
			if(!p.setted[this.bits[i]]) {
				n*=2;
				nondef++;
			}
		int[] values = new int[n];
		boolean[][] valueBits = new boolean[n][this.nbits];
		// Each unassigned bit alternates with twice the period of the previous one, so the rows
		// cover every combination; with bit 0 set true and bits 1 and 2 unset, the rows give 7, 5,
		// 3, 1.
		int period = 1;
		for(int i=0;i<this.nbits;i++)
			if(p.setted[this.bits[i]]) for(int j=0;j<n;j++) valueBits[j][i] = p.values[this.bits[i]];
			else {
				for(int j=0;j<n;j++) {
					valueBits[j][i] = (j/period)%2==0;
				}
				period*=2;
			}
		for(int j=0;j<n;j++) {
			int v=0;
			for(int i=0;i<this.nbits;i++)
				v+=valueBits[j][i]?1<<i:0;
			values[j] = v;
		}
		return values;
	}
	public boolean defined(PathLowLvl p) {
		for(int i=0;i<this.nbits;i++)
			if(!p.setted[this.bits[i]]) return false;
		return true;
	}
	/**
	 * True iff exactly n of variables[index..] are true, tested in array order; once n reaches 0,
	 * any further true variable leads to false.
	 */
	private static RoBdd ntrue(RoBddLowLvl r, short[] variables, int n, int index) {
		if(index == variables.length) {
			if(n==0) return r.graph_true;
			else     return r.graph_false;
		} else {
			RoBdd node_true, node_false;
			if(n==0) node_true = r.graph_false;
			else     node_true = ntrue(r, variables, n-1, index+1);
			node_false = ntrue(r, variables, n, index+1);
			return r.insert(variables[index], node_true, node_false);
		}
	}
	private static RoBdd ntrue(RoBddLowLvl r, short[] variables, int n) {
		return ntrue(r, variables, n, 0);
	}
	public static RoBdd set(RoBddLowLvl r, Nombre[] numbers_set, int[] int_set) {
		Arrays.sort(numbers_set,comparator);
		int nbits = numbers_set[0].nbits;
		int[] counts = new int[nbits];
		// counts[bi] is how many target values have bit bi set; for values below 2^nbits this is
		// their binary digits.
		for(int i=0;i<int_set.length;i++) {
			int v = int_set[i];
			for(int bi=nbits-1;bi>=0;bi--) {
				int val = 1<<bi;
				if(v>=val) {
					v-=val;
					counts[bi]++;
				}
			}
		}
		RoBdd[] andParts = new RoBdd[nbits];
		short[] vars = new short[numbers_set.length];
		for(int bi=0;bi<nbits;bi++) {
			for(int i=0;i<numbers_set.length;i++) {
				vars[i] = numbers_set[i].bits[bi];
			}
			andParts[bi] = ntrue(r, vars, counts[bi]);
		}		
		// Equal bit counts are necessary but not enough: targets {1,2} and values {0,3} both have
		// one bit 0 and one bit 1, so filter keeps only the paths whose values match int_set.
		RoBdd bits_graph = r.and(andParts);
		return filter(r, bits_graph, numbers_set, int_set, nbits);
	}
	private static RoBdd filter(RoBddLowLvl r, RoBdd graph, Nombre[] numbers_set, int[] int_set, int nbits) {
		int[] values = new int[numbers_set.length];
		for(int i=0;i<numbers_set.length;i++) values[i] = 0;
		// Maps each variable index directly to the number that owns it and to its weight in that
		// number.
		int[] bit_num = new int[65536];
		int[] bit_val = new int[65536];
		for(int i=0;i<65536;i++) {
			bit_num[i] = 0;
			bit_val[i] = 0;
		}
		for(int i=0;i<numbers_set.length;i++) {
			for(int b=0;b<nbits;b++) {
				bit_num[numbers_set[i].bits[b]] = i;
				bit_val[numbers_set[i].bits[b]] = 1<<b;
			}
		}		
		return filter(r, graph, numbers_set, values, int_set, nbits, bit_num, bit_val);
	}
	private static RoBdd filter(RoBddLowLvl r, RoBdd graph, Nombre[] numbers_set, int[] values, int[] int_set, int nbits, int[] bit_num, int[] bit_val) {
		if(graph.equals(r.graph_false)) return graph;
		else if(graph.equals(r.graph_true)) {
			int[] sorted = new int[values.length];
			for(int i=0;i<values.length;i++) sorted[i]=values[i];
			Arrays.sort(sorted);
			boolean b = true;
			for(int i=0;i<values.length;i++)
				if(sorted[i]!=int_set[i]) {
					b = false;
					break;
				}
			return b?r.graph_true:r.graph_false;
		} else {
			int var = graph.var();
			RoBdd graph_false = filter(r, graph.false_(), numbers_set, values, int_set, nbits, bit_num, bit_val);
			// values is shared along the walk: the weight is added only for the true branch and
			// removed afterwards, restoring the caller's path.
			values[bit_num[var]] += bit_val[var];
			RoBdd graph_true = filter(r, graph.true_(), numbers_set, values, int_set, nbits, bit_num, bit_val);
			values[bit_num[var]] -= bit_val[var];
			return r.insert(graph.var(), graph_true, graph_false);
		}
	}
	/**
	 * Maps v to the bit at the same position in the number at the same index of to; throws if no
	 * number in from owns v.
	 */
	public static short rename(int v, Nombre[] from, Nombre[] to) {
		for(int i=0;i<from.length;i++)
			for(int j=0;j<from[i].nbits;j++)
				if(v == from[i].bits[j]) return to[i].bits[j];
		throw new RuntimeException();
	}
	public static RoBdd alpharename_aux(RoBddLowLvl r, RoBdd graph_alpharename, Nombre[] from, Nombre[] to) {
		int v = graph_alpharename.var();
		short nv;
		// var() of -1 marks a leaf, which is returned unchanged; inner nodes are rebuilt bottom-up
		// with the renamed variable.
		if(v != -1) {
			RoBdd node_true  = alpharename_aux(r, graph_alpharename.true_(), from, to);
			RoBdd node_false = alpharename_aux(r, graph_alpharename.false_(), from, to);
			nv = rename(v, from, to);
			graph_alpharename = r.insert(nv, node_true, node_false);
		}
		return graph_alpharename;		
	}
	public static RoBdd alpharename(RoBddLowLvl r, RoBdd graph_alpharename, Nombre[] from, Nombre[] to) {
		// Both arrays are sorted, so numbers are paired by their first variable, not by the
		// caller's order.
		Arrays.sort(from, comparator);
		Arrays.sort(to, comparator);
		return alpharename_aux(r, graph_alpharename, from, to);	
	}
	public RoBdd set(int x) {
		RoBdd[] andParts = new RoBdd[this.nbits];
		for(int n=0;n<this.nbits;n++) {
			// Fixes bit n to bit n of x and ignores the higher bits of x; 5 on 3 bits gives bit 0
			// true, 1 false, 2 true.
			if((x & (1 << n)) != 0) andParts[n] = this.r.make(true,this.bits[n]);
			else andParts[n] = this.r.make(false,this.bits[n]);
		}
		return this.r.and(andParts);
	}
}

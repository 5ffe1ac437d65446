/*
 * Sums wall-clock milliseconds over start/stop pairs; a start while already running, or a stop
 * while stopped, is ignored.
 */
package common;

public class Chrono {

	boolean started;
	long sum;
	long t;
	int n=0;	
	String name;
	boolean print;

	public Chrono(String n, boolean p){
		name=n;
		print=p;
	}
	
	public void stop() {
		if(started){
			long d=(System.currentTimeMillis()-t);
			sum+=d;
			if(print)System.out.println("#"+name+" : "+d+" somme : "+sum+" n : "+n);
			started=false;	
		}
	}
	
	public void start() {
		if(!started){
			// Counted at start, so an interval still running is already included in n.
			n++;
			t=System.currentTimeMillis();
			if(print)System.out.println("#"+name+"...");
			started=true;	
		}
	}
	
	public void print() {
		System.out.println("#"+name+" : somme : "+sum+" n : "+n);
	}
}

/*
 * Abstract stopwatch whose clock source is the subclass's time(). It adds the elapsed time of each
 * start/stop pair into time, with nmilis holding the reading at the last start. getTime adds the
 * running interval while started, save and restore take and bring back a snapshot of that total,
 * and timeToString formats milliseconds as m:ss.mmm.
 */
package com.jalreto.game.gamelib.chronos;

import java.io.Serializable;

public abstract class Chronometre implements Serializable {
	    private long time, nmilis;
	    private long save_time;
	    private boolean is_started;
	    public Chronometre() {
	        reset();
	    }
	    
	    public void reset() {
	        is_started = false;
	        time = 0;
	    }
	    
	    /**
	     * Calling start again while running restarts the interval and drops the time since the
	     * previous start.
	     */
	    public void start() {
	        is_started = true;
	        nmilis = time();
	    }
	    
	    public void stop() {
	        is_started = false;
	        time += (time() - nmilis);
	    }
	    
	    public long getTime() {
	        return (is_started ? time + (time() - nmilis) : time);
	    }
	    
	    public abstract long time();
	    
	    /**
	     * Example: 65007 ms gives m 1, s 5, ms 7, so "1:05.007"; under a minute the minutes part
	     * is left out, and more than 60 minutes gives "too big".
	     */
	    public static String timeToString(long d) {
	    	long m = d / 60000;
	    	long s = (d / 1000) % 60;
	    	long ms = d % 1000;
	    	String out;
	    	if (ms < 10) {
	    		out = "00" + ms;
	    	}
	    	else if (ms < 100) {
	    		out = "0" + ms;
	    	}
	    	else {
	    		out = "" + ms;
	    	}
	    	out = "." + out;
	    	if (s < 10) {
	    		out = "0" + s + out;
	    	}
	    	else {
	    		out = "" + s + out;
	    	}
	    	if (m != 0) {
	    		if (m > 60) {
	    			out = "too big";
	    		}
	    		else {
	    			out = ":" + out;
	    			out = "" + m + out;
	    		}
	    	}
	    	return out;
	    }
	    
	    public void setTime(long d) {
	    	is_started = false;
	        time = d;
	    }
	    
	    /**
	     * Also stops the watch, so the restored total does not keep running.
	     */
	    public void restore() {
	    	time = save_time;
	    	is_started = false;
	    }
	    public void save() {
	    	save_time = getTime(); 
	    }
	}

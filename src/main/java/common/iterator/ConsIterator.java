package common.iterator;

import java.util.Iterator;

// Yields item first, then the elements of the wrapped iterator.
public class ConsIterator<E> implements Iterator<E> {
	
	E item;
	Iterator<E> iterator;
	boolean start;
	
	public ConsIterator(E x,Iterator<E> it) {item=x;iterator=it;start=true;}
	
	public boolean hasNext() {return start || iterator.hasNext();}

	public E next() {
		E r;
		// Returns item first even if it is null; after that, exhaustion follows the wrapped
		// iterator's behaviour.
		if(start){r = item; start=false;}
		else r=iterator.next();
		return r;
	}

	public void remove() {}
}

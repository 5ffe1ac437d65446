/*
 * Copies into out each element of target for which the subclass's apply returns true.
 */
package common;

import java.util.Collection;

public abstract class Filter<T> {

	public void filter(Collection<T> target,Collection<T> out){
		for(T x:target)
			if(apply(x))out.add(x);
	}
	
	public abstract boolean apply(T x);

}

/*
 * Callback that receives one value and returns nothing.
 */
package common;

public interface Fun<T> {
	void process(T x);
}

/*
 * Declares a single callback that supplies a string value on request.
 */
package c.g.a.callback;

public interface ValueProvider {
	public String getValue();
}

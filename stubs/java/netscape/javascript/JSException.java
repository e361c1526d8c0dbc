/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSException (see JSObject): the exception
 * that a failed call into the page throws.
 */
package netscape.javascript;

public class JSException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}

/*
 * Stand-in for the browser Java plug-in's netscape.javascript.JSObject (LiveConnect): getWindow(applet)
 * gives the window of the page that stub.plugin.AppletRunner made for the applet (null for an applet
 * outside a page, e.g. one created by the host), whose call(...) the page answers by printing it.
 * Java 17's jdk.jsobject has this package without getWindow: the build and the runs leave that module
 * out (--limit-modules, see pom.xml and the README).
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

	protected JSObject() {
	}

	/** Calls a JavaScript function of this object (for the window: a function of the page). */
	public abstract Object call(String methodName, Object... args) throws JSException;

	/** The window of the page holding the applet, or null when the applet is in no page. */
	public static JSObject getWindow(Applet applet) throws JSException {
		return stub.plugin.AppletRunner.windowOf(applet);
	}
}

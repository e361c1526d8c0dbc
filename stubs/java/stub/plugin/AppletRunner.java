/*
 * Stand-in for a web browser's Java plug-in (the applet host, gone from browsers and from Java 11 on).
 * Like the plug-in it loads the applet class named on its command line into a frame, hands it the page's
 * <param>s through an AppletStub/AppletContext, calls init() and start(), then the public methods that
 * the page's script calls, and when the page is left stop() and destroy(). Each call and what it returns
 * is printed; the page's window (netscape.javascript.JSObject.getWindow) prints each call the applet
 * makes into the page.
 *
 *   java <flags> stub.plugin.AppletRunner <applet class> [name=value ...] [-- method [arg ...]] ...
 *
 * Arguments are converted to the method's parameter types (String, int, long, boolean and their
 * wrappers; byte[] as the UTF-8 bytes); "$n" stands for what the n-th call returned, "null" for null.
 * "-- wait <function> <ms>" waits (at most ms) until the applet has called that function of the page.
 */
package stub.plugin;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

import netscape.javascript.JSObject;

public final class AppletRunner implements AppletStub, AppletContext {

	private static final Map<Applet, Page> PAGES = Collections.synchronizedMap(new WeakHashMap<Applet, Page>());

	private final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, InputStream> streams = new HashMap<String, InputStream>();
	private final PrintStream out;
	private final Page window;
	private Applet applet;
	private boolean active;

	private AppletRunner(PrintStream out) {
		this.out = out;
		this.window = new Page(out);
	}

	public static void main(String[] args) throws Exception {
		run(args, System.out);
		System.exit(0);
	}

	/** Runs one page: args as on the command line. Returns what each page call returned, in order. */
	public static List<Object> run(String[] args, PrintStream out) throws Exception {
		AppletRunner runner = new AppletRunner(out);
		int i = 1;
		for (; i < args.length && !args[i].equals("--"); i++) {
			int eq = args[i].indexOf('=');
			runner.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		List<List<String>> calls = new ArrayList<List<String>>();
		for (; i < args.length; i++) {
			if (args[i].equals("--")) {
				calls.add(new ArrayList<String>());
			} else {
				calls.get(calls.size() - 1).add(args[i]);
			}
		}
		return runner.load(args[0], calls);
	}

	/** The window of the page holding the applet, or null. */
	public static JSObject windowOf(Applet applet) {
		return PAGES.get(applet);
	}

	private List<Object> load(String className, List<List<String>> calls) throws Exception {
		applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		PAGES.put(applet, window);
		applet.setStub(this);
		Frame frame = new Frame(getDocumentBase().toString());
		frame.add(applet);
		frame.setSize(intParam("width", 400), intParam("height", 300));
		frame.setVisible(true);
		List<Object> results = new ArrayList<Object>();
		try {
			applet.init();
			active = true;
			applet.start();
			for (List<String> call : calls) {
				Object result = call.get(0).equals("wait")
						? window.await(call.get(1), Long.parseLong(call.get(2)))
						: invoke(call.get(0), call.subList(1, call.size()), results);
				results.add(result);
				out.println(call.get(0) + "(" + String.join(", ", call.subList(1, call.size())) + ") -> " + result);
			}
		} finally {
			active = false;
			applet.stop();
			applet.destroy();
			frame.dispose();
			PAGES.remove(applet);
		}
		return results;
	}

	/** Calls the public method of that name whose parameters take the arguments (String ones first). */
	private Object invoke(String name, List<String> args, List<Object> results) throws Exception {
		List<Method> candidates = new ArrayList<Method>();
		for (Method m : applet.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.size() && !Modifier.isStatic(m.getModifiers())) {
				candidates.add(m);
			}
		}
		candidates.sort((a, b) -> nonStrings(a) - nonStrings(b));
		for (Method m : candidates) {
			Object[] values = new Object[args.size()];
			boolean ok = true;
			for (int k = 0; k < values.length && ok; k++) {
				try {
					values[k] = convert(args.get(k), m.getParameterTypes()[k], results);
				} catch (IllegalArgumentException ex) {
					ok = false;
				}
			}
			if (ok) {
				try {
					return m.invoke(applet, values);
				} catch (InvocationTargetException ex) {
					out.println(name + args + " threw " + ex.getCause());
					throw ex;
				}
			}
		}
		throw new NoSuchMethodException(applet.getClass().getName() + "." + name + args);
	}

	private static int nonStrings(Method m) {
		int n = 0;
		for (Class<?> t : m.getParameterTypes()) {
			n += t == String.class ? 0 : 1;
		}
		return n;
	}

	private static Object convert(String arg, Class<?> type, List<Object> results) {
		if (arg.matches("\\$[0-9]+")) {
			Object previous = results.get(Integer.parseInt(arg.substring(1)) - 1);
			if (previous == null || type.isInstance(previous)) {
				return previous;
			}
			arg = String.valueOf(previous);
		}
		if (arg.equals("null") && !type.isPrimitive()) {
			return null;
		}
		if (type == String.class) {
			return arg;
		} else if (type == int.class || type == Integer.class) {
			return Integer.valueOf(arg);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(arg);
		} else if ((type == boolean.class || type == Boolean.class) && arg.matches("(?i)true|false")) {
			return Boolean.valueOf(arg);
		} else if (type == byte[].class) {
			return arg.getBytes(StandardCharsets.UTF_8);
		}
		throw new IllegalArgumentException(arg + " -> " + type);
	}

	private int intParam(String name, int dflt) {
		String v = params.get(name);
		return v == null ? dflt : Integer.parseInt(v);
	}

	// ------------------------------------------------------------------ AppletStub

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public URL getDocumentBase() {
		try {
			return new File("page.html").getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public URL getCodeBase() {
		try {
			return new File(".").getAbsoluteFile().toURI().toURL();
		} catch (MalformedURLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	@Override
	public String getParameter(String name) {
		return params.get(name);
	}

	@Override
	public AppletContext getAppletContext() {
		return this;
	}

	@Override
	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	// ------------------------------------------------------------------ AppletContext

	@Override
	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	@Override
	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	@Override
	public Applet getApplet(String name) {
		return name.equals(params.get("name")) ? applet : null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	@Override
	public void showDocument(URL url) {
		out.println("page: showDocument " + url);
	}

	@Override
	public void showDocument(URL url, String target) {
		out.println("page: showDocument " + url + " " + target);
	}

	@Override
	public void showStatus(String status) {
		out.println("page: status " + status);
	}

	@Override
	public void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	@Override
	public InputStream getStream(String key) {
		return streams.get(key);
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return streams.keySet().iterator();
	}

	/** The page's window: prints each function call of the applet and remembers the calls. */
	static final class Page extends JSObject {

		private final PrintStream out;
		private final List<String> called = new ArrayList<String>();

		Page(PrintStream out) {
			this.out = out;
		}

		@Override
		public synchronized Object call(String methodName, Object... args) {
			StringBuilder line = new StringBuilder("window.").append(methodName).append('(');
			for (int k = 0; args != null && k < args.length; k++) {
				line.append(k > 0 ? ", " : "").append(args[k]);
			}
			out.println(line.append(')'));
			called.add(methodName);
			notifyAll();
			return null;
		}

		/** Waits until the applet has called the function; true if it did within ms. */
		synchronized boolean await(String methodName, long ms) throws InterruptedException {
			long end = System.currentTimeMillis() + ms;
			while (!called.contains(methodName) && System.currentTimeMillis() < end) {
				wait(Math.max(1, end - System.currentTimeMillis()));
			}
			return called.contains(methodName);
		}
	}
}

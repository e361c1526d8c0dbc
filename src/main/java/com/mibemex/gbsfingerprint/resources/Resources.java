package com.mibemex.gbsfingerprint.resources;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Lists the resources packaged beside a class (its jar or classes folder) that a filter accepts.
 */
public class Resources {

	/**
	 * @param rootClass Class whose code source (jar file or folder) is searched.
	 * @param filter    Filter applied to each resource URL.
	 * @return The accepted resource URLs; empty if none.
	 */
	public static Set<URL> getResourceURLs(Class<?> rootClass, ResourceURLFilter filter) throws Exception {
		Set<URL> urls = new LinkedHashSet<URL>();
		File base = new File(rootClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		if (base.isDirectory()) {
			collect(base, filter, urls);
		} else if (base.isFile()) {
			JarFile jar = new JarFile(base);
			try {
				for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
					JarEntry entry = entries.nextElement();
					if (!entry.isDirectory()) {
						URL url = new URL("jar:" + base.toURI().toURL() + "!/" + entry.getName());
						if (filter.accept(url)) {
							urls.add(url);
						}
					}
				}
			} finally {
				jar.close();
			}
		}
		return urls;
	}

	private static void collect(File folder, ResourceURLFilter filter, Set<URL> urls) throws Exception {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, filter, urls);
			} else {
				URL url = file.toURI().toURL();
				if (filter.accept(url)) {
					urls.add(url);
				}
			}
		}
	}
}

package com.mibemex.gbsfingerprint.resources;

import com.mibemex.gbsfingerprint.exception.GBSFingerprintException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;

import org.apache.commons.io.FilenameUtils;

/**
 * This class is used to load the native libraries in a jar file package.
 */
public class ResourcesLoader {
	private static final String TEMP_PATH = "gbsfingerprint2015";
	/**
	 * Extraction runs once per class load. It stays false if extraction fails, so the next call
	 * tries again.
	 */
	private static boolean loaded = false;
	private static String id = null;
	private static File tempFolder = null;
	
	/**
	 * Load a library from a class source.
	 * @param rootClass Class in the wanted library jar.
	 * @param binary Name of the library.
	 */
	public static void load(Class<?> rootClass, String binary) {
		try {
			if (!loaded) {
				File folder = getTempFolder(true, rootClass);
				for (URL url : Resources.getResourceURLs(rootClass, new GBSFingerprintResourceFilter())) {
					String resource = getResourceName(rootClass, url);
					InputStream in = rootClass.getResourceAsStream(resource);
					byte[] buffer = new byte[1024];
					int read = -1;
					
					// Files are written flat under their base name, so two resources with the same
					// name overwrite each other.
					File temp = new File(folder, getFile(url));
					// deleteOnExit removes files in reverse order of registration, so these files
					// go before the folders that were registered earlier.
					temp.deleteOnExit();
					FileOutputStream fos = new FileOutputStream(temp);
					while ((read = in.read(buffer)) != -1) {
						fos.write(buffer, 0, read);
					}
					fos.close();
					in.close();
				}
				
				// The folder has to be on the search paths before loadLibrary below can find the
				// extracted binaries.
				addLibraryPath(folder.getAbsolutePath());
				loaded = true;
			}
			
			// Runs on every call, including calls after extraction has finished.
			System.loadLibrary(binary);
		} catch (Exception e) {
			// Failures are only printed, so callers get no exception.
			e.printStackTrace();
		}
	}
	
	/**
	 * Get resource name from URL.
	 * @param rootClass Class in the working jar.
	 * @param url Resource URL.
	 * @return Resource name as string.
	 * @throws URISyntaxException
	 * @throws MalformedURLException
	 */
	private static String getResourceName(Class<?> rootClass, URL url) throws URISyntaxException, MalformedURLException {
		File basefolder = new File(rootClass.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Example: the path "file:/app/x.jar!/linux/x64/a.so" minus "/app/x.jar" gives
		// "file:!/linux/x64/a.so", and the next line turns that into "linux/x64/a.so".
		String resourceName = url.getPath().replace(basefolder.toURI().toURL().getPath(), "");
		resourceName = resourceName.replace("file:!/", "");
		return "/" + resourceName;
	}
	
	/**
	 * Get the file name from a URL.
	 * @param url URL.
	 * @return File name.
	 */
	private static String getFile(URL url) {
		// Example: ".../linux/x64/libfoo.so" gives "libfoo.so".
		return FilenameUtils.getBaseName(url.toString()) + "." + FilenameUtils.getExtension(url.toString());
	}
	
	/**
	 * Add a library path to java.library.path
	 * @param pathToAdd Library path to add.
	 * @throws Exception
	 */
	private static void addLibraryPath(String pathToAdd) throws Exception{
	    // usr_paths is the ClassLoader's cached copy of java.library.path, so changing the
	    // property alone does not reach loadLibrary. If the runtime lacks this field or blocks
	    // access, an exception is thrown.
	    final Field usrPathsField = ClassLoader.class.getDeclaredField("usr_paths");
	    usrPathsField.setAccessible(true);
	    
	    final String[] paths = (String[])usrPathsField.get(null);
	    
	    // If the cache is null, only the system properties below are updated.
	    if (paths != null) {
	    	//check if the path to add is already present
	    	boolean added = false;
		    for(String path : paths) {
		        if(path.equals(pathToAdd)) {
		            added = true;
		        }
		    }
	
		    if (!added) {
			    final String[] newPaths = Arrays.copyOf(paths, paths.length + 1);
			    newPaths[newPaths.length-1] = pathToAdd;
			    usrPathsField.set(null, newPaths);
		    }
	    }
	    
	    // The properties get the path appended on every call, even when it is already there.
	    System.setProperty("java.library.path", System.getProperty("java.library.path") + File.pathSeparator + pathToAdd);
	    // A separator is added only when jna.library.path already has a value.
	    String jnalibrarypath = System.getProperty("jna.library.path") != null ? System.getProperty("jna.library.path") + File.pathSeparator : "";
	    System.setProperty("jna.library.path", jnalibrarypath + pathToAdd);
	}
	
	/**
	 * Get the temp path.
	 * @param create Creates the folder.
	 * @param rootClass Root class in the jar package.
	 * @return File
	 * @throws Exception
	 */
	private static File getTempFolder(boolean create, Class<?> rootClass) throws Exception {
		// The id comes from the first line of build.txt, trimmed. It is an empty string if there
		// is no build.txt or the file is empty.
		if (id == null) {
			id = "";
			Set<URL> files = Resources.getResourceURLs(rootClass, new GBSFingerprintResourceFile("build.txt"));
			if (!files.isEmpty()) {
				String resource = getResourceName(rootClass, files.iterator().next());
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(rootClass.getResourceAsStream(resource)))) {
					String line;
					
					if ((line = reader.readLine()) != null) {
						id = line.trim();
					}
				}
			}
		}
		
		// The folder is created at most once. When create is false and no folder exists yet, null
		// is returned.
		if (tempFolder == null && create) {
			String arch = Integer.parseInt(System.getProperty("sun.arch.data.model")) == 64 ? "x64" : "x86";
			// A random suffix is added, so each process gets a fresh directory such as
			// "gbsfingerprint2015-<id>-<random>".
			File base = Files.createTempDirectory(TEMP_PATH + "-" + id + "-").toFile();
			base.deleteOnExit();
			File folder = new File(base, arch);
			
			// mkdirs also returns false when the folder already exists.
			if (!folder.mkdirs()) {
				throw new GBSFingerprintException("Unable to create temp folder.");
			}
			folder.deleteOnExit();
			tempFolder = folder;
		}
		
		return tempFolder;
	}
}

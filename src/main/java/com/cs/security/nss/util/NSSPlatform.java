package com.cs.security.nss.util;

import com.cs.security.repository.CertificateReposFactoryException;
import com.cs.security.repository.CertificateReposHandlerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Checks and prepares what the Mozilla (NSS/JSS) repository needs on this machine: the NSS
 * libraries of the platform (installed from a zip when missing), the NSS tools certutil and modutil
 * (also from a zip), the user's NSS certificate database in the Mozilla profile (created when
 * missing) and the external PKCS#11 modules (tokens) attached to it.
 * <p>
 * The libraries and tools are looked for in the given folder, else in the folder nss/jss-nss of
 * the user's home, then on java.library.path / PATH. The Mozilla profile is the first folder whose
 * name holds ".default" under %APPDATA%\Mozilla\Firefox\Profiles (Windows) or .mozilla/firefox
 * (elsewhere, in the user's home, as CertificateReposMozillaHandler looks for it).
 */
public class NSSPlatform {

	public static final long NSS_CERT_REPOS_NOT_FOUND_EXCEPTION = 101L;
	public static final long NSS_CERT_REPOS_NOT_CREATED_EXCEPTION = 102L;

	protected static final String[] requiredFilesForWindows = { "nss3.dll", "softokn3.dll", "freebl3.dll", "jss4.dll" };
	protected static final String[] requiredFilesForLinux = { "libnss3.so", "libsoftokn3.so", "libfreebl3.so" };

	/**
	 * External PKCS#11 modules attached when none is: name and library.
	 */
	protected static final String[][] externalModulesForWindows = { { "eToken", "C:\\Windows\\System32\\eTPKCS11.dll" },
			{ "SafeSign", "C:\\Windows\\System32\\aetpkss1.dll" } };
	protected static final String[][] externalModulesForLinux = { { "SoftHSM2", "/usr/lib/softhsm/libsofthsm2.so" },
			{ "OpenSC", "/usr/lib/x86_64-linux-gnu/opensc-pkcs11.so" }, { "OpenSC", "/usr/lib/aarch64-linux-gnu/opensc-pkcs11.so" } };

	public static NSSEnumPlatform getCurrentPlatform() {
		String osname = System.getProperty("os.name", "").toLowerCase();
		String arch = System.getProperty("os.arch", "").toLowerCase();
		if (osname.contains("windows")) {
			return arch.contains("amd64") ? NSSEnumPlatform.windows_amd64 : arch.contains("64") ? NSSEnumPlatform.windows_x64 : NSSEnumPlatform.windows_x86;
		} else if (osname.contains("linux") || osname.contains("unix")) {
			return arch.contains("amd64") ? NSSEnumPlatform.linux_amd64 : arch.contains("64") ? NSSEnumPlatform.linux_x64 : NSSEnumPlatform.linux_x86;
		}
		return NSSEnumPlatform.unknown;
	}

	protected static boolean isWindows(NSSEnumPlatform platform) {
		return platform.name().startsWith("windows");
	}

	protected static String[] getRequiredFiles(NSSEnumPlatform platform) throws NSSPlatformRequiredFilesForPlatformException {
		if (platform == NSSEnumPlatform.unknown) {
			throw new NSSPlatformRequiredFilesForPlatformException("There are no required files for the platform " + platform);
		}
		return isWindows(platform) ? requiredFilesForWindows : requiredFilesForLinux;
	}

	/**
	 * The folder nss/jss-nss of the user's home, where the zips are unpacked.
	 */
	protected static String getDefaultPath() throws NSSPlatformUserHomeNotFoundException {
		String home = System.getProperty("user.home");
		if (home == null || !new File(home).isDirectory()) {
			throw new NSSPlatformUserHomeNotFoundException("The user home directory was not found: " + home);
		}
		return home + File.separator + "nss" + File.separator + "jss-nss";
	}

	/**
	 * The file in the folder, else in a folder of java.library.path or PATH, else null.
	 */
	protected static File findFile(String path, String fileName) {
		List<String> dirs = new ArrayList<String>();
		if (path != null) {
			dirs.add(path);
		}
		dirs.addAll(Arrays.asList(System.getProperty("java.library.path", "").split(File.pathSeparator)));
		String envPath = System.getenv("PATH");
		if (envPath != null) {
			dirs.addAll(Arrays.asList(envPath.split(File.pathSeparator)));
		}
		for (String dir : dirs) {
			File file = new File(dir, fileName);
			if (dir.length() > 0 && file.isFile()) {
				return file;
			}
		}
		return null;
	}

	protected static void checkRequiredFiles(String[] requiredFiles, String path) throws NSSPlatformRequiredFileNotFoundException {
		for (String requiredFile : requiredFiles) {
			if (findFile(path, requiredFile) == null) {
				throw new NSSPlatformRequiredFileNotFoundException("The required file was not found: " + requiredFile);
			}
		}
	}

	public static void checkEnvironmentSettings(NSSEnumPlatform platform) throws NSSPlatformRequiredFileNotFoundException,
			NSSPlatformNotMatchException, NSSPlatformUserHomeNotFoundException, NSSPlatformRequiredFilesForPlatformException {
		if (platform != getCurrentPlatform()) {
			throw new NSSPlatformNotMatchException("The platform " + platform + " does not match this one: " + getCurrentPlatform());
		}
		checkRequiredFiles(getRequiredFiles(platform), getDefaultPath());
	}

	public static void checkEnvironmentSettings(String path) throws NSSPlatformRequiredFileNotFoundException,
			NSSPlatformUnknowException, NSSPlatformRequiredFilesForPlatformException {
		if (getCurrentPlatform() == NSSEnumPlatform.unknown) {
			throw new NSSPlatformUnknowException("Unknown platform: " + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
		}
		checkRequiredFiles(getRequiredFiles(getCurrentPlatform()), path);
	}

	public static void installRequiredFiles(NSSEnumPlatform platform, String zipFileName) throws NSSPlatformUnZipException,
			NSSPlatformUserHomeNotFoundException, NSSPlatformRequiredFilesForPlatformException, NSSPlatformRequiredFileNotFoundException {
		getRequiredFiles(platform);
		unzip(openZip(zipFileName), getDefaultPath());
	}

	public static void installRequiredFiles(NSSEnumPlatform platform, InputStream in) throws NSSPlatformUnZipException,
			NSSPlatformUserHomeNotFoundException, NSSPlatformRequiredFilesForPlatformException {
		getRequiredFiles(platform);
		unzip(in, getDefaultPath());
	}

	/**
	 * Unpacks the libraries into the folder and checks them there.
	 */
	public static void installRequiredFiles(InputStream in, String path) throws NSSPlatformUnZipException,
			NSSPlatformRequiredFileNotFoundException, NSSPlatformUnknowException, NSSPlatformRequiredFilesForPlatformException {
		unzip(in, path);
		checkEnvironmentSettings(path);
	}

	/** The folder the tools were last checked (or unpacked) in; runTool looks there first. */
	protected static String utilsPath = null;

	public static void checkNSSUtils(String path) throws NSSPlatformRequiredFileNotFoundException {
		String exe = isWindows(getCurrentPlatform()) ? ".exe" : "";
		checkRequiredFiles(new String[] { "certutil" + exe, "modutil" + exe }, path);
		utilsPath = path;
	}

	public static void installNSSUtils(NSSEnumPlatform platform, String zipFileName) throws NSSPlatformRequiredFileNotFoundException,
			NSSPlatformUnZipException {
		try {
			unzip(openZip(zipFileName), getDefaultPath());
		} catch (NSSPlatformUserHomeNotFoundException ex) {
			throw new NSSPlatformUnZipException(ex);
		}
	}

	/**
	 * Unpacks the tools into the folder and checks them there.
	 */
	public static void installNSSUtils(InputStream in, String path) throws NSSPlatformUnZipException,
			NSSPlatformRequiredFileNotFoundException {
		unzip(in, path);
		checkNSSUtils(path);
	}

	protected static InputStream openZip(String zipFileName) throws NSSPlatformRequiredFileNotFoundException {
		try {
			return new FileInputStream(zipFileName);
		} catch (IOException ex) {
			throw new NSSPlatformRequiredFileNotFoundException(ex);
		}
	}

	/**
	 * Unpacks the zip into the folder (created if needed); the stream is closed.
	 */
	protected static void unzip(InputStream in, String path) throws NSSPlatformUnZipException {
		File dir = new File(path);
		try (ZipInputStream zip = new ZipInputStream(in)) {
			dir.mkdirs();
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				String dirPath = dir.getCanonicalPath();
				String filePath = file.getCanonicalPath();
				if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
					throw new IOException("The zip entry is outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					int n;
					while ((n = zip.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				}
				file.setExecutable(true);
			}
		} catch (IOException ex) {
			throw new NSSPlatformUnZipException(ex);
		}
	}

	/**
	 * The user's Mozilla profile folder, or null.
	 */
	protected static File findProfileDirectory() {
		File root = getCurrentPlatform().name().startsWith("windows")
				? new File(System.getenv("APPDATA") + "\\Mozilla\\Firefox\\Profiles")
				: new File(System.getProperty("user.home"), ".mozilla/firefox");
		File[] dirs = root.listFiles();
		if (dirs != null) {
			for (File dir : dirs) {
				if (dir.isDirectory() && dir.getName().contains(".default")) {
					return dir;
				}
			}
		}
		return null;
	}

	protected static File getProfileDirectory() throws CertificateReposHandlerException {
		File dir = findProfileDirectory();
		if (dir == null) {
			throw new CertificateReposHandlerException(NSS_CERT_REPOS_NOT_FOUND_EXCEPTION, NSSPlatform.class.getCanonicalName(),
					"Can not find the Mozilla user profile directory");
		}
		return dir;
	}

	/**
	 * Runs an NSS tool (from the folder of checkNSSUtils, else the default folder, else the PATH)
	 * and returns its exit code and output.
	 */
	protected static Object[] runTool(String tool, String... args) throws IOException {
		List<String> command = new ArrayList<String>();
		String exe = isWindows(getCurrentPlatform()) ? tool + ".exe" : tool;
		File file = null;
		try {
			file = findFile(utilsPath != null ? utilsPath : getDefaultPath(), exe);
		} catch (NSSPlatformUserHomeNotFoundException ex) {
			file = findFile(null, exe);
		}
		command.add(file != null ? file.getAbsolutePath() : exe);
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		process.getOutputStream().close();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			int rc = process.waitFor();
			Logger.getLogger(NSSPlatform.class).log(Level.DEBUG, command + " -> " + rc + "\n" + output);
			return new Object[] { Integer.valueOf(rc), output };
		} catch (InterruptedException ex) {
			throw new IOException(ex);
		}
	}

	protected static String dbDir(File dir) {
		return "sql:" + dir.getAbsolutePath();
	}

	public static void checkExistingNSSCertRepos() throws CertificateReposHandlerException {
		File dir = getProfileDirectory();
		if (!new File(dir, "cert9.db").isFile() && !new File(dir, "cert8.db").isFile()) {
			throw new CertificateReposHandlerException(NSS_CERT_REPOS_NOT_FOUND_EXCEPTION, NSSPlatform.class.getCanonicalName(),
					"There is no NSS certificate database in " + dir);
		}
	}

	/**
	 * Creates an empty NSS certificate database (no password) in the profile folder, making the
	 * folder .mozilla/firefox/cs.default when there is no profile.
	 */
	public static void createANewNSSCertRepos() throws CertificateReposHandlerException {
		File dir = findProfileDirectory();
		if (dir == null) {
			dir = getCurrentPlatform().name().startsWith("windows")
					? new File(System.getenv("APPDATA") + "\\Mozilla\\Firefox\\Profiles\\cs.default")
					: new File(System.getProperty("user.home"), ".mozilla/firefox/cs.default");
			dir.mkdirs();
		}
		try {
			Object[] result = runTool("certutil", "-N", "-d", dbDir(dir), "--empty-password");
			if (((Integer) result[0]).intValue() != 0) {
				throw new CertificateReposHandlerException(NSS_CERT_REPOS_NOT_CREATED_EXCEPTION, NSSPlatform.class.getCanonicalName(),
						"Can not create the NSS certificate database: " + result[1]);
			}
		} catch (IOException ex) {
			throw new CertificateReposHandlerException(NSS_CERT_REPOS_NOT_CREATED_EXCEPTION, NSSPlatform.class.getCanonicalName(),
					"Can not create the NSS certificate database", ex);
		}
	}

	/**
	 * The profile's NSS certificate database exists and can be listed.
	 */
	public static void checkNSSCertRepos() throws CertificateReposHandlerException {
		checkExistingNSSCertRepos();
		File dir = getProfileDirectory();
		try {
			Object[] result = runTool("certutil", "-L", "-d", dbDir(dir));
			if (((Integer) result[0]).intValue() != 0) {
				throw new CertificateReposHandlerException(NSS_CERT_REPOS_NOT_FOUND_EXCEPTION, NSSPlatform.class.getCanonicalName(),
						"Can not open the NSS certificate database: " + result[1]);
			}
		} catch (IOException ex) {
			throw new CertificateReposHandlerException(NSS_CERT_REPOS_NOT_FOUND_EXCEPTION, NSSPlatform.class.getCanonicalName(),
					"Can not open the NSS certificate database", ex);
		}
	}

	protected static String listModules(String in_db_dir) throws NSSPlatformNSSCertReposException {
		try {
			Object[] result = runTool("modutil", "-list", "-dbdir", in_db_dir);
			if (((Integer) result[0]).intValue() != 0) {
				throw new NSSPlatformNSSCertReposException("Can not list the modules of " + in_db_dir + ": " + result[1]);
			}
			return (String) result[1];
		} catch (IOException ex) {
			throw new NSSPlatformNSSCertReposException(ex);
		}
	}

	/**
	 * The modules of the profile's database can be listed.
	 */
	public static void checkNSSModules() throws CertificateReposHandlerException, NSSPlatformNSSCertReposException {
		listModules(dbDir(getProfileDirectory()));
	}

	/**
	 * Some PKCS#11 module other than NSS's own is attached to the profile's database.
	 */
	public static void checkNSSPKCS11ExternalModules() throws NSSPlatformNSSExternalTokenNotFoundException,
			CertificateReposHandlerException, NSSPlatformNSSCertReposException {
		String modules = listModules(dbDir(getProfileDirectory()));
		for (String line : modules.split("\n")) {
			if (line.trim().startsWith("library name:") && !line.contains("NSS Internal") && line.trim().length() > "library name:".length()) {
				return;
			}
		}
		throw new NSSPlatformNSSExternalTokenNotFoundException("There is no external PKCS#11 module attached to the NSS database");
	}

	/**
	 * Attaches to the profile's database the known PKCS#11 libraries of the platform that are
	 * installed on this machine (the repository itself is opened again by the caller, through
	 * CertificateReposFactory).
	 */
	public static void installNSSPKCS11ExternalModules(String path) throws CertificateReposHandlerException,
			NSSPlatformNSSCertReposException, CertificateReposFactoryException {
		String[][] modules = isWindows(getCurrentPlatform()) ? externalModulesForWindows : externalModulesForLinux;
		for (String[] module : modules) {
			if (new File(module[1]).isFile()) {
				attachExternalModuleToNSSForExistingNSSCertRepos(module[0], module[1], null);
			}
		}
	}

	/**
	 * Returns the database folder (in_db_dir, or the profile's when null) after checking that a
	 * token of an external module is present in it.
	 */
	public static String checkAccessToNSSCertReposFromExternalTokens(boolean in_external_only, String in_db_dir)
			throws NSSPlatformNSSCertReposException, CertificateReposHandlerException {
		String dbDir = in_db_dir != null ? in_db_dir : dbDir(getProfileDirectory());
		String modules = listModules(dbDir);
		boolean internal = true;
		for (String line : modules.split("\n")) {
			line = line.trim();
			if (line.startsWith("library name:")) {
				internal = line.contains("NSS Internal") || line.length() <= "library name:".length();
			}
			if (line.startsWith("token:") && (!in_external_only || !internal)) {
				return dbDir;
			}
		}
		throw new NSSPlatformNSSCertReposException("There is no token accessible through the NSS database " + dbDir);
	}

	public static void attachExternalModuleToNSS(String in_module_name, String in_lib_file_name, String in_db_dir)
			throws NSSPlatformNSSCertReposException {
		try {
			Object[] result = runTool("modutil", "-force", "-add", in_module_name, "-libfile", in_lib_file_name, "-dbdir", in_db_dir);
			if (((Integer) result[0]).intValue() != 0) {
				throw new NSSPlatformNSSCertReposException("Can not attach the module " + in_module_name + ": " + result[1]);
			}
		} catch (IOException ex) {
			throw new NSSPlatformNSSCertReposException(ex);
		}
	}

	public static void attachExternalModuleToNSSForExistingNSSCertRepos(String in_module_name, String in_lib_file_name, String in_db_dir)
			throws NSSPlatformNSSCertReposException, CertificateReposHandlerException {
		attachExternalModuleToNSS(in_module_name, in_lib_file_name, in_db_dir != null ? in_db_dir : dbDir(getProfileDirectory()));
	}
}

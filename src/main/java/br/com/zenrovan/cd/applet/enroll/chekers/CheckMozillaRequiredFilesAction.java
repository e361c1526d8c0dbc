/*
 * Makes sure the NSS runtime under a local directory is complete, downloads and installs whatever
 * is missing, and reports whether PKCS#11 module registration was needed. run checks three things
 * in order: the base NSS files, the NSS utilities, and the external PKCS#11 modules. A missing
 * file set is fetched from urlToDownload joined by a slash to an archive name. The response stream
 * goes to NSSPlatform, which installs it into path. Library failures come out as MozillaException
 * with type 10. URI and I/O failures come out as RuntimeException.
 */
package br.com.zenrovan.cd.applet.enroll.chekers;

import br.com.zenrovan.cd.applet.enroll.jss.MozillaException;

import com.cs.security.nss.util.NSSPlatform;
import com.cs.security.nss.util.NSSPlatformNSSCertReposException;
import com.cs.security.nss.util.NSSPlatformNSSExternalTokenNotFoundException;
import com.cs.security.nss.util.NSSPlatformRequiredFileNotFoundException;
import com.cs.security.nss.util.NSSPlatformRequiredFilesForPlatformException;
import com.cs.security.nss.util.NSSPlatformUnZipException;
import com.cs.security.nss.util.NSSPlatformUnknowException;
import com.cs.security.repository.CertificateReposFactoryException;
import com.cs.security.repository.CertificateReposHandlerException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.PrivilegedAction;

import org.apache.log4j.Logger;

import sun.net.www.protocol.http.HttpURLConnection;

public class CheckMozillaRequiredFilesAction implements PrivilegedAction<Object> {

    protected static final Logger log = Logger.getLogger(CheckMozillaRequiredFilesAction.class);
    protected String urlToDownload = "";
    protected String path = "";
	/**
	 * These archive names are appended to the base URL. The two-argument constructor keeps the
	 * defaults shown here, and the four-argument one replaces them.
	 */
	private String mozillaLibPath = "NSS_LIB.zip";
	private String mozillaUtilPath = "NSS_UTILS.zip";
    
	public CheckMozillaRequiredFilesAction(String url, String path, String mozillaLibPath, String mozillaUtilPath) {
        this.urlToDownload = url;
        this.path = path;
		this.mozillaLibPath = mozillaLibPath;
		this.mozillaUtilPath = mozillaUtilPath;
    }

    public CheckMozillaRequiredFilesAction(String url, String path) {
        this.urlToDownload = url;
        this.path = path;
    }

    @Override
    public Object run() {
		URI uri = null;
        HttpURLConnection http = null;
        // Becomes true only when the external PKCS#11 modules had to be installed. It is the
        // Boolean that run returns.
        boolean reload = false;
        try {
            try {
                NSSPlatform.checkEnvironmentSettings(path);
            } catch (NSSPlatformRequiredFileNotFoundException ex) {
                //require files not found
                uri = new URI(urlToDownload + "/" + mozillaLibPath);
                URL url = uri.toURL();
                http = new HttpURLConnection(url, null);
                http.connect();
                InputStream inputStream = http.getInputStream();
                NSSPlatform.installRequiredFiles(inputStream, path);
            }

            try {
                // The utilities are checked separately from the base files. An exception escaping
                // the first step skips this one and every later step.
                NSSPlatform.checkNSSUtils(path);
            } catch (NSSPlatformRequiredFileNotFoundException ex) {
                //require files not found
                uri = new URI(urlToDownload + "/" + mozillaUtilPath);
                URL url = uri.toURL();
                http = new HttpURLConnection(url, null);
                http.connect();
                InputStream inputStream = http.getInputStream();
                NSSPlatform.installNSSUtils(inputStream, path);
            }
            try {
                // Unlike the two file checks, this one takes no path. When a module is missing it
                // is installed from path, and reload is flagged.
                NSSPlatform.checkNSSPKCS11ExternalModules();  
            } catch (NSSPlatformNSSExternalTokenNotFoundException ex) {
                NSSPlatform.installNSSPKCS11ExternalModules(path);
                reload = true;
            }
        } catch (NSSPlatformRequiredFilesForPlatformException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (NSSPlatformUnknowException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (URISyntaxException ex) {
            throw new RuntimeException(ex);
        } catch (MalformedURLException ex) {
            throw new RuntimeException(ex);
        } catch (IOException ex) {
			throw new RuntimeException(ex);
        } catch (NSSPlatformRequiredFileNotFoundException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (NSSPlatformUnZipException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        } catch (CertificateReposHandlerException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        } catch (CertificateReposFactoryException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        } catch (NSSPlatformNSSCertReposException ex) {
            throw new MozillaException(ex.getMessage(), 200, 10, ex);
        }
        return new Boolean(reload);
    }
}

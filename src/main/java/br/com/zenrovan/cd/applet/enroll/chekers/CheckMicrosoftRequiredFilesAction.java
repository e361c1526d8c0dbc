/*
 * Checks whether the native Microsoft crypto wrapper can be loaded and reports the result as a
 * Boolean. On Linux it returns false without loading anything. Elsewhere it runs an MSCAPILoad
 * action with privileges and returns true; an MSCAPIException becomes a RuntimeException.
 */
package br.com.zenrovan.cd.applet.enroll.chekers;

import com.cs.wrappers.load.MSCAPIException;
import com.cs.wrappers.load.MSCAPILoad;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.apache.log4j.Logger;

public class CheckMicrosoftRequiredFilesAction implements PrivilegedAction<Object> {

    protected Logger log = Logger.getLogger(CheckMicrosoftRequiredFilesAction.class);

    @Override
    public Object run() {
        try {
			String osName = System.getProperty("os.name");
            // The test is case-sensitive, so only an os.name value that contains "Linux" takes the
            // early false.
            if (osName.contains("Linux")) {
                return new Boolean(false);
            }
            log.info("checking CSPWrapperDLL... ");
            MSCAPILoad rs = new MSCAPILoad();
            AccessController.doPrivileged(rs);
            log.info("CSPWrapperDLL checked");
            return new Boolean(true);
        } catch (MSCAPIException ex) {
			throw new RuntimeException(ex);
        }
    }
}

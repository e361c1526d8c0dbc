/*
 * Builds the list of store names that the other Mozilla actions accept as a provider or CSP name.
 * Each token of each external PKCS#11 module yields one "module - token" entry, and "Mozilla
 * Internal Module" is appended last. run returns true and leaves the list in providers for
 * getProviders. Repository errors become MozillaException with type 10.
 */
package br.com.zenrovan.cd.applet.enroll.jss;

import br.com.zenrovan.cd.applet.enroll.password.callback.GUIPasswordCallbackForMozilla;

import com.cs.security.repository.CertificateReposHandlerException;
import com.cs.security.repository.CertificateReposMozillaPKCS11Handler;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RetrieveJSSProvidersAction implements PrivilegedAction<Object> {

    /**
     * The list is never cleared, so running the same instance again appends every entry again,
     * including a second internal module entry.
     */
    protected List<String> providers = new ArrayList<String>();
    protected Logger log = Logger.getLogger(RetrieveJSSProvidersAction.class);

    public Object run() {
        try {
            log.info("Retrieving mozilla providers...");
            CertificateReposMozillaPKCS11Handler handler = new CertificateReposMozillaPKCS11Handler();
            handler.setPasswordCallback(new GUIPasswordCallbackForMozilla());
            List<String> modulesNames = handler.getExternalTokenModuleNames();
            for (int i = 0; i < modulesNames.size(); i++) {
                List<String> tokens = handler.getListOfTokenFromModule(modulesNames.get(i));
                for (int j = 0; j < tokens.size(); j++) {
                    // The " - " separator is what the other actions split on, at its first
                    // occurrence, to recover module and token.
                    providers.add(modulesNames.get(i) + " - " + tokens.get(j));
                }
            }
            providers.add("Mozilla Internal Module");
            log.info("Listing...");
            for (String prov : providers) {
                log.info("-> " + prov);
            }
            return new Boolean(true);
        } catch (CertificateReposHandlerException ex) {
            throw new MozillaException(ex.getMessage(), ex.getErrorCode(), 10, ex);
        }
    }

    public List<String> getProviders() {
        return providers;
    }
}

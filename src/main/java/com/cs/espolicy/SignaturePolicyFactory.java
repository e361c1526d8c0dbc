/*
 * Obtains an ISignaturePolicy from a provider, which is either named in a properties resource, the
 * default CSSignaturePolicyProvider, or passed in by the caller. In each case the provider's
 * newInstance receives the policy key. The resource-driven path maps each reflective or I/O
 * failure to a SignaturePolicyFactoryException carrying one of the four codes declared here, while
 * provider exceptions pass through unchanged.
 */
package com.cs.espolicy;

import com.cs.espolicy.provider.CSSignaturePolicyProvider;
import com.cs.espolicy.provider.ISignaturePolicyProvider;
import com.cs.espolicy.provider.SignaturePolicyProviderException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SignaturePolicyFactory {

    public static final long INSTANTIATION_EXCEPTION = 0x01;
    public static final long ILLEGAL_ACCESS_EXCEPTION = 0x02;
    public static final long CLASS_NOT_FOUND_EXCEPTION = 0x03;
    public static final long IO_EXCEPTION = 0x04;

    /**
     * The private constructor leaves only the static methods for use.
     */
    private SignaturePolicyFactory() {
    }

    public static ISignaturePolicy newInstance(String in_propertyPPKey, String in_propertySPKey)
            throws SignaturePolicyFactoryException, SignaturePolicyProviderException {
        // The resource name is resolved relative to this class's package.
        URL url = SignaturePolicyFactory.class.getResource("SignaturePolicyProvider.properties");
        Properties properties = new Properties();
        try {
            InputStream in = url.openStream();
            // The inner try closes the stream even when parsing the properties fails.
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            // The first key's value must be the fully qualified name of a provider class.
            String sPPUrl = properties.getProperty(in_propertyPPKey);
            if (sPPUrl == null) {
                // A missing key is raised as ClassNotFoundException, so it lands in the same catch
                // and gets the same code as an unknown class name.
                throw new ClassNotFoundException(in_propertyPPKey);
            }
            // The system class loader is used, so the provider class must be visible to it, not
            // just to this class's loader.
            ClassLoader clLoader = ClassLoader.getSystemClassLoader();
            Class cl = clLoader.loadClass(sPPUrl);
            // Needs an accessible no-argument constructor; failures here map to
            // INSTANTIATION_EXCEPTION or ILLEGAL_ACCESS_EXCEPTION.
            ISignaturePolicyProvider signaturePolicyProvider = (ISignaturePolicyProvider) cl.newInstance();
            return signaturePolicyProvider.newInstance(in_propertySPKey);
        } catch (InstantiationException ex) {
            Logger.getLogger(SignaturePolicyFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyFactoryException(SignaturePolicyFactory.INSTANTIATION_EXCEPTION, SignaturePolicyFactory.class.getCanonicalName(),
                    "Can not instatiate this class: " + in_propertyPPKey, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SignaturePolicyFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyFactoryException(SignaturePolicyFactory.ILLEGAL_ACCESS_EXCEPTION, SignaturePolicyFactory.class.getCanonicalName(),
                    "Illegal acces for this class: " + in_propertyPPKey, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SignaturePolicyFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyFactoryException(SignaturePolicyFactory.CLASS_NOT_FOUND_EXCEPTION, SignaturePolicyFactory.class.getCanonicalName(),
                    "Class not found in the package: " + in_propertyPPKey, ex);
        } catch (IOException ex) {
            // Failing to open or read the properties resource maps to IO_EXCEPTION.
            Logger.getLogger(SignaturePolicyFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyFactoryException(SignaturePolicyFactory.IO_EXCEPTION, SignaturePolicyFactory.class.getCanonicalName(),
                    "Can not find and/or read the file: " + in_propertyPPKey, ex);
        }
    }

    public static ISignaturePolicy newInstance(String in_propertySPKey)
            throws SignaturePolicyFactoryException, SignaturePolicyProviderException {
        // A fresh default provider is created on each call, with no properties lookup.
        ISignaturePolicyProvider signaturePolicyProvider = new CSSignaturePolicyProvider();
        return signaturePolicyProvider.newInstance(in_propertySPKey);
    }

    public static ISignaturePolicy newInstance(ISignaturePolicyProvider in_signaturePolicyProvider, String in_propertySPKey)
            throws SignaturePolicyFactoryException, SignaturePolicyProviderException {
        return in_signaturePolicyProvider.newInstance(in_propertySPKey);
    }
}

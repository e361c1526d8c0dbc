/*
 * Creates ISignaturePolicy implementations by name. A properties file stored beside this class
 * maps each type key to a class name; newInstance reads the file on every call, looks up the key,
 * loads that class through the system class loader and creates it with its no-argument
 * constructor. Each reflective or I/O failure is logged and rethrown as
 * SignaturePolicyProviderException carrying one of the numeric codes declared here.
 */
package com.cs.espolicy.provider;

import com.cs.espolicy.ISignaturePolicy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class CSSignaturePolicyProvider implements ISignaturePolicyProvider
{

    /**
     * Codes passed to SignaturePolicyProviderException, one per failure kind handled by
     * newInstance.
     */
    public final static long INSTANTIATION_EXCEPTION    = 1L;
    public final static long ILLEGAL_ACCESS_EXCEPTION   = 2L;
    public final static long CLASS_NOT_FOUND_EXCEPTION   = 3L;
    public final static long IO_EXCEPTION               = 4L;

    public CSSignaturePolicyProvider()
    {

    }

    @Override
    public ISignaturePolicy newInstance(String type) throws SignaturePolicyProviderException
    {

        // The file is looked up relative to this class's package, not the classpath root.
        URL url = CSSignaturePolicyProvider.class.getResource("CSSignaturePolicyProvider.properties");

        // create and load default properties
        Properties properties = new Properties();

        try
        {
            // The resource is read as a stream, so it may also be an entry inside a jar.
            InputStream in = url.openStream();
            try
            {
                properties.load(in);
            } finally
            {
                // Closing in finally releases the stream even when load throws.
                in.close();
            }

            String sPUrl = properties.getProperty(type);
            if (sPUrl == null)
            {
                // A type with no entry in the file is reported the same way as a class that cannot
                // be loaded, with code 3.
                throw new ClassNotFoundException(type);
            }

            // The system loader is used rather than this class's loader, so the named class must
            // be visible on the application classpath.
            ClassLoader clLoader = ClassLoader.getSystemClassLoader();

            Class cl = clLoader.loadClass(sPUrl);

            // Class.newInstance needs an accessible no-argument constructor; otherwise
            // InstantiationException or IllegalAccessException is thrown.
            return (ISignaturePolicy) cl.newInstance();

        } catch (InstantiationException ex)
        {
            // Each failure is logged at FATAL under the exception class's logger name, then
            // wrapped with its code and the requested type.
            Logger.getLogger(SignaturePolicyProviderException.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyProviderException(INSTANTIATION_EXCEPTION, this.getClass().getCanonicalName(), "Can not instatiate this class: " + type, ex);
        } catch (IllegalAccessException ex)
        {
            Logger.getLogger(SignaturePolicyProviderException.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyProviderException(ILLEGAL_ACCESS_EXCEPTION, this.getClass().getCanonicalName(), "Illegal acces for this class: " + type, ex);
        } catch (ClassNotFoundException ex)
        {
            Logger.getLogger(SignaturePolicyProviderException.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyProviderException(CLASS_NOT_FOUND_EXCEPTION, this.getClass().getCanonicalName(), "Class not found in the package: " + type, ex);
        } catch (IOException ex)
        {
            Logger.getLogger(SignaturePolicyProviderException.class.getName()).log(Level.FATAL, null, ex);
            throw new SignaturePolicyProviderException(IO_EXCEPTION, this.getClass().getCanonicalName(), "Can not find and/or read the file: " + type, ex);
        }
    }
}

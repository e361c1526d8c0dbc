/*
 * Resolves a concrete CertificateRequestFactory subclass by class name and creates it
 * reflectively, either from a properties resource keyed by type or from a CSProvider property.
 * Callers then parse certification requests through the two abstract generateCertificateRequest
 * methods. Each checked failure during lookup is logged at FATAL and rethrown as a
 * CertificateRequestFactoryException carrying one of the numeric codes declared here, with the
 * requested type in its message.
 */
package com.cs.security.factory;

import com.cs.security.interfaces.CertificateRequest;
import com.cs.security.provider.CSProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.Provider;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class is an abstract factory
 */
public abstract class CertificateRequestFactory {
    /**
     * Error codes put into CertificateRequestFactoryException, one per caught failure: 1
     * instantiation, 2 access, 3 missing class or missing properties entry, 4 reading the
     * properties resource.
     */
    public static final long INSTANTIATION_EXCEPTION = 1;
    public static final long ILLEGAL_ACCESS_EXCEPTION = 2;
    public static final long CLASS_NOT_FOUND_EXCEPTION = 3;
    public static final long IO_EXCEPTION = 4;
    public static CertificateRequestFactory getInstance(String type) throws CertificateRequestFactoryException {
        // The resource is resolved relative to this class's package and is reloaded on every call;
        // nothing is cached between calls.
        URL url = CertificateRequestFactory.class.getResource("CertificateRequestFactory.properties");
        Properties properties = new Properties();
        try {
            // The resource is read as a stream, so it may also be an entry inside a jar.
            InputStream in = url.openStream();
            try {
                properties.load(in);
            } finally {
                // Closing in finally releases the stream even when load fails, and that
                // IOException then reaches the code 4 handler.
                in.close();
            }
            String sPPUrl = properties.getProperty(type);
            // An unknown type is folded into the class-not-found path, so getInstance("X") with no
            // X entry fails with code 3 and a message ending in X.
            if (sPPUrl == null) {
                throw new ClassNotFoundException(type);
            }
            // Only classes visible to the system class loader can be named in the resource.
            ClassLoader clLoader = ClassLoader.getSystemClassLoader();
            Class cl = clLoader.loadClass(sPPUrl);
            // The class needs an accessible no-argument constructor, and a class that is not a
            // CertificateRequestFactory fails the cast with an unchecked ClassCastException, which
            // none of the handlers catch.
            return (CertificateRequestFactory)(cl.newInstance());
        } catch (InstantiationException ex) {
            Logger.getLogger(CertificateRequestFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestFactoryException(
                INSTANTIATION_EXCEPTION, 
                CertificateRequestFactory.class.getCanonicalName(), 
                "Can not instatiate this class: " + type,
                ex
            );
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CertificateRequestFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestFactoryException(
                ILLEGAL_ACCESS_EXCEPTION,
                CertificateRequestFactory.class.getCanonicalName(), 
                "Illegal acces for this class: " + type,
                ex
            );
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CertificateRequestFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestFactoryException(
                CLASS_NOT_FOUND_EXCEPTION,
                CertificateRequestFactory.class.getCanonicalName(),
                "Class not found in the package: " + type,
                ex
            );
        } catch (IOException ex) {
            Logger.getLogger(CertificateRequestFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestFactoryException(
                IO_EXCEPTION,
                CertificateRequestFactory.class.getCanonicalName(),
                "Can not find and/or read the file: " + type,
                ex
            );
        }
    }
    /**
     * The provider must be a CSProvider for the cast to succeed, and the class name always comes
     * from its PKCS10 property; type appears only in error messages. No resource is read, so there
     * is no code 4 case here.
     */
    public static CertificateRequestFactory getInstance(String type, Provider provider) throws CertificateRequestFactoryException {
        try {
            String sPPUrl = ((CSProvider)provider).getProperty("PKCS10");
            Class cl = Class.forName(sPPUrl);
            return (CertificateRequestFactory)(cl.newInstance());
        } catch (InstantiationException ex) {
            Logger.getLogger(CertificateRequestFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestFactoryException(
                INSTANTIATION_EXCEPTION, 
                CertificateRequestFactory.class.getCanonicalName(), 
                "Can not instatiate this class: " + type,
                ex
            );
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CertificateRequestFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestFactoryException(
                ILLEGAL_ACCESS_EXCEPTION,
                CertificateRequestFactory.class.getCanonicalName(), 
                "Illegal acces for this class: " + type,
                ex
            );
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CertificateRequestFactory.class.getName()).log(Level.FATAL, null, ex);
            throw new CertificateRequestFactoryException(
                CLASS_NOT_FOUND_EXCEPTION,
                CertificateRequestFactory.class.getCanonicalName(),
                "Class not found in the package: " + type,
                ex
            );
        }
    }
    /**
     * Subclasses build a request either from a stream or from an encoded string.
     */
    public abstract CertificateRequest generateCertificateRequest(InputStream in) throws IOException, CertificateRequestFactoryException;
    public abstract CertificateRequest generateCertificateRequest(String encoded) throws  IOException, CertificateRequestFactoryException;
}

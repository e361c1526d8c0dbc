/*
 * Translates between the space-separated OID strings used by the ASN.1 layer and Java names for
 * signature, asymmetric key and digest algorithms. Each direction is a chain of comparisons, and
 * unmatched input yields an empty string rather than an error, so callers must test for "". Only
 * the two methods that call setValueAsString can throw, and they wrap CSASN1Exception in
 * SecurityUtilException.
 */
package com.cs.security.jce.util;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

public class AlgorithmUtil {
    
    /**
     * The OID is parsed first, so malformed text throws before any comparison; for example "1 2
     * 840 113549 1 1 11" yields SHA256WithRSA.
     */
    public static String convertToJavaSignatureAlgorithm(String oid) throws SecurityUtilException {
        String javaOid = "";
        CSASN1ObjectIdentifier algOid = new CSASN1ObjectIdentifier();
        try {
            algOid.setValueAsString(oid);
            if (algOid.compare("1 2 840 113549 1 1 5")) {
                javaOid = "SHA1WithRSA";
            } else if (algOid.compare("1 2 840 113549 1 1 11")) { 
                javaOid = "SHA256WithRSA";
            } else if (algOid.compare("1 2 840 113549 1 1 12")) {
                javaOid = "SHA384WithRSA";
            } else if (algOid.compare("1 2 840 113549 1 1 13")) {
                javaOid = "SHA512WithRSA";
            } else if (algOid.compare("1 2 840 113549 1 1 4")) {
                javaOid = "MD5WithRSA";
            } else if (algOid.compare("1 3 14 3 2 29") || algOid.compare("1.3.14.3.2.29")) {
                javaOid = "SHA1WithRSA";
            } else {
                javaOid = "";
            }
            return javaOid;
        } catch (CSASN1Exception ex) {
            throw new SecurityUtilException(ex);
        }
    }
    
    /**
     * Matching ignores case, so "sha1withrsa" gives "1 2 840 113549 1 1 5", which
     * convertToJavaSignatureAlgorithm maps back to SHA1WithRSA.
     */
    public static String convertFromJavaSignatureAlgorithm(String oid) {
        String asn1Oid="";
        if(oid.equalsIgnoreCase("SHA1WithRSA")) {
            asn1Oid = "1 2 840 113549 1 1 5";
        } else if(oid.equalsIgnoreCase("SHA256WithRSA")) { 
            asn1Oid = "1 2 840 113549 1 1 11";
        } else if(oid.equalsIgnoreCase("SHA384WithRSA")) {
            asn1Oid = "1 2 840 113549 1 1 12";
        } else if(oid.equalsIgnoreCase("SHA512WithRSA")) {
            asn1Oid = "1 2 840 113549 1 1 13";
        } else if(oid.equalsIgnoreCase("MD5WithRSA")) {
            asn1Oid = "1 2 840 113549 1 1 4";
        } else {
            asn1Oid = "";
        }
        return asn1Oid;
    }
    
    public static String convertToJavaAsymKeyAlgorithm(String oid) throws SecurityUtilException {
        String javaOid = "";
        CSASN1ObjectIdentifier algOid = new CSASN1ObjectIdentifier();
        try {
            algOid.setValueAsString(oid);
            if (algOid.compare("1 2 840 113549 1 1 1")) {
                javaOid = "RSA";
            } else {
                //TODO: more algorithms
                javaOid = "";
            }
            return javaOid;
        } catch (CSASN1Exception ex) {
            throw new SecurityUtilException(ex);
        }
    }
    
    /**
     * Accepts either the Java name or the OID itself, so the RSA OID passes through unchanged; any
     * other input returns "".
     */
    public static String convertFromJavaAsymKeyAlgorithm(String oid) {
        String asn1Oid="";
        if(oid.equalsIgnoreCase("RSA") || oid.compareToIgnoreCase("1 2 840 113549 1 1 1")==0)
            asn1Oid = "1 2 840 113549 1 1 1";
        return asn1Oid;
    }
    
    public static String convertToJavaHashAlgorithm(String oid) {
        String javaOid = "";
        // Unlike the signature and key methods, this one sets the OID through the constructor, and
        // it catches and declares no checked exception.
        CSASN1ObjectIdentifier asn1ObjectIdentifier = new CSASN1ObjectIdentifier(oid);
        if (asn1ObjectIdentifier.compare("1 3 14 3 2 26")) {
            javaOid = "SHA-1";
        } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 1")) {
            javaOid = "SHA-256";
        } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 2")) {
            javaOid = "SHA-384";
        } else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 3")) {
            javaOid = "SHA-512";
        } else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 5")) {
            javaOid = "MD5";
        } else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 2")) {
            javaOid = "MD2";
        } else if (oid.equalsIgnoreCase("1 3 14 3 2 26")|| oid.equalsIgnoreCase("1.3.14.3.2.26")) {
            javaOid = "SHA-1";
        }
        return javaOid;
    }
    
    /**
     * Signature names are accepted too and mapped to their digest OID: SHA256WithRSA gives "2 16
     * 840 1 101 3 4 2 1", which convertToJavaHashAlgorithm turns into SHA-256. MD2 has no entry in
     * this direction.
     */
    public static String convertFromJavaHashAlgorithm(String alg) {
        String asn1Oid = "";
        if(alg.equalsIgnoreCase("SHA1") || alg.equalsIgnoreCase("SHA-1") || alg.equalsIgnoreCase("SHA1WithRSA")) {
            asn1Oid = "1 3 14 3 2 26";
        } else if(alg.equalsIgnoreCase("SHA256") || alg.equalsIgnoreCase("SHA-256") || alg.equalsIgnoreCase("SHA256WithRSA")) {
            asn1Oid = "2 16 840 1 101 3 4 2 1";
        } else if(alg.equalsIgnoreCase("SHA384") || alg.equalsIgnoreCase("SHA-384") || alg.equalsIgnoreCase("SHA384WithRSA")) {
            asn1Oid = "2 16 840 1 101 3 4 2 2";
        } else if(alg.equalsIgnoreCase("SHA512") || alg.equalsIgnoreCase("SHA-512") || alg.equalsIgnoreCase("SHA512WithRSA")) {
            asn1Oid = "2 16 840 1 101 3 4 2 3";
        } else if(alg.equalsIgnoreCase("MD5") || alg.equalsIgnoreCase("MD5WithRSA")) {
            asn1Oid = "1 2 840 113549 2 5";
        } else {
            asn1Oid = "";
        }
        return asn1Oid;
    }
}

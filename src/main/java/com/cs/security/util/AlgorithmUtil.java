/*
 * Translates algorithm identifiers between space-separated object identifier strings and the
 * algorithm names the Java security API uses, through stateless static methods. Methods that take
 * an identifier wrap it in a CSASN1ObjectIdentifier and test it against fixed strings in order
 * with compare, stopping at the first match. Methods that take an API name use case-insensitive
 * string equality instead. Further helpers reduce a signature identifier to its digest or key
 * identifier, or rebuild a signature identifier from a key identifier plus a digest identifier.
 * Unrecognised input gives an empty string; only the two methods that parse with setValueAsString
 * can throw, wrapping parse failures in SecurityUtilException.
 */
package com.cs.security.util;

import com.cs.asn1.CSASN1Exception;
import com.cs.asn1.CSASN1ObjectIdentifier;

/**
 * Class to manage Algorithm Identifiers
 *
 */
public class AlgorithmUtil
{
	/**
	 * Method to convert the Algorithm ID (from ASN1 Notation) to the API naming
	 * @param oid
	 * @return
	 */
    public static String convertToJavaSignatureAlgorithm(String oid)
            throws SecurityUtilException
    {
        // Stays empty unless a branch below matches, so an unknown identifier yields an empty
        // string rather than an error.
        String javaOid = "";

        CSASN1ObjectIdentifier algOid = new CSASN1ObjectIdentifier();

        try
        {
            // A CSASN1Exception raised while parsing is caught below and rethrown wrapped, so
            // callers only see SecurityUtilException.
            algOid.setValueAsString(oid);
            // Branches are tested in order and the first match wins; for example "1 2 840 113549 1
            // 1 11" fails the first test and gives "SHA256WithRSA".
            if (algOid.compare("1 2 840 113549 1 1 5"))
            {
                javaOid = "SHA1WithRSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 11"))
            {
                javaOid = "SHA256WithRSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 12"))
            {
                javaOid = "SHA384WithRSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 13"))
            {
                javaOid = "SHA512WithRSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 4"))
            {
                javaOid = "MD5WithRSA";
            }
            else if (algOid.compare("1 3 14 3 2 29") ||
                     algOid.compare("1.3.14.3.2.29"))
            {
                // This identifier is tested in both its space and dot spellings and gives the same
                // name as the first branch, so two different identifiers produce "SHA1WithRSA".
                javaOid = "SHA1WithRSA";
            }
            else
            {
                javaOid = "";
            }
        }
        catch (CSASN1Exception ex)
        {
            // The parse failure is kept as the nested cause so its detail reaches the caller.
            throw new SecurityUtilException(ex);
        }
        return javaOid;
    }

    /**
     * Method to convert the Algorithm ID from API naming to ASN1 notation
     * @param oid
     * @return
     */
    public static String convertFromJavaSignatureAlgorithm(String oid) {
        String asn1Oid = "";
        // Matching ignores case, so "sha256withrsa" gives the same identifier as "SHA256WithRSA";
        // a null argument throws NullPointerException here. Only the five names below map back, so
        // "1 3 14 3 2 29", which convertToJavaSignatureAlgorithm accepts, is never produced.
        if (oid.equalsIgnoreCase("SHA1WithRSA"))
        {
            asn1Oid = "1 2 840 113549 1 1 5";
        }
        else if (oid.equalsIgnoreCase("SHA256WithRSA"))
        {
            asn1Oid = "1 2 840 113549 1 1 11";
        }
        else if (oid.equalsIgnoreCase("SHA384WithRSA"))
        {
            asn1Oid = "1 2 840 113549 1 1 12";
        }
        else if (oid.equalsIgnoreCase("SHA512WithRSA"))
        {
            asn1Oid = "1 2 840 113549 1 1 13";
        }
        else if (oid.equalsIgnoreCase("MD5WithRSA"))
        {
            asn1Oid = "1 2 840 113549 1 1 4";
        }
        else
        {
            asn1Oid = "";
        }

        // An empty result means the name is not one of the five handled above.
        return asn1Oid;
    }

    /**
     * Method to convert the Algorithm ID (from ASN1 Notation) to the API naming
     * @param oid
     * @return
     */
    public static String convertToJavaAsymKeyAlgorithm(String oid)
            throws SecurityUtilException {
        // Every recognised identifier, whether the bare key identifier or any of the signature
        // identifiers, collapses to "RSA"; only unmatched input leaves this empty.
        String javaOid = "";

        CSASN1ObjectIdentifier algOid = new CSASN1ObjectIdentifier();

        try
        {
            // Parse failures here are handled the same way as in convertToJavaSignatureAlgorithm.
            algOid.setValueAsString(oid);
            if (algOid.compare("1 2 840 113549 1 1 1"))
            {
                javaOid = "RSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 5"))
            {
                javaOid = "RSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 11"))
            {
                javaOid = "RSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 12"))
            {
                javaOid = "RSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 13"))
            {
                javaOid = "RSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 4"))
            {
                javaOid = "RSA";
            }
            else if (algOid.compare("1 2 840 113549 1 1 2"))
            {
                // This identifier is accepted here although convertToJavaSignatureAlgorithm has no
                // name for it, so the two methods do not accept the same inputs.
                javaOid = "RSA";
            }
            else if (algOid.compare("1 3 14 3 2 29") ||
                     algOid.compare("1.3.14.3.2.29"))
            {
                javaOid = "RSA";
            }
            else
            {
                javaOid = "";
            }
        }
        catch (CSASN1Exception ex)
        {
            throw new SecurityUtilException(ex);
        }
        return javaOid;
    }

    /**
     * Method to convert the Algorithm ID from API naming to ASN1 notation
     * @param oid
     * @return
     */
    public static String convertFromJavaAsymKeyAlgorithm(String oid) {
        String asn1Oid = "";

        // Only "RSA", in any case, maps back; the result is the key identifier that
        // convertToAsymKeyAlgorithm returns for every identifier it recognises.
        if (oid.equalsIgnoreCase("RSA"))
        {
            asn1Oid = "1 2 840 113549 1 1 1";
        }

        return asn1Oid;
    }

    /**
     * Method to convert Algorithm ID from ASN1 notation to API naming
     * @param oid
     * @return the hash algorithm in the format understood by the Java API
     */
    public static String convertToJavaHashAlgorithm(String oid)
    {
        String                      javaOid                 = "";
        // Built through the constructor rather than setValueAsString, so no CSASN1Exception is
        // caught or declared in this method.
        CSASN1ObjectIdentifier      asn1ObjectIdentifier    = new CSASN1ObjectIdentifier(oid);

        // Plain digest identifiers are tested first, then signature identifiers, each mapped to
        // the digest it uses; for example "1 2 840 113549 1 1 12" fails the first nine tests and
        // gives "SHA-384".
        if (asn1ObjectIdentifier.compare("1 3 14 3 2 26"))
        {
            javaOid = "SHA-1";
        }
        else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 1"))
        {
            javaOid = "SHA-256";
        }
        else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 2"))
        {
            javaOid = "SHA-384";
        }
        else if (asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 3"))
        {
            javaOid = "SHA-512";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 5"))
        {
            javaOid = "MD5";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 2 2"))
        {
            javaOid = "MD2";
        }
        else if (oid.equalsIgnoreCase("1 3 14 3 2 26") ||
                 oid.equalsIgnoreCase("1.3.14.3.2.26"))
        {
            javaOid = "SHA-1";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 5"))
        {
            javaOid = "SHA-1";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 11"))
        {
            javaOid = "SHA-256";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 12"))
        {
            javaOid = "SHA-384";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 13"))
        {
            javaOid = "SHA-512";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 4"))
        {
            javaOid = "MD5";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 2"))
        {
            javaOid = "MD2";
        }
        else if (asn1ObjectIdentifier.compare("1 3 14 3 2 29") ||
                 asn1ObjectIdentifier.compare("1.3.14.3.2.29"))
        {
            javaOid = "SHA-1";
        }

        // Empty when nothing matched, including the bare key identifier "1 2 840 113549 1 1 1",
        // which the key-algorithm methods accept.
        return javaOid;
    }

    /**
     * Method to convert Algorithm ID to a valid Hash Algorithm
     * @param algId
     * @return
     */
    public static String convertToHashAlgorithm(String algId)
    {
        // Returns a digest identifier, not a name: each branch accepts a signature identifier or
        // the digest identifier itself and returns that digest identifier, so feeding a result
        // back in returns it unchanged. For example "1 2 840 113549 1 1 11" gives "2 16 840 1 101
        // 3 4 2 1", which convertToJavaHashAlgorithm turns into "SHA-256".
        CSASN1ObjectIdentifier  asn1ObjectIdentifier    = new CSASN1ObjectIdentifier(algId);

        if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 5") ||
            asn1ObjectIdentifier.compare("1 3 14 3 2 26"))
        {
            return "1 3 14 3 2 26";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 11") ||
                 asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 1"))
        {
            return "2 16 840 1 101 3 4 2 1";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 12") ||
                 asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 2"))
        {
            return "2 16 840 1 101 3 4 2 2";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 13") ||
                 asn1ObjectIdentifier.compare("2 16 840 1 101 3 4 2 3"))
        {
            return "2 16 840 1 101 3 4 2 3";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 4") ||
                 asn1ObjectIdentifier.compare("1 2 840 113549 2 5"))
        {
            return "1 2 840 113549 2 5";
        }
        else if (asn1ObjectIdentifier.compare("1 2 840 113549 1 1 2") ||
                 asn1ObjectIdentifier.compare("1 2 840 113549 2 2"))
        {
            return "1 2 840 113549 2 2";
        }
        else if (asn1ObjectIdentifier.compare("1 3 14 3 2 26") ||
                 asn1ObjectIdentifier.compare("1.3.14.3.2.26"))
        {
            return "1 3 14 3 2 26";
        }
        else if (asn1ObjectIdentifier.compare("1 3 14 3 2 29") ||
                 asn1ObjectIdentifier.compare("1.3.14.3.2.29"))
        {
            // Both spellings of this identifier give the same digest identifier as the first
            // branch.
            return "1 3 14 3 2 26";
        }

        // An empty string marks unmatched input; nothing is thrown.
        return "";
    }

    /**
     * Method to convert a signature or key Algorithm ID to the asymmetric key Algorithm ID
     * @param oid
     * @return
     */
    public static String convertToAsymKeyAlgorithm(String oid)
    {
        // Every matching branch returns the same key identifier, so the chain only separates known
        // identifiers from unknown ones; it accepts the same identifiers as
        // convertToJavaAsymKeyAlgorithm.
        CSASN1ObjectIdentifier algOid = new CSASN1ObjectIdentifier(oid);

        if (algOid.compare("1 2 840 113549 1 1 1"))
        {
            return "1 2 840 113549 1 1 1";
        }
        else if (algOid.compare("1 2 840 113549 1 1 5"))
        {
            return "1 2 840 113549 1 1 1";
        }
        else if (algOid.compare("1 2 840 113549 1 1 11"))
        {
            return "1 2 840 113549 1 1 1";
        }
        else if (algOid.compare("1 2 840 113549 1 1 12"))
        {
            return "1 2 840 113549 1 1 1";
        }
        else if (algOid.compare("1 2 840 113549 1 1 13"))
        {
            return "1 2 840 113549 1 1 1";
        }
        else if (algOid.compare("1 2 840 113549 1 1 4"))
        {
            return "1 2 840 113549 1 1 1";
        }
        else if (algOid.compare("1 2 840 113549 1 1 2"))
        {
            return "1 2 840 113549 1 1 1";
        }
        else if (algOid.compare("1 3 14 3 2 29") ||
                 algOid.compare("1.3.14.3.2.29"))
        {
            return "1 2 840 113549 1 1 1";
        }

        return "";
    }

    /**
     * Method to build the combined signature Algorithm ID; a plain key algorithm
     * is combined with the given digest Algorithm ID
     * @param oidSig
     * @param oidDigest
     * @return
     */
    public static String convertToSignatureAndDigestAlgorithm(String oidSig, String oidDigest)
    {
        CSASN1ObjectIdentifier algOidSig = new CSASN1ObjectIdentifier(oidSig);
        CSASN1ObjectIdentifier algOidDig;

        // When oidSig already names a signature with a digest it is returned unchanged and
        // oidDigest is ignored; only the bare key identifier or "1 3 14 3 2 29" in either spelling
        // goes on to the digest lookup.
        if (algOidSig.compare("1 2 840 113549 1 1 5"))
        {
            return "1 2 840 113549 1 1 5";
        }
        else if (algOidSig.compare("1 2 840 113549 1 1 11"))
        {
            return "1 2 840 113549 1 1 11";
        }
        else if (algOidSig.compare("1 2 840 113549 1 1 12"))
        {
            return "1 2 840 113549 1 1 12";
        }
        else if (algOidSig.compare("1 2 840 113549 1 1 13"))
        {
            return "1 2 840 113549 1 1 13";
        }
        else if (algOidSig.compare("1 2 840 113549 1 1 4"))
        {
            return "1 2 840 113549 1 1 4";
        }
        else if (algOidSig.compare("1 2 840 113549 1 1 2"))
        {
            return "1 2 840 113549 1 1 2";
        }
        else if (algOidSig.compare("1 2 840 113549 1 1 1") ||
                 algOidSig.compare("1 3 14 3 2 29") ||
                 algOidSig.compare("1.3.14.3.2.29"))
        {
            // The digest identifier is parsed only on this path. Example: oidSig "1 2 840 113549 1
            // 1 1" with oidDigest "2 16 840 1 101 3 4 2 1" returns "1 2 840 113549 1 1 11"; oidSig
            // "1 3 14 3 2 29" with digest "1 3 14 3 2 26" returns "1 2 840 113549 1 1 5", not the
            // input identifier.
            algOidDig = new CSASN1ObjectIdentifier(oidDigest);

            if (algOidDig.compare("1 3 14 3 2 26"))
            {
                return "1 2 840 113549 1 1 5";
            }
            else if (algOidDig.compare("2 16 840 1 101 3 4 2 1"))
            {
                return "1 2 840 113549 1 1 11";
            }
            else if (algOidDig.compare("2 16 840 1 101 3 4 2 2"))
            {
                return "1 2 840 113549 1 1 12";
            }
            else if (algOidDig.compare("2 16 840 1 101 3 4 2 3"))
            {
                return "1 2 840 113549 1 1 13";
            }
            else if (algOidDig.compare("1 2 840 113549 2 2"))
            {
                return "1 2 840 113549 1 1 2";
            }
            else if (algOidDig.compare("1 2 840 113549 2 5"))
            {
                return "1 2 840 113549 1 1 4";
            }
            else
            {
                // An unknown digest gives an empty string even though oidSig was recognised.
                return "";
            }
        }

        // Reached only when oidSig matches none of the branches above.
        return "";
    }

    /**
     * Method to convert from the API name for Hash algorithms to ASN1 Notation
     * @param alg
     * @return
     */
    public static String convertFromJavaHashAlgorithm(String alg)
    {
        String asn1Oid = "";
        // Several spellings per digest are accepted, with or without a hyphen and even a full
        // signature name, so "SHA256WithRSA" gives the SHA-256 digest identifier directly; "SHA2"
        // is also taken as SHA-256. A null argument throws NullPointerException here.
        if (alg.equalsIgnoreCase("SHA1") || alg.equalsIgnoreCase("SHA-1") ||
                alg.equalsIgnoreCase("SHA1WithRSA"))
        {
            asn1Oid = "1 3 14 3 2 26";
        }
        else if (alg.equalsIgnoreCase("SHA2") || alg.equalsIgnoreCase("SHA256") ||
                 alg.equalsIgnoreCase("SHA-256") || alg.equalsIgnoreCase("SHA256WithRSA"))
        {
            asn1Oid = "2 16 840 1 101 3 4 2 1";
        }
        else if (alg.equalsIgnoreCase("SHA384") || alg.equalsIgnoreCase("SHA-384") ||
                 alg.equalsIgnoreCase("SHA384WithRSA"))
        {
            asn1Oid = "2 16 840 1 101 3 4 2 2";
        }
        else if (alg.equalsIgnoreCase("SHA512") || alg.equalsIgnoreCase("SHA-512") ||
                 alg.equalsIgnoreCase("SHA512WithRSA"))
        {
            asn1Oid = "2 16 840 1 101 3 4 2 3";
        }
        else if (alg.equalsIgnoreCase("MD5") || alg.equalsIgnoreCase("MD5WithRSA"))
        {
            asn1Oid = "1 2 840 113549 2 5";
        }
        else
        {
            asn1Oid = "";
        }
        // The results are the digest identifiers convertToHashAlgorithm returns, except "1 2 840
        // 113549 2 2", which no name here produces.
        return asn1Oid;
    }
}

/*
 * Produces a random challenge string: 20 seed bytes from a SUN SHA1PRNG generator are hashed with
 * SHA-1 and returned PEM encoded with PEMTypes.none. A missing algorithm or provider and encoding
 * errors are logged at FATAL and wrapped in ChallengeResponseException.
 */
package com.cs.sdk.security;

import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ChallengeResponse {

    public ChallengeResponse() {
    }

    public String produceChallenge() throws ChallengeResponseException {
        byte[] data         = null;
        byte[] hash         = null;
        MessageDigest md    = null;
        try {
            // A new generator each call; the SUN provider must be installed or
            // NoSuchProviderException is raised.
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
            data = random.generateSeed(20);

            // SHA-1 yields a 20-byte digest, so every challenge encodes the same amount of data.
            md = MessageDigest.getInstance("SHA-1");
            md.update(data);
            hash = md.digest();
            PEM pem = new PEM();
            return pem.encodeToPEM(hash, PEMTypes.none);
        } catch (PEMException ex) {
            Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
            throw new ChallengeResponseException(ex);
        } catch (NoSuchProviderException ex) {
            Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
            throw new ChallengeResponseException(ex);
        } catch (NoSuchAlgorithmException ex) {
            Logger.getLogger(getClass().getName()).log(Level.FATAL, null, ex);
            throw new ChallengeResponseException(ex);
        }
    }
}

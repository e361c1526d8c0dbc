/*
 * Produces a container name from random data, as a PrivilegedAction whose run returns
 * genChallenge's result.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.util.Random;

/**
 * <p>Title: ContainerNameGenerator.java</p>
 * <p><b>Objetivo:</b>Gera um container name a partir de texto aleatorio.</p>
 *
 */
public class ContainerNameGenerator  implements PrivilegedAction<Object> {


    /**
	 * 
	 * Gera o desafio aleatorio
	 * @return String
	 * 
	 */
	private String genChallenge(){
		try{
		    
			Random randomGenerator = new Random();
		    // Hashes 1024 random bits with SHA-1 and encodes the 20-byte digest through PEM with
		    // no type, replacing '/' with '+' so the name holds no slash. Either checked failure
		    // yields the fixed name DEFAULT.
		    BigInteger bi = new BigInteger(1024,randomGenerator);
		    MessageDigest mdSHA1 = MessageDigest.getInstance("SHA1");  
		    PEM opa = new PEM();
		    return opa.encodeToPEM(mdSHA1.digest(bi.toByteArray()),PEMTypes.none).replace("/","+");
		    
		}
	    catch (PEMException ex){
		ex.printStackTrace();
		return "DEFAULT";
	    }
	    catch (NoSuchAlgorithmException ex){
		ex.printStackTrace();
		return "DEFAULT";
	    }
	}
    
    public Object run() {
    	return this.genChallenge();
    }
}

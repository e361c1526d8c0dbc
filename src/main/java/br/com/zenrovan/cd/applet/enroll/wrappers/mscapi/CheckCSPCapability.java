/*
 * Tests whether the CSP holding a given certificate can create a key of keySize bits and sign with
 * hashAlg, by doing both with a throwaway key. run finds the CSP from the hex thumbprint,
 * generates an RSA pair in a freshly named container, signs a fixed buffer and returns true.
 * Whenever generation succeeded, the finally block removes the pair, whether or not signing
 * worked. Failures surface as exceptions, never as a false result.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.crypto.RSAPrivateKeyCSBridgeToMSImpl;
import com.cs.mscapi.enroll.MSCAPIEnroll;
import com.cs.mscapi.wrapper.MSCAPIWrapper;
import com.cs.util.encode.Hex;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.wrappers.load.MSCAPIException;

import java.security.AccessController;
import java.security.KeyPair;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckCSPCapability  implements PrivilegedAction<Object> {
    private String certificateThumbprint;
    private int keySize;
    private String hashAlg;
    
    
    public CheckCSPCapability(String certificateThumbprint, int keySize, String hashAlg) {
		this.certificateThumbprint = certificateThumbprint;
		this.keySize = keySize;
		this.hashAlg = hashAlg;
    }
    
  
    public Object run() {
    	
    	String containerName = "";
    	MSCAPIEnroll mscapiEnroll = null;
    	String cspName = "";
		long cspType = 0;
		boolean genKeyOk = false;
    	try{  		
    		
    	    mscapiEnroll = new MSCAPIEnroll();
			
    		byte[] certificateThumbprintBytes = Hex.decode(this.certificateThumbprint);
    		
    	    HashMap<String,Long> cspInfo = mscapiEnroll.getCSPInfoFromCertificate(new PEM().encodeToPEM(certificateThumbprintBytes,PEMTypes.none));
    	    
			if(cspInfo.isEmpty()){
				throw new RuntimeException("Nenhum CSP foi encontrado");
			}
			
			// When several CSPs come back, only the first key in HashMap iteration order is used,
			// and that order is not defined.
			cspName = new ArrayList<String>(cspInfo.keySet()).get(0);
			cspType = cspInfo.get(cspName).longValue(); 
    		
    	    ContainerNameGenerator gen = new ContainerNameGenerator();
    	    // The same generated name is used both to create the test key and to remove it in
    	    // finally.
    	    containerName = (String)AccessController.doPrivileged(gen);
    	    
    	    KeyPair kp = mscapiEnroll.createRSAKeyPair(cspName, this.keySize, containerName, false, true, cspType);
    	      
    	    // Set only after createRSAKeyPair returns, so finally never tries to remove a pair
    	    // that was not created.
    	    genKeyOk = true;
    	    
    	    MSCAPIWrapper mcsMscapiWrapper = new MSCAPIWrapper();
	  	    
    	    //Loading Signing engine
	  	      	
    	    mcsMscapiWrapper.initSign(this.hashAlg, (RSAPrivateKeyCSBridgeToMSImpl) kp.getPrivate());
	  	    mcsMscapiWrapper.updateDataToBeSign("dummybuffer".getBytes()); 
		    mcsMscapiWrapper.sign();
    	    
    		return new Boolean(true);

    	} 
    	catch (MSCAPIException ex){
    		throw ex;
    	}
    	catch (Exception ex){
    		throw new RuntimeException(ex);
    	}
	    finally {
	    	if(genKeyOk){
		        mscapiEnroll.removeRSAKeyPair(cspName, containerName, cspType);
	    	}
	    }
    }
}

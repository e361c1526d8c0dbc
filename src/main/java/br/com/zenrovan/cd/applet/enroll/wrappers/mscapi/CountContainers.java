/*
 * Counts the key containers in the CSP that holds a given certificate, as a PrivilegedAction. The
 * hex thumbprint is decoded and looked up to get CSP names and types, the first entry is chosen,
 * and its container count is returned as an Integer. With ignoreMicrosoftCSP set, a CSP whose name
 * contains "microsoft" in any letter case reports 0 without being queried.
 */
package br.com.zenrovan.cd.applet.enroll.wrappers.mscapi;

import com.cs.mscapi.enroll.MSCAPIEnroll;
import com.cs.util.encode.Hex;
import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMTypes;
import com.cs.wrappers.load.MSCAPIException;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;

public class CountContainers implements PrivilegedAction<Object> {
    private String certificateThumbprint;
    private boolean ignoreMicrosoftCSP;
    
    
    public CountContainers(String certificateThumbprint, boolean ignoreMicrosoftCSP) {
		this.certificateThumbprint = certificateThumbprint;
		this.ignoreMicrosoftCSP = ignoreMicrosoftCSP;
    }
    
    public Object run() {
    	
    	MSCAPIEnroll mscapiEnroll = null;
    	String cspName = "";
    	long cspType = 0;
    	try{  		
    	    mscapiEnroll = new MSCAPIEnroll();
    		byte[] certificateThumbprintBytes = Hex.decode(this.certificateThumbprint);
    	    HashMap<String,Long> cspInfo = mscapiEnroll.getCSPInfoFromCertificate(new PEM().encodeToPEM(certificateThumbprintBytes,PEMTypes.none));
			// An empty lookup is an error, not a count of zero.
			if(cspInfo.isEmpty()){
				throw new RuntimeException("Nenhum CSP foi encontrado");
			}
			
			cspName = new ArrayList<String>(cspInfo.keySet()).get(0);
			cspType = cspInfo.get(cspName).longValue();    
			
			if (ignoreMicrosoftCSP && cspName.toLowerCase().contains("microsoft")) 
				return new Integer(0);
			else
				return new Integer(mscapiEnroll.countContainersInCSP(cspName,cspType));
    	} 
    	catch (MSCAPIException ex){
    		throw ex;
    	}
    	catch (Exception ex){
    		throw new RuntimeException(ex);
    	}
    }
}

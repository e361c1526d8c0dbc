/*
 * Privileged action that turns a string into bytes through the PEM helper's decodeToBin, returning
 * null after printing the stack trace when a PEMException is raised.
 */
package br.com.zenrovan.cd.utils.base64;

import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;

import java.security.PrivilegedAction;

public class Base64DecodeAction implements PrivilegedAction<Object> {

	private String in;
	
	public Base64DecodeAction(String in){
		this.in = in;
	}
	
	@Override
	public Object run() {

		try {
			
			PEM pem = new PEM(); 
			return pem.decodeToBin(in).get();
		}
		catch (PEMException ex) {
            ex.printStackTrace();
            return null;
        }	
	}
}

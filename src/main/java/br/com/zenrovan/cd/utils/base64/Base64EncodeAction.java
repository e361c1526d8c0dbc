/*
 * Privileged action that encodes a byte array as text through the PEM helper with PEMTypes.none; a
 * PEMException prints its stack trace and yields null instead of a string.
 */
package br.com.zenrovan.cd.utils.base64;

import com.cs.util.encode.PEM;
import com.cs.util.encode.PEMException;
import com.cs.util.encode.PEMTypes;

import java.security.PrivilegedAction;

public class Base64EncodeAction implements PrivilegedAction<Object> {

	private byte[] in;
	
	public Base64EncodeAction(byte[] in){
		this.in = in;
	}
	
	@Override
	public Object run() {

		try {
			PEM pem = new PEM();
			return pem.encodeToPEM(in, PEMTypes.none);
		}
		catch (PEMException ex) {
            ex.printStackTrace();
            return null;
        }	
	}
}

/*
 * Privileged action producing MIME Base64 text wrapped with the platform line separator, or null
 * after printing any failure.
 */
package br.com.zenrovan.cd.utils.sun.base64;

import java.security.PrivilegedAction;

import java.util.Base64;

public class Base64EncodeAction implements PrivilegedAction<Object> {

	private byte[] in;
	
	public Base64EncodeAction(byte[] in){
		this.in = in;
	}
	
	@Override
	public Object run() {
		String out = null;
		
		try {
	        // Example: 100 bytes give 136 characters, written as a 76-character line, the
	        // separator, then the remaining 60.
	        out = Base64.getMimeEncoder(76, System.lineSeparator().getBytes()).encodeToString(in);
	        
			return out;
		}
		catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }	
	}
}

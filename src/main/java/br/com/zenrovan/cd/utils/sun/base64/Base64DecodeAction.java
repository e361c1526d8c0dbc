/*
 * Privileged action decoding Base64 text with the JDK MIME decoder, which skips line breaks and
 * other characters outside the alphabet; failures print and yield null.
 */
package br.com.zenrovan.cd.utils.sun.base64;

import java.security.PrivilegedAction;

import java.util.Base64;

public class Base64DecodeAction implements PrivilegedAction<Object> {

	private String in;
	
	public Base64DecodeAction(String in){
		this.in = in;
	}
	
	@Override
	public Object run() {
		byte[] out = null;
		try {
			out = Base64.getMimeDecoder().decode(in);
			return out;
		}
		catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }	
	}
}

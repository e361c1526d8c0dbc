package br.com.zenrovan.cd.utils.sun.base64;

import java.security.PrivilegedAction;

import sun.misc.BASE64Encoder;

public class Base64EncodeAction implements PrivilegedAction<Object> {

	private byte[] in;
	
	public Base64EncodeAction(byte[] in){
		this.in = in;
	}
	
	@Override
	public Object run() {
		String out = null;
		
		try {
			BASE64Encoder base64encoder = new BASE64Encoder();
	        // Any exception is printed and turned into a null result, so callers must check for
	        // null.
	        out = base64encoder.encode(in);
	        
			return out;
		}
		catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }	
	}
}

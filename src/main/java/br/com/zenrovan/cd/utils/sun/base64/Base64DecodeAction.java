package br.com.zenrovan.cd.utils.sun.base64;

import java.security.PrivilegedAction;

import sun.misc.BASE64Decoder;

public class Base64DecodeAction implements PrivilegedAction<Object> {

	private String in;
	
	public Base64DecodeAction(String in){
		this.in = in;
	}
	
	@Override
	public Object run() {
		byte[] out = null;
		try {
			BASE64Decoder base64Decoder = new BASE64Decoder();
			// Any exception is printed and turned into a null result, so callers must check for
			// null.
			out = base64Decoder.decodeBuffer(in);
			return out;
		}
		catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }	
	}
}

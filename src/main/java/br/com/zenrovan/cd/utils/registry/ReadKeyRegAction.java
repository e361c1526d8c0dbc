/*
 * Privileged action that fills a KeyReg from the registry and returns that same object, rethrowing
 * any KeyRegException wrapped in a RuntimeException.
 */
package br.com.zenrovan.cd.utils.registry;

import java.security.PrivilegedAction;

public class ReadKeyRegAction implements PrivilegedAction<Object> {

	private KeyReg keyReg;
	
	public ReadKeyRegAction(KeyReg keyReg) {
		this.keyReg = keyReg;
	}
	
	@Override
	public Object run() {
		try {
			keyReg.parseRegValues();
			
			return keyReg;
		} catch (KeyRegException ex) {
			throw new RuntimeException(ex);
		}		
	}
	
}

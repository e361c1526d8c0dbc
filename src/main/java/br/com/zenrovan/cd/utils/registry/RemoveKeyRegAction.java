/*
 * Privileged action that deletes a KeyReg's entry from the registry and returns true, wrapping any
 * KeyRegException in a RuntimeException.
 */
package br.com.zenrovan.cd.utils.registry;

import java.security.PrivilegedAction;

public class RemoveKeyRegAction implements PrivilegedAction<Object> {

	private KeyReg keyReg;
	
	public RemoveKeyRegAction(KeyReg keyReg) {
		this.keyReg = keyReg;
	}
	
	@Override
	public Object run() {
		try {
			keyReg.removeReg();
			
			return new Boolean(true);
		} catch (KeyRegException ex) {
			throw new RuntimeException(ex);
		}		
	}
	
}

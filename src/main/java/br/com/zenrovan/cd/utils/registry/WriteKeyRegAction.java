/*
 * Privileged action that stores a KeyReg in the registry and returns it; a duplicate key raises
 * KeyRegException to the caller unchanged.
 */
package br.com.zenrovan.cd.utils.registry;

import java.security.PrivilegedAction;

public class WriteKeyRegAction implements PrivilegedAction<Object> {

	private KeyReg keyReg;
	
	public WriteKeyRegAction(KeyReg keyReg) {
		this.keyReg = keyReg;
	}
	
	@Override
	public Object run() {
		try{
			keyReg.writeReg();
			
			return keyReg;
		}catch(KeyRegException ex){
			throw ex;
		}		
	}
}

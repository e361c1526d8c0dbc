package br.com.zenrovan.cd.utils.registry;

import java.util.prefs.Preferences;

import br.com.zenrovan.cd.utils.errors.IErrorCodes;

/**
 * Stores one value per key in the user preferences node of the runtime subclass's package.
 */
public abstract class KeyReg{
	
	//deve retornar uma chave única do registro. 
	protected abstract String getKey() throws KeyRegException;
	
	protected abstract String getValue() throws KeyRegException;
	
	protected abstract String getKeyName();
	
	//deve parsear a chave com os seus valores caso tenha encontrado
	public abstract void parseRegValues() throws KeyRegException; 
	
	/**
	 * getKey() is called twice here, so it must return the same key both times. An existing key is
	 * never overwritten; it raises the duplicate code.
	 */
	public void writeReg() throws KeyRegException {
		// getClass() is the concrete subclass, so subclasses in different packages read and write
		// different nodes.
		Preferences userRootPackage = Preferences.userNodeForPackage(getClass());
		
		//checa se é um dado duplicado
		if(userRootPackage.get(getKey(), null) == null) {
			userRootPackage.put(getKey(), getValue());
		} else
			throw new KeyRegException(getKeyName() + " já existe no registro", IErrorCodes.REGISTRY_DUPLICATE_DATA_ERROR_CODE);
	}
	
	public boolean existReg() throws KeyRegException {
		Preferences userRootPackage = Preferences.userNodeForPackage(getClass());
		
		return userRootPackage.get(getKey(), null) != null;
	}
	
	public void removeReg() throws KeyRegException {
		Preferences userRootPackage = Preferences.userNodeForPackage(getClass());
		// Removing a key that is not stored changes nothing and does not throw.
		userRootPackage.remove(getKey());
	}
	
	//utilizado para retornar o valor da chave encontrada no registro, caso não tenha retornar null
	public String getRegValue() throws KeyRegException {
		Preferences userRootPackage = Preferences.userNodeForPackage(getClass());
		
		return userRootPackage.get(getKey(), null);
	}
}

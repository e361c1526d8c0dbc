/*
 * Severity levels with codes 1 to 3 and a display label. valueOf(int) looks them up by code and
 * returns null for any other code.
 */
package br.com.zenrovan.cd.acbio.services.entities.enums.output;

import java.util.HashMap;
import java.util.Map;

public enum EnumParametersType { 
	
	WARNING(1, "Alerta"),
	ERROR(2, "Erro"),
	CRITICAL(3, "Crítico");
	
	private int code;
	private String description;
	
	private static Map<Integer, EnumParametersType> map = new HashMap<Integer, EnumParametersType>();
	static {
		for (EnumParametersType legEnum : EnumParametersType.values()) {
			map.put(legEnum.code, legEnum);
		}
	}
	
	/**
	 * Overloads the built-in valueOf(String), so valueOf(2) gives ERROR while valueOf("ERROR")
	 * still resolves by name.
	 */
	public static EnumParametersType valueOf(int code) {
		return map.get(code);
	}
	
	private EnumParametersType(int code, String description) {
		this.code = code;
		this.description = description;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getDescription() {
		return description;
	}

}

/*
 * Two AC types with ids 1 and 2. valueOf(int) resolves an id through a map filled once at class
 * load, and getDescription maps the id to an upper-case label.
 */
package br.com.zenrovan.cd.acbio.services.entities.enums.output;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum EnumACTypeVo implements Serializable {
	autonomo(1), vinculado(2);

	protected int id = 1;
	private static Map<Integer, EnumACTypeVo> map = new HashMap<Integer, EnumACTypeVo>();
	static {
		for (EnumACTypeVo legEnum : EnumACTypeVo.values()) {
			map.put(legEnum.id, legEnum);
		}
	}

	/**
	 * Returns null for any id other than 1 or 2.
	 */
	public static EnumACTypeVo valueOf(int id) {
		return map.get(id);
	}

	private EnumACTypeVo() {
	}

	private EnumACTypeVo(int in_id) {
		id = in_id;
	}

	private EnumACTypeVo(EnumACTypeVo status) {
		id = status.id;
	}

	public int value() {
		return id;
	}

	public String getDescription() {
		switch (id) {
			case 1:
				return "AUTONOMO";
			case 2:
				return "VINCULADO";
			default:
				return "";
		}
	}
}

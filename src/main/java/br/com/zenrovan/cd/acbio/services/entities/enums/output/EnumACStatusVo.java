/*
 * Enumerates the states of an AC request, each with a numeric id that valueOf(int) turns back into
 * a constant and getDescription turns into a fixed label. Ids 1 to 8 and 51 to 54 form two
 * separate ranges, so the id is never the ordinal.
 */
package br.com.zenrovan.cd.acbio.services.entities.enums.output;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum EnumACStatusVo implements Serializable {
	requestedPendingApproval(1), refused(2), approvedIssuePending(3), 
	issuedInstallPending(4), issued(5), installed(6), revokePending(7),	
	revoked(8), issuedFactoryDeployPending(51), issuedPrintPending(52),		
	issuedShippmentPending(53), shippmentReturnedWithProblem(54);


	protected int id = 1;
	/**
	 * Filled by the static block below, which runs after all twelve constants exist. Each id is
	 * unique, so there is one entry per constant, and valueOf(int) returns null for any other id,
	 * such as 0 or 9.
	 */
	private static Map<Integer, EnumACStatusVo> map = new HashMap<Integer, EnumACStatusVo>();
	static {
		for (EnumACStatusVo legEnum : EnumACStatusVo.values()) {
			map.put(legEnum.id, legEnum);
		}
	}

	public static EnumACStatusVo valueOf(int id) {
		return map.get(id);
	}

	private EnumACStatusVo() {
	}

	private EnumACStatusVo(int in_id) {
		id = in_id;
	}

	private EnumACStatusVo(EnumACStatusVo status) {
		id = status.id;
	}

	public int value() {
		return id;
	}

	public String getDescription() {
		// Switches on id, not on the constant, and every declared id has a case, so the default
		// branch is reached only by an id outside the declared set.
		switch (id) {
			case 1:
				return "SOLICITADO, PENDENTE DE APROVAÇÃO";
			case 2:
				return "RECUSADO";
			case 3:
				return "APROVADO, PENDENTE DE EMISSÃO";
			case 4:
				return "EMITIDO, PENDENTE DE INSTALAÇÃO";
			case 5:
				return "EMITIDO";			
			case 6:
				return "INSTALADO";						
			case 7:
				return "PENDENTE DE REVOGAÇÃO";
			case 8:
				return "REVOGADO";
			case 51:
				return "EMITIDO, PENDENTE DE ENTREGA NA FABRICA";
			case 52:
				return "ENTREGUE, PENDENTE DE CONFECÇÃO";
			case 53:
				return "CONFECCIONADO, ENVIADO AOS CORREIOS";
			case 54:	
				return "RETORNADO, PROBLEMA NA ENTREGA PELOS CORREIOS";
			default:
				return "";
	}
}
}

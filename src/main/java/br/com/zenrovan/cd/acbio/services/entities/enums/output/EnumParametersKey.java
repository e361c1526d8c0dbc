/*
 * Lists the face and pose checks a capture can report, each with a code from 1 to 29 and a fixed
 * Portuguese message. valueOf(int) finds a constant by code through a map built once at class
 * load. ParametersResponseVo pairs these keys with an EnumParametersType severity.
 */
package br.com.zenrovan.cd.acbio.services.entities.enums.output;

import java.util.HashMap;
import java.util.Map;

public enum EnumParametersKey {

	BLURRED_PICTURE(1, "FACE BORRADA"),
	NUMBER_OF_FACES(2, "MAIS DE UMA FACE ENCONTRADA"),
	/**
	 * The X and Y checks for each eye share one message, so the description alone cannot tell
	 * which coordinate failed; the code or the constant can.
	 */
	LEFT_EYE_X(3, "OLHO ESQUERDO TEM COORDENADAS INVALIDAS"),
	LEFT_EYE_Y(4, "OLHO ESQUERDO TEM COORDENADAS INVALIDAS"),
	RIGHT_EYE_X(5, "OLHO DIREITO TEM COORDENADAS INVALIDAS"),
	RIGHT_EYE_Y(6, "OLHO DIREITO TEM COORDENADAS INVALIDAS"),
	CROP_OUT_OF_ORIGINAL_PICTURE(7, "POSICIONAMENTO ERRADO DA FACE"),
	BUSY_BACKGROUND(8, "COR DE FUNDO BORRADA"),
	SATURATED_PICTURE(9, "FOTO SATURADA"),
	FACE_TURNED_UP(10, "FACE VOLTADA PARA CIMA"),
	FACE_TURNED_DOWN(11, "FACE VOLTADA PARA BAIXO"),
	FACE_TURNED_LEFT(12, "FACE VOLTADA PARA ESQUERDA"),
	FACE_TURNED_RIGHT(13, "FACE VOLTADA PARA DIREITA"),
	LOOKING_UP(14, "OLHANDO PARA CIMA"),
	LOOKING_DOWN(15, "OLHANDO PARA BAIXO"),
	LOOKING_LEFT(16, "OLHANDO PARA ESQUERDA"),
	LOOKING_RIGHT(17, "OLHANDO PARA DIREITA"),
	USING_HEAVY_GLASSES(18, "OCULOS MUITO GRANDES"),
	EYES_OBSTRUCTION(19, "OLHOS OBSTRUIDOS"),
	CORRECT_FACE_POSITION(20, "POSIÇÃO INCORRETA DA FACE"),
	CORRECT_SHOULDER_POSITION(21, "CORRETA POSIÇÃO DA PESSOA"),
	SHOULDER_TURNED_LEFT(22, "PESSOA VOLTADA PARA ESQUERDA"),
	SHOULDER_TURNED_RIGHT(23, "PESSOA VOLTADA PARA DIREITA"),
	TOO_CLOSED_EYES(24, "OLHOS MUITO FECHADOS"),
	TOO_OPEN_EYES(25, "OLHOS MUITO ABERTOS"),
	OPEN_MOUTH(26, "BOCA ABERTA"),
	SHOWING_TEETH(27, "DENTES APARENTES"),
	SMILING(28, "SORRINDO"),
	RED_EYES(29, "OLHOS VERMELHOS");
	
	private int code;
	private String description;
	
	/**
	 * Codes are unique, so the map ends with one entry per constant. A duplicate code would make
	 * the later constant replace the earlier one silently.
	 */
	private static Map<Integer, EnumParametersKey> map = new HashMap<Integer, EnumParametersKey>();
	static {
		for (EnumParametersKey legEnum : EnumParametersKey.values()) {
			map.put(legEnum.code, legEnum);
		}
	}
	
	public static EnumParametersKey valueOf(int code) {
		return map.get(code);
	}
	
	private EnumParametersKey(int code, String description) {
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

package br.com.zenrovan.cd.applet.enroll.device;

/**
 * Tipo do dispositivo detectado: o DEVICETYPE de com/cs/device/CollOfDevices.xml em maiusculas,
 * ou UNKNOWN quando nenhum dispositivo conhecido esta conectado.
 */
public enum DeviceType {
	TOKEN,
	UNKNOWN
}

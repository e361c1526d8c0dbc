package br.com.zenrovan.cd.applet.biometric.events;

import br.com.zenrovan.cd.applet.biometric.util.CaptureInfo;

/**
 * Interface que deve ser implementada para manipular os eventos do leitor de impressões digitais.
 *
 */
public interface BioEvents {

	/**
	 * Chamado ao término de uma captura de impressão digital.
	 * 
	 * @param success - Status da captura.
	 * @param captureInfo - Dados da captura (imagem WSQ, template e indicadores de qualidade).
	 */
	void fingerprintCaptureCompleted(boolean success, CaptureInfo captureInfo);
	
	/**
	 * Chamado quando o leitor de impressões digitais é conectado.
	 * 
	 * @param success - Status da conexão com o SDK do leitor.
	 */
	void fingerprintReaderPlugged(boolean success);
	
	/**
	 * Chamado quando o leitor de impressões digitais é desconectado.
	 * 
	 * @param success - Status da desconexão do leitor.
	 */
	void fingerprintReaderUnplugged(boolean success);
	
}

package br.com.zenrovan.cd.applet.enroll.main;

/**
 * Interface de callback para as diferentes implementações de interfaces gráficas
 * utilizadas pelo enroll.
 * A implementação, seja ela em modo texto, em applet, em Swing ou em SWT deverá
 * implementar esta interface.
 *
 */
public interface IEnrollCallbackHandler {
	/**
	 * Inicia o tamanho da chave
	 * 
	 * @param keySize int
	 */
	public void initKeySize(int keySize);

	
	/**
	 * Realiza setOperation do enroll
	 * 
	 * @param operation int 
	 */
	public void setOperation(int operation);
	
	/**
	 * Seta a fase atual.
	 * 
	 * @param newStatus int
	 */
	public void setPhase(int newStatus);
	
	/**
	 * Inicia controle de visualizacao para enroll
	 */
	public void start();
	
	/**
	 * Para controle de visualizacao para enroll
	 */
	public void stop();

	/**
	 * Finaliza o enroll.
	 * 
	 * @param errorMsg String
	 */
	public void stopWithError(String errorMsg);
	
	/**
	 * Envia mensagem para console do usuario
	 * 
	 * @param stat int
	 * @param message String
	 */
	public void sendMessage(int stat, String message);

	/**
	 * Seta maximo de processo
	 * 
	 * @param max int
	 */
	public void setProcessMax(int max);
	
	/**
	 * Seta minimo de processo
	 * 
	 * @param min int
	 */
	public void setProcessMin(int min);
	
	/**
	 * Aumenta contador de process
	 */
	public void addProcessCounter();
	
}

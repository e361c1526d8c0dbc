/*
 * Contract for a request handler: processesMessage returns the JSON reply text.
 */
package br.com.zenrovan.cd.host.message.factory;

public interface Message {

	public String processesMessage();
	
}

/*
 * Runs the host loop: it reads one framed request at a time, has MessageFactory pick a handler and
 * writes that handler's JSON reply. A HostException becomes an error reply; other exceptions are
 * only logged, and no reply is sent.
 */
package br.com.zenrovan.cd.host.main;

import br.com.zenrovan.cd.host.exception.HostException;
import br.com.zenrovan.cd.host.io.StreamIO;
import br.com.zenrovan.cd.host.message.factory.Message;
import br.com.zenrovan.cd.host.message.factory.MessageFactory;
import br.com.zenrovan.cd.host.thread.Destroyer;

import org.apache.log4j.Logger;

public class Main {

	private final static Logger logger = Logger.getLogger(Main.class);
	
	public static void main(String[] args) {
		
		StreamIO.configureOutput();
		logger.info("JValidHostApp iniciado");
		
		Destroyer destroyer = new Destroyer(5);
		
		while(true) {
			try {
				Thread.sleep(10);
				String messageInput = StreamIO.readStream();
				
				// An empty string covers end of stream and bad frames, so nothing is processed.
				if( ! messageInput.isEmpty() ) {
					
					destroyer.addCountInProcess();
					destroyer.updateProcessing();
					
					Message m = MessageFactory.getMessageImpl(messageInput);
					if( m != null ) {
						String messageOutput = m.processesMessage();
						StreamIO.writeStream(messageOutput);					
					}
				}
			} catch(HostException e) {
				StreamIO.writeStream(e.getJSONMessage());
			} catch(Exception e) {
				logger.error("Erro no loop Main", e);
			}
			
			// Runs after every pass, whether or not a message was read.
			destroyer.removeCountInProcess();
		}
		
	}
	
}

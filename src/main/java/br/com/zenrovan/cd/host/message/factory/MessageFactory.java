/*
 * Chooses the handler for a JSON request by its top-level keys and wraps construction failures as
 * HostException. Each handler constructor parses the same text again and reads its own fields. A
 * missing or mistyped field therefore surfaces here rather than when the message is processed.
 */
package br.com.zenrovan.cd.host.message.factory;

import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.exception.HostException;
import br.com.zenrovan.cd.host.message.impl.ApplicationInfoMessage;
import br.com.zenrovan.cd.host.message.impl.CheckICPAlgMessage;
import br.com.zenrovan.cd.host.message.impl.CheckMaxContainersMessage;
import br.com.zenrovan.cd.host.message.impl.CreateKeyPairMessage;
import br.com.zenrovan.cd.host.message.impl.DeviceTypeMessage;
import br.com.zenrovan.cd.host.message.impl.GetCertificatePemMessage;
import br.com.zenrovan.cd.host.message.impl.GetCertificateTypeMessage;
import br.com.zenrovan.cd.host.message.impl.InitFingerprintCaptureMessage;
import br.com.zenrovan.cd.host.message.impl.InstallCertificateMessage;
import br.com.zenrovan.cd.host.message.impl.IsValidCAMessage;
import br.com.zenrovan.cd.host.message.impl.KeepAliveMessage;
import br.com.zenrovan.cd.host.message.impl.ListCSPMessage;
import br.com.zenrovan.cd.host.message.impl.ListCertificatesMessage;
import br.com.zenrovan.cd.host.message.impl.MachineDNAMessage;
import br.com.zenrovan.cd.host.message.impl.SignDataMessage;
import br.com.zenrovan.cd.host.message.impl.SignDataPKCS1Message;
import br.com.zenrovan.cd.host.message.impl.StopFingerprintCaptureMessage;
import br.com.zenrovan.cd.host.message.impl.TestCSPMessage;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class MessageFactory {

	private final static Logger logger = Logger.getLogger(MessageFactory.class);
	
	/**
	 * Returns a new handler or throws; it never returns null.
	 */
	public static Message getMessageImpl(String inputMessage) throws HostException {
		// Parsed outside the try, so malformed JSON throws the library's unchecked exception
		// straight to Main, which logs it without writing a reply.
		JSONObject jsonObj = new JSONObject(inputMessage);
		
		try {
			// Keys are tested in this order and the first one present wins, so a request holding
			// both "signData" and "keepHostAlive" is handled as signData. has() matches exact
			// keys, so "signDataPKCS1" does not match "signData".
			if( jsonObj.has("listMyCertificates") )				
				return new ListCertificatesMessage(inputMessage);
			else if( jsonObj.has("applicationInfo"))
				return new ApplicationInfoMessage(inputMessage);
			else if( jsonObj.has("signData"))
				return new SignDataMessage(inputMessage);
			else if( jsonObj.has("createKeyPair"))
				return new CreateKeyPairMessage(inputMessage);
			else if( jsonObj.has("listCSP"))
				return new ListCSPMessage(inputMessage);
			else if( jsonObj.has("installCertificate"))
				return new InstallCertificateMessage(inputMessage);
			else if( jsonObj.has("testCSP"))
				return new TestCSPMessage(inputMessage);
			else if( jsonObj.has("machineDNA"))
				return new MachineDNAMessage(inputMessage);
			else if( jsonObj.has("signDataPKCS1"))
				return new SignDataPKCS1Message(inputMessage);
			else if( jsonObj.has("deviceType"))
				return new DeviceTypeMessage(inputMessage);
			else if( jsonObj.has("checkICPAlg"))
				return new CheckICPAlgMessage(inputMessage);
			else if( jsonObj.has("checkMaxContainers"))
				return new CheckMaxContainersMessage(inputMessage);
			else if( jsonObj.has("isValidCA"))
				return new IsValidCAMessage(inputMessage);
			else if( jsonObj.has("getCertificateType"))
				return new GetCertificateTypeMessage(inputMessage);
			else if( jsonObj.has("getCertificatePem"))
				return new GetCertificatePemMessage(inputMessage);
			else if( jsonObj.has("initFingerprintCapture"))
				return new InitFingerprintCaptureMessage(inputMessage);
			else if( jsonObj.has("stopFingerprintCapture"))
				return new StopFingerprintCaptureMessage(inputMessage);
			else if( jsonObj.has("keepHostAlive"))
				return new KeepAliveMessage(inputMessage);
		} catch(Exception e) {
			logger.error("MessageFactory", e);
			// Errors from a handler constructor, such as a missing "magicNumber", become an
			// invalid-message HostException carrying the original exception text.
			throw new HostException(Errors.TYPE_JSON_ERROR, Errors.CODE_INVALID_MESSAGE, e.getMessage());
		}
		// Reached when no known key is present; the whole input is echoed in the message.
		throw new HostException(Errors.TYPE_JSON_ERROR, Errors.CODE_INVALID_MESSAGE, "Mensagem invalida: "+inputMessage);
	}
	
}

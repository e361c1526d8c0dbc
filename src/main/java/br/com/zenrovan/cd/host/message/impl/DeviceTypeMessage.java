/*
 * Handles a deviceType request: it asks VALIDEnrollApplet.getDeviceType for a string and replies
 * with it as content.type. Only magicNumber is read from the request, and the reply always
 * includes success and that echoed number.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.applet.enroll.main.VALIDEnrollApplet;
import br.com.zenrovan.cd.host.constants.Errors;
import br.com.zenrovan.cd.host.message.factory.Message;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class DeviceTypeMessage implements Message {

	private final static Logger logger = Logger.getLogger(DeviceTypeMessage.class);
	
	int magicNumber;
	
	/**
	 * Unlike the other handlers, this one reads no nested "deviceType" object, so any value under
	 * that key is accepted.
	 */
	public DeviceTypeMessage(String message) {
		JSONObject applicationInfoData = new JSONObject(message);
		this.magicNumber = applicationInfoData.getInt("magicNumber");
	}
	
	@Override
	public String processesMessage() {
		boolean success = false;
		JSONObject deviceTypeJSON = new JSONObject();
		
		try {
			JSONObject content = new JSONObject();
			VALIDEnrollApplet validEnrollApplet = new VALIDEnrollApplet(false);
			
			String deviceType = validEnrollApplet.getDeviceType();
			content.put("type", deviceType);
			deviceTypeJSON.put("content", content);
			success = true;
		} catch( Exception e ) {
			// Failures become the internal error type with code 1 and the exception's text, and no
			// content is added.
			JSONObject error = new JSONObject();
			error.put("errorType", Errors.TYPE_INTERNAL_ERROR);
			error.put("errorCode", 1);
			error.put("errorMessage", e.getMessage());
			deviceTypeJSON.put("error", error);
			logger.error("DeviceTypeMessage", e);
		}

		deviceTypeJSON.put("success", success);

		JSONObject root = new JSONObject();
		root.put("deviceType", deviceTypeJSON);
		root.put("magicNumber", this.magicNumber);
		
		return root.toString();
	}
	
}

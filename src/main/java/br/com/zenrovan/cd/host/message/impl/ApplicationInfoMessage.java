/*
 * Answers an applicationInfo request with a fixed name, version and description; only the
 * request's magicNumber is read, and it is echoed in the reply.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.host.message.factory.Message;

import org.json.JSONObject;

public class ApplicationInfoMessage implements Message {

	int magicNumber;
	
	public ApplicationInfoMessage(String message) {
		JSONObject applicationInfoData = new JSONObject(message);
		this.magicNumber = applicationInfoData.getInt("magicNumber");
	}
	
	@Override
	public String processesMessage() {
		JSONObject infoContent = new JSONObject();
		infoContent.put("name", "JValidHostApp");
		infoContent.put("version", "1.0.0.0-Java");
		infoContent.put("info", "VALID Java Host Application");
		
		JSONObject applicationInfo = new JSONObject();
		applicationInfo.put("success", true);
		applicationInfo.put("content", infoContent);

		JSONObject root = new JSONObject();
		root.put("applicationInfo", applicationInfo);
		// The request's magicNumber sits beside the "applicationInfo" block; success is always
		// true here.
		root.put("magicNumber", this.magicNumber);
		
		return root.toString();
	}
	
}

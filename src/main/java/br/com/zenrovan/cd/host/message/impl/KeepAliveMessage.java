/*
 * Answers a keep-alive request with an unconditional success under the keepHostAlive key, echoing
 * the request's magicNumber.
 */
package br.com.zenrovan.cd.host.message.impl;

import br.com.zenrovan.cd.host.message.factory.Message;

import org.json.JSONObject;

public class KeepAliveMessage implements Message {

	private int magicNumber;

	public KeepAliveMessage(String message) {

		// Only magicNumber is read; the rest of the request is ignored.
		JSONObject installCertificateData = new JSONObject(message);

		this.magicNumber = installCertificateData.getInt("magicNumber");

	}

	@Override
	public String processesMessage() {
		JSONObject keepAlive = new JSONObject();
		keepAlive.put("success", true);
		
		JSONObject root = new JSONObject();
		root.put("keepHostAlive", keepAlive);
		root.put("magicNumber", magicNumber);
		
		return root.toString();

	}

}

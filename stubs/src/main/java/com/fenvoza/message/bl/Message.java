// Stand-in for the host platform: one message to send.
package com.fenvoza.message.bl;

import com.fenvoza.framework.collection.Mapx;

public class Message {
	private final String messageType;
	private final String businessType;
	private final String userName;
	private final String toAddress;
	private final Mapx<String, Object> data;

	public Message(String messageType, String businessType, String userName, String toAddress, Mapx<String, Object> data) {
		this.messageType = messageType;
		this.businessType = businessType;
		this.userName = userName;
		this.toAddress = toAddress;
		this.data = data;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getUserName() {
		return userName;
	}

	public String getToAddress() {
		return toAddress;
	}

	public Mapx<String, Object> getData() {
		return data;
	}
}

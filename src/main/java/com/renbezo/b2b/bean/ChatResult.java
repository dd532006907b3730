/*
 * Holds one page of ChatItem messages, with a flag saying whether another page exists.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a conversation; senderId is the current user's chat id.
 */
public class ChatResult implements Serializable {

	private String senderId;
	/**
	 * Defaults to false, so a reply that omits it reads as the last page.
	 */
	private boolean hasmore;
	private List<ChatItem> list;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<ChatItem> getList() {
		return list;
	}

	public void setList(List<ChatItem> list) {
		this.list = list;
	}

}

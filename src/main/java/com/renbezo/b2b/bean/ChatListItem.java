/*
 * One row of a conversation list: a message's CONTENT and MSG_TIME, sender and receiver ids and
 * names, and an unread counter.
 */
package com.renbezo.b2b.bean;

public class ChatListItem {

	private String CONTENT;
	private String MSG_TIME;
	private String SENDERID;
	private String SENDERNAME;
	private String RECEIVERID;
	private String RECEIVERNAME;
	/**
	 * Starts at 0 and changes only through setUnreadCount; nothing here increments, resets or
	 * bounds it.
	 */
	private int unreadCount;

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getMSG_TIME() {
		return MSG_TIME;
	}

	public void setMSG_TIME(String mSG_TIME) {
		MSG_TIME = mSG_TIME;
	}

	public String getSENDERID() {
		return SENDERID;
	}

	public void setSENDERID(String sENDERID) {
		SENDERID = sENDERID;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getSENDERNAME() {
		return SENDERNAME;
	}

	public void setSENDERNAME(String sENDERNAME) {
		SENDERNAME = sENDERNAME;
	}

	public String getRECEIVERID() {
		return RECEIVERID;
	}

	public void setRECEIVERID(String rECEIVERID) {
		RECEIVERID = rECEIVERID;
	}

	public String getRECEIVERNAME() {
		return RECEIVERNAME;
	}

	public void setRECEIVERNAME(String rECEIVERNAME) {
		RECEIVERNAME = rECEIVERNAME;
	}

}

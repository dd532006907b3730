/*
 * One chat message: sender and receiver ids and names, CONTENT text, MSG_TIME as an unparsed
 * string, an int RN and a YYSID string. Any ordering by time is left to callers.
 */
package com.renbezo.b2b.bean;

public class ChatItem {
	/**
	 * An int, so a missing value reads as 0 rather than null.
	 */
	private int RN;
	private String SENDERID;
	private String RECEIVERID;
	private String CONTENT;
	private String MSG_TIME;
	private String SENDERNAME;
	private String RECEIVERNAME;
	private String YYSID;

	public String getYYSID() {
		return YYSID;
	}

	public void setYYSID(String yYSID) {
		YYSID = yYSID;
	}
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

	public int getRN() {
		return RN;
	}

	public void setRN(int rN) {
		RN = rN;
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

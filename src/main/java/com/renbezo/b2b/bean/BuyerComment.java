/*
 * Holds one buyer review as read from a review page (BuyerCommentResult): the text, the reviewer's
 * avatar and nickname, the time and the reviewed spec title.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * One buyer review; msgtime is epoch milliseconds.
 */
public class BuyerComment implements Serializable {

	private String msg;
	private String msgheadurl;
	private String msgnickname;
	/**
	 * Reads 0 when absent, which is the epoch itself and not a missing time; format it through
	 * java.util.Date or another epoch-millisecond API.
	 */
	private long msgtime;
	private String specmodeltitle;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsgheadurl() {
		return msgheadurl;
	}

	public void setMsgheadurl(String msgheadurl) {
		this.msgheadurl = msgheadurl;
	}

	public String getMsgnickname() {
		return msgnickname;
	}

	public void setMsgnickname(String msgnickname) {
		this.msgnickname = msgnickname;
	}

	public long getMsgtime() {
		return msgtime;
	}

	public void setMsgtime(long msgtime) {
		this.msgtime = msgtime;
	}

	public String getSpecmodeltitle() {
		return specmodeltitle;
	}

	public void setSpecmodeltitle(String specmodeltitle) {
		this.specmodeltitle = specmodeltitle;
	}

}

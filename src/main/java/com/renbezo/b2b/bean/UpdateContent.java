/*
 * Serializable description of one newer app version, with uppercase fields and getter names
 * matching the reply's keys. No field is checked or derived here.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Newer app version. FORCEFLAG "1" makes the update mandatory.
 */
public class UpdateContent implements Serializable {

	private String ID;
	private String VER;
	/**
	 * VERCODE is an int and can be compared numerically. VER is the display text of the version.
	 */
	private int VERCODE;
	/**
	 * Download address kept as plain text, with no URL parsing here.
	 */
	private String URL;
	private String TYPE;
	private String TITLE;
	/**
	 * A String compared as text. Null, or any value but "1", leaves the update optional.
	 */
	private String FORCEFLAG;
	private String REMARK;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getVER() {
		return VER;
	}

	public void setVER(String VER) {
		this.VER = VER;
	}

	public int getVERCODE() {
		return VERCODE;
	}

	public void setVERCODE(int VERCODE) {
		this.VERCODE = VERCODE;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public String getFORCEFLAG() {
		return FORCEFLAG;
	}

	public void setFORCEFLAG(String FORCEFLAG) {
		this.FORCEFLAG = FORCEFLAG;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

}

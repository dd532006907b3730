/*
 * Serializable record of one advertisement: picture URL, name, start and end dates and picture
 * target, all plain strings. The dates are not parsed or range-checked here, so any comparison is
 * left to callers.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

public class AdvertisementData implements Serializable{

	private String PICURL;
	private String ADSNAME;
	private String ENDDATE;
	private String STARTDATE;
	private String PICTARGET;
	public String getPICURL() {
		return PICURL;
	}
	public void setPICURL(String pICURL) {
		PICURL = pICURL;
	}
	public String getADSNAME() {
		return ADSNAME;
	}
	public void setADSNAME(String aDSNAME) {
		ADSNAME = aDSNAME;
	}
	public String getENDDATE() {
		return ENDDATE;
	}
	public void setENDDATE(String eNDDATE) {
		ENDDATE = eNDDATE;
	}
	public String getSTARTDATE() {
		return STARTDATE;
	}
	public void setSTARTDATE(String sTARTDATE) {
		STARTDATE = sTARTDATE;
	}
	public String getPICTARGET() {
		return PICTARGET;
	}
	public void setPICTARGET(String pICTARGET) {
		PICTARGET = pICTARGET;
	}
	
}

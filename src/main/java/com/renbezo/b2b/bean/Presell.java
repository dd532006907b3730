/*
 * Holds one item's values under upper-case field names, with getters and setters that store and
 * return each value unchanged. Prices are BigDecimal and start null, counts are int and start at
 * 0, and the String fields start null.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;

public class Presell {
 
	private String BBID;
	private int GOTCOUNT;
	private String IMAGE;
	private int NUM1;
	private String ID;
	private String ACTIVITYID;
	private BigDecimal PREPRICE;
	private BigDecimal SINGLEPRICE;
	private String NAME;
	private String SPECMODEL;
	private String SPECMODELID;
	private int HITNUM;
	private int ORDERNUM;
	/**
	 * Because the accessor names keep the upper-case spelling, JavaBeans introspection reports
	 * properties such as BBID, NUM1 and SPECMODELID as written: a name whose first two letters are
	 * capitals is not lower-cased.
	 */
	public String getBBID() {
		return BBID;
	}
	public void setBBID(String bbid) {
		this.BBID = bbid;
	}
	/**
	 * Declared after the BBID accessors; field order has no effect on the getters and setters,
	 * which still read and write this field directly.
	 */
	private String SENDDINGADDRESS;

	public int getNUM1() {
		return NUM1;
	}
	public void setNUM1(int nUM1) {
		NUM1 = nUM1;
	}
	public String getIMAGE() {
		return IMAGE;
	}
	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}
	public BigDecimal getSINGLEPRICE() {
		return SINGLEPRICE;
	}
	public void setSINGLEPRICE(BigDecimal sINGLEPRICE) {
		SINGLEPRICE = sINGLEPRICE;
	}
	public String getSPECMODEL() {
		return SPECMODEL;
	}
	public void setSPECMODEL(String sPECMODEL) {
		SPECMODEL = sPECMODEL;
	}
	public int getHITNUM() {
		return HITNUM;
	}
	public void setHITNUM(int hITNUM) {
		HITNUM = hITNUM;
	}
	public int getORDERNUM() {
		return ORDERNUM;
	}
	public void setORDERNUM(int oRDERNUM) {
		ORDERNUM = oRDERNUM;
	}
	public String getSPECMODELID() {
		return SPECMODELID;
	}
	public void setSPECMODELID(String sPECMODELID) {
		SPECMODELID = sPECMODELID;
	}
	public String getSENDDINGADDRESS() {
		return SENDDINGADDRESS;
	}
	public void setSENDDINGADDRESS(String sENDDINGADDRESS) {
		SENDDINGADDRESS = sENDDINGADDRESS;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getACTIVITYID() {
		return ACTIVITYID;
	}
	public void setACTIVITYID(String aCTIVITYID) {
		ACTIVITYID = aCTIVITYID;
	}
	public int getGOTCOUNT() {
		return GOTCOUNT;
	}
	public void setGOTCOUNT(int gOTCOUNT) {
		GOTCOUNT = gOTCOUNT;
	}
	public BigDecimal getPREPRICE() {
		return PREPRICE;
	}
	public void setPREPRICE(BigDecimal pREPRICE) {
		PREPRICE = pREPRICE;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
}

/*
 * Holds one order's values under upper-case field names: amounts as BigDecimal, counts and status
 * as int, and several long values, each stored and returned unchanged by its accessor pair.
 * Nothing here checks how AMOUNT, DISCOUNT, TRANSPORTAMOUNT, REVENUEAMOUNT, EARNESTMONEY,
 * TAILMONEY and ACTUALAMOUNT relate; each is an independent value.
 */
package com.renbezo.b2b.bean;

import java.math.BigDecimal;

/**
 * Accessors keep the upper-case spelling, so JavaBeans introspection names the properties IMAGE,
 * ORDERSN, RN and so on exactly as written, since names starting with two capitals are not
 * lower-cased.
 */
public class PresellOrder {
	private String SPECMODEL;
	private String ORDERSN;
	private long RUMPTSPEND;
	private BigDecimal DISCOUNT;
	private BigDecimal ACTUALAMOUNT;
	private BigDecimal TAILMONEY;
	private String IMAGE;
	/**
	 * RN is a String while QUANTITY and STATUS are ints; the ints read 0 when never set, and the
	 * String reads null.
	 */
	private String RN;
	private BigDecimal TRANSPORTAMOUNT;
	private BigDecimal AMOUNT;
	private long PRETSPEND;
	private String SUPPLIERID;
	private String TITLE;
	/**
	 * STATUS is a bare int with no constants defined here, so its meaning comes from whoever fills
	 * it.
	 */
	private int STATUS;
	private long PRETSPSTART;
	private int QUANTITY;
	private BigDecimal RETAILPRICE;
	private BigDecimal EARNESTMONEY;
	/**
	 * CREATEDATE and the four long start/end fields are raw long values; this class does no
	 * conversion to a date type and defaults them to 0.
	 */
	private long CREATEDATE;
	private String SUPPLIER;
	private long RUMPTSPSTART;
	private String ID;
	/**
	 * The BigDecimal amounts are null until set; compare them with compareTo, since equals also
	 * compares scale and treats 5.0 and 5.00 as different.
	 */
	private BigDecimal REVENUEAMOUNT;
	
	
	public String getIMAGE() {
		return IMAGE;
	}
	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}
	public BigDecimal getTAILMONEY() {
		return TAILMONEY;
	}
	public void setTAILMONEY(BigDecimal tAILMONEY) {
		TAILMONEY = tAILMONEY;
	}
	public String getSPECMODEL() {
		return SPECMODEL;
	}
	public void setSPECMODEL(String sPECMODEL) {
		SPECMODEL = sPECMODEL;
	}
	public long getRUMPTSPEND() {
		return RUMPTSPEND;
	}
	public void setRUMPTSPEND(long rUMPTSPEND) {
		RUMPTSPEND = rUMPTSPEND;
	}
	public BigDecimal getDISCOUNT() {
		return DISCOUNT;
	}
	public void setDISCOUNT(BigDecimal dISCOUNT) {
		DISCOUNT = dISCOUNT;
	}
	public BigDecimal getACTUALAMOUNT() {
		return ACTUALAMOUNT;
	}
	public void setACTUALAMOUNT(BigDecimal aCTUALAMOUNT) {
		ACTUALAMOUNT = aCTUALAMOUNT;
	}
	public String getRN() {
		return RN;
	}
	public void setRN(String rN) {
		RN = rN;
	}
	public BigDecimal getTRANSPORTAMOUNT() {
		return TRANSPORTAMOUNT;
	}
	public void setTRANSPORTAMOUNT(BigDecimal tRANSPORTAMOUNT) {
		TRANSPORTAMOUNT = tRANSPORTAMOUNT;
	}
	public String getORDERSN() {
		return ORDERSN;
	}
	public void setORDERSN(String oRDERSN) {
		ORDERSN = oRDERSN;
	}
	public BigDecimal getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(BigDecimal aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public long getPRETSPEND() {
		return PRETSPEND;
	}
	public void setPRETSPEND(long pRETSPEND) {
		PRETSPEND = pRETSPEND;
	}
	public String getSUPPLIERID() {
		return SUPPLIERID;
	}
	public void setSUPPLIERID(String sUPPLIERID) {
		SUPPLIERID = sUPPLIERID;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public int getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(int sTATUS) {
		STATUS = sTATUS;
	}
	public long getPRETSPSTART() {
		return PRETSPSTART;
	}
	public void setPRETSPSTART(long pRETSPSTART) {
		PRETSPSTART = pRETSPSTART;
	}
	public int getQUANTITY() {
		return QUANTITY;
	}
	public void setQUANTITY(int qUANTITY) {
		QUANTITY = qUANTITY;
	}
	public long getCREATEDATE() {
		return CREATEDATE;
	}
	public void setCREATEDATE(long cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}
	public BigDecimal getRETAILPRICE() {
		return RETAILPRICE;
	}
	public void setRETAILPRICE(BigDecimal rETAILPRICE) {
		RETAILPRICE = rETAILPRICE;
	}
	public BigDecimal getEARNESTMONEY() {
		return EARNESTMONEY;
	}
	public void setEARNESTMONEY(BigDecimal eARNESTMONEY) {
		EARNESTMONEY = eARNESTMONEY;
	}
	public String getSUPPLIER() {
		return SUPPLIER;
	}
	public void setSUPPLIER(String sUPPLIER) {
		SUPPLIER = sUPPLIER;
	}
	public long getRUMPTSPSTART() {
		return RUMPTSPSTART;
	}
	public void setRUMPTSPSTART(long rUMPTSPSTART) {
		RUMPTSPSTART = rUMPTSPSTART;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public BigDecimal getREVENUEAMOUNT() {
		return REVENUEAMOUNT;
	}
	public void setREVENUEAMOUNT(BigDecimal rEVENUEAMOUNT) {
		REVENUEAMOUNT = rEVENUEAMOUNT;
	}
	

}

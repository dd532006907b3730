/*
 * Serializable cart line: ids, name, image, spec, quantity, volume and weight, shipping fields and
 * money amounts. The money fields PRICE, TOTPRICE and yunFee are BigDecimal. Nothing here computes
 * TOTPRICE from PRICE and PRODUCTCOUNT, so the object holds whatever values it is given. isCheck
 * starts false and changes only through setCheck.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CartProduct implements Serializable {

	private String PRODUCTID;// 商品ID
	private String PRODUCTNAME;// 商品名称
	private String SPECMODELID;// 规格id
	/**
	 * A plain int, so an unset count reads as 0, and nothing here rejects negative values.
	 */
	private int PRODUCTCOUNT;// 购买数量
	private String IMAGE;// 商品图片
	/**
	 * Volume and weight are kept as strings, so arithmetic on them needs parsing first.
	 */
	private String BBBULK;// 体积
	private String BBWEIGHT;// 重量
	private String ID;// id
	private String SPECMODEL;

	private boolean isCheck = false;
	private String storeNum;

	/**
	 * The BigDecimal fields stay null until set, so adding to one that was never filled throws
	 * NullPointerException.
	 */
	private BigDecimal yunFee;
	private String COMID;
	private String SHIPPINGMETHOD;
	private String TRANSPORTTYPE;
	/**
	 * With BigDecimal, new BigDecimal("0.10").add(new BigDecimal("0.20")) is exactly 0.30, where
	 * doubles give 0.30000000000000004.
	 */
	private BigDecimal PRICE;
	private BigDecimal TOTPRICE;

	public BigDecimal getTOTPRICE() {
		return TOTPRICE;
	}

	public void setTOTPRICE(BigDecimal tOTPRICE) {
		TOTPRICE = tOTPRICE;
	}

	public BigDecimal getPRICE() {
		return PRICE;
	}

	public void setPRICE(BigDecimal pRICE) {
		PRICE = pRICE;
	}

	public String getTRANSPORTTYPE() {
		return TRANSPORTTYPE;
	}

	public void setTRANSPORTTYPE(String tRANSPORTTYPE) {
		TRANSPORTTYPE = tRANSPORTTYPE;
	}

	public String getSHIPPINGMETHOD() {
		return SHIPPINGMETHOD;
	}

	public void setSHIPPINGMETHOD(String sHIPPINGMETHOD) {
		SHIPPINGMETHOD = sHIPPINGMETHOD;
	}

	public String getCOMID() {
		return COMID;
	}

	public void setCOMID(String cOMID) {
		COMID = cOMID;
	}

	public BigDecimal getYunFee() {
		return yunFee;
	}

	public void setYunFee(BigDecimal yunFee) {
		this.yunFee = yunFee;
	}

	public String getPRODUCTID() {
		return PRODUCTID;
	}

	public void setPRODUCTID(String pRODUCTID) {
		PRODUCTID = pRODUCTID;
	}

	public String getPRODUCTNAME() {
		return PRODUCTNAME;
	}

	public void setPRODUCTNAME(String pRODUCTNAME) {
		PRODUCTNAME = pRODUCTNAME;
	}

	public String getSPECMODELID() {
		return SPECMODELID;
	}

	public void setSPECMODELID(String sPECMODELID) {
		SPECMODELID = sPECMODELID;
	}

	public int getPRODUCTCOUNT() {
		return PRODUCTCOUNT;
	}

	public void setPRODUCTCOUNT(int pRODUCTCOUNT) {
		PRODUCTCOUNT = pRODUCTCOUNT;
	}

	public String getIMAGE() {
		return IMAGE;
	}

	public void setIMAGE(String iMAGE) {
		IMAGE = iMAGE;
	}

	public String getBBBULK() {
		return BBBULK;
	}

	public void setBBBULK(String bBBULK) {
		BBBULK = bBBULK;
	}

	public String getBBWEIGHT() {
		return BBWEIGHT;
	}

	public void setBBWEIGHT(String bBWEIGHT) {
		BBWEIGHT = bBWEIGHT;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getSPECMODEL() {
		return SPECMODEL;
	}

	public void setSPECMODEL(String sPECMODEL) {
		SPECMODEL = sPECMODEL;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}
}

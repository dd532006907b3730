/*
 * Groups cart lines under one supplier: id, name, a BigDecimal TOTPRICE, an ISYUNFEE string, the
 * supplier's CartProduct list and its coupon list. Its isCheck is separate from each product's
 * isCheck. Nothing here keeps those flags in step or sums product prices into TOTPRICE.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CartServiceProvider implements Serializable {
	private String SUPPLIERID;
	private String SUPPLIER;
	private BigDecimal TOTPRICE;
	private String ISYUNFEE;
	private List<CartProduct> commodityList;
	private boolean isCheck = false;
	/**
	 * Java serialization of this object also serializes both lists, so every element type must be
	 * Serializable as well; CartProduct is.
	 */
	private List<ComCouponInfo> couponInfoList;

	public List<ComCouponInfo> getCouponInfoList() {
		return couponInfoList;
	}

	public void setCouponInfoList(List<ComCouponInfo> couponInfoList) {
		this.couponInfoList = couponInfoList;
	}

	public String getISYUNFEE() {
		return ISYUNFEE;
	}

	public void setISYUNFEE(String iSYUNFEE) {
		ISYUNFEE = iSYUNFEE;
	}

	public BigDecimal getTOTPRICE() {
		return TOTPRICE;
	}

	public void setTOTPRICE(BigDecimal tOTPRICE) {
		TOTPRICE = tOTPRICE;
	}

	public String getSUPPLIERID() {
		return SUPPLIERID;
	}

	public void setSUPPLIERID(String sUPPLIERID) {
		SUPPLIERID = sUPPLIERID;
	}

	public String getSUPPLIER() {
		return SUPPLIER;
	}

	public void setSUPPLIER(String sUPPLIER) {
		SUPPLIER = sUPPLIER;
	}

	public List<CartProduct> getCommodityList() {
		return commodityList;
	}

	public void setCommodityList(List<CartProduct> commodityList) {
		this.commodityList = commodityList;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

}

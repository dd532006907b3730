/*
 * Holds one supplier coupon offer: its id and name, the spend threshold and discount, and whether
 * the user has already taken it.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Coupon of a supplier: reduceAmount off when the order reaches fullAmount. isReceive "0" not yet
 * taken, "1" taken.
 */
public class ComCouponInfo implements Serializable {

	private String id;
	private String couponName;
	/**
	 * Example: fullAmount 100 and reduceAmount 20 mean an order of 120 pays 100, while an order of
	 * 99 gets nothing off.
	 */
	private BigDecimal fullAmount;
	private BigDecimal reduceAmount;
	/**
	 * Compare as strings, e.g. "1".equals(isReceive); null matches neither state.
	 */
	private String isReceive;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public BigDecimal getFullAmount() {
		return fullAmount;
	}

	public void setFullAmount(BigDecimal fullAmount) {
		this.fullAmount = fullAmount;
	}

	public BigDecimal getReduceAmount() {
		return reduceAmount;
	}

	public void setReduceAmount(BigDecimal reduceAmount) {
		this.reduceAmount = reduceAmount;
	}

	public String getIsReceive() {
		return isReceive;
	}

	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}

}

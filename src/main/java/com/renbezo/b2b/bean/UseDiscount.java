/*
 * Serializable discount option for an order. The same class serves both a coupon and the
 * membership card, told apart by the coupon flag.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Discount choice of an order: a coupon (money off) or the membership card (discount rate).
 */
public class UseDiscount implements Serializable {

	private String id;
	private String name;
	/**
	 * Money off holds the coupon amount and discount holds the card rate. The field for the other
	 * kind is left null.
	 */
	private BigDecimal money;
	private BigDecimal discount;
	/**
	 * Selection state on the order screen. It defaults to false.
	 */
	private boolean check;
	/**
	 * Defaults to false, so an option built without setting it reads as the card case.
	 */
	private boolean coupon;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isCoupon() {
		return coupon;
	}

	public void setCoupon(boolean coupon) {
		this.coupon = coupon;
	}

}

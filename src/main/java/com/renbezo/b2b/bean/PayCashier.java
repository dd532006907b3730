/*
 * Holds the payment data of one order: the account balance and bonus points, the order's cash and
 * points totals, the points rule and the delivery contact details, all with plain accessors and no
 * checks.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Payment data of an order. bpRule "0" allows paying with points.
 */
public class PayCashier implements Serializable {

	/**
	 * All amounts are BigDecimal and null until set; a check such as
	 * accountPrice.compareTo(orderTotalAmount) >= 0 needs both values present first.
	 */
	private BigDecimal accountPrice;
	private BigDecimal accBonusPoints;
	private BigDecimal orderTotalAmount;
	private BigDecimal orderTotalJifen;
	/**
	 * Test with "0".equals(bpRule); null or any other value turns points payment off.
	 */
	private String bpRule;
	/**
	 * Owner, contact and address are free strings with no format checks.
	 */
	private String owner;
	private String ownerContact;
	private String address;

	public BigDecimal getAccountPrice() {
		return accountPrice;
	}

	public void setAccountPrice(BigDecimal accountPrice) {
		this.accountPrice = accountPrice;
	}

	public BigDecimal getAccBonusPoints() {
		return accBonusPoints;
	}

	public void setAccBonusPoints(BigDecimal accBonusPoints) {
		this.accBonusPoints = accBonusPoints;
	}

	public BigDecimal getOrderTotalAmount() {
		return orderTotalAmount;
	}

	public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
		this.orderTotalAmount = orderTotalAmount;
	}

	public BigDecimal getOrderTotalJifen() {
		return orderTotalJifen;
	}

	public void setOrderTotalJifen(BigDecimal orderTotalJifen) {
		this.orderTotalJifen = orderTotalJifen;
	}

	public String getBpRule() {
		return bpRule;
	}

	public void setBpRule(String bpRule) {
		this.bpRule = bpRule;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwnerContact() {
		return ownerContact;
	}

	public void setOwnerContact(String ownerContact) {
		this.ownerContact = ownerContact;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}

/*
 * Holds the balance and points the buyer may use and the cash and points to pay, as BigDecimal
 * values with no logic or checks.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Amounts shown on the cashier screen, filled from PayCashier.
 */
public class Cashier implements Serializable {

	/**
	 * All four fields are null until set, so a screen that reads them before filling needs a null
	 * check.
	 */
	private BigDecimal canUseRemaining;
	private BigDecimal payAmount;
	private BigDecimal canUseIntegral;
	private BigDecimal payIntegral;

	public BigDecimal getCanUseRemaining() {
		return canUseRemaining;
	}

	public void setCanUseRemaining(BigDecimal canUseRemaining) {
		this.canUseRemaining = canUseRemaining;
	}

	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public BigDecimal getCanUseIntegral() {
		return canUseIntegral;
	}

	public void setCanUseIntegral(BigDecimal canUseIntegral) {
		this.canUseIntegral = canUseIntegral;
	}

	public BigDecimal getPayIntegral() {
		return payIntegral;
	}

	public void setPayIntegral(BigDecimal payIntegral) {
		this.payIntegral = payIntegral;
	}

}

/*
 * Serializable holder for one goods line of a return application. Getters and setters copy fields
 * without checks, so it carries whatever the reply or the screen put in.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Goods line of a return application.
 */
public class ReturnItem implements Serializable {

	private String title;
	private String image;
	/**
	 * Two money fields, amount and retailPrice, are both BigDecimal, so sums stay exact. Either is
	 * null until set.
	 */
	private BigDecimal amount;
	private BigDecimal retailPrice;
	/**
	 * Both counts are ints and read 0 when never set. Nothing here keeps backNumber within
	 * quantity.
	 */
	private int quantity;
	private int backNumber;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getBackNumber() {
		return backNumber;
	}

	public void setBackNumber(int backNumber) {
		this.backNumber = backNumber;
	}

}

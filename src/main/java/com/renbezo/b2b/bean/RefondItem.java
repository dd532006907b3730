/*
 * Plain serializable holder for one refunded goods line. Each getter returns its field exactly as
 * set, with no checks, so null strings and a null amount pass through unchanged.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Goods line of a refund.
 */
public class RefondItem implements Serializable {

	private String title;
	private String image;
	/**
	 * BigDecimal keeps the money exact. It stays null until set, while quantity is an int and
	 * reads 0 when never set.
	 */
	private BigDecimal amount;
	private int quantity;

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

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

}

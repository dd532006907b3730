/*
 * Holds one quantity price step of a goods spec.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Price step of a spec: retailPrice from threshold pieces on.
 */
public class ComPrice implements Serializable {

	/**
	 * Example: with steps 1 at 10.00 and 10 at 9.50, 12 pieces cost 9.50 each.
	 */
	private int threshold;
	private BigDecimal retailPrice;

	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public BigDecimal getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}

}

/*
 * Holds one presale goods entry of the presale home; it has the same shape as CouponBestSeller but
 * names its fields productName and imagePath.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Presale goods of the presale home.
 */
public class CouponPreSale implements Serializable {

	private String id;
	private String productName;
	private String imagePath;
	/**
	 * Either price may be null until set; compare BigDecimal values with compareTo, because equals
	 * also checks scale (9.5 vs 9.50).
	 */
	private BigDecimal singlePrice;
	private BigDecimal prePrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public BigDecimal getSinglePrice() {
		return singlePrice;
	}

	public void setSinglePrice(BigDecimal singlePrice) {
		this.singlePrice = singlePrice;
	}

	public BigDecimal getPrePrice() {
		return prePrice;
	}

	public void setPrePrice(BigDecimal prePrice) {
		this.prePrice = prePrice;
	}

}

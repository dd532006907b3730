/*
 * Holds one hot presale goods tile with its id, name, image and two prices, all plain fields with
 * getters and setters.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Hot presale goods of the presale home.
 */
public class CouponBestSeller implements Serializable {

	private String id;
	private String name;
	private String image;
	/**
	 * Both prices are BigDecimal and may be null when absent; compare them with compareTo, since
	 * equals treats 9.5 and 9.50 as different.
	 */
	private BigDecimal singlePrice;
	private BigDecimal prePrice;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

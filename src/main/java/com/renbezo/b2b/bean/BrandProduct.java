/*
 * Holds one goods row of a brand's product list, with plain getters and setters and no checks on
 * any value.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Goods row of the brand product list. limitFlag "1" hides the price.
 */
public class BrandProduct implements Serializable {

	private String id;
	private String name;
	private String img;
	/**
	 * Null when absent; compare BigDecimal values with compareTo, since equals also weighs scale
	 * (2.0 vs 2.00).
	 */
	private BigDecimal price;
	private int orderNum;
	/**
	 * Test with "1".equals(limitFlag) so that a missing flag (null) reads as price shown rather
	 * than throwing.
	 */
	private String limitFlag;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getLimitFlag() {
		return limitFlag;
	}

	public void setLimitFlag(String limitFlag) {
		this.limitFlag = limitFlag;
	}

}

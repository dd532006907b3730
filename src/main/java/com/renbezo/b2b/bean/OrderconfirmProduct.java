/*
 * Carries one product line's values as plain mutable properties: each getter returns exactly what
 * its matching setter last stored, with no checks, defaults or derived values. Object fields start
 * as null and the isGift flag starts false until set.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable so an instance can go through Java object serialization; every field is
 * a boolean, String or BigDecimal, and each of those types is serializable too.
 */
public class OrderconfirmProduct implements Serializable{
	private boolean isGift;
	private BigDecimal comTotalPrice;
	private String productId;
	private String specModelId;

	/**
	 * Money and count fields use BigDecimal, so compare them with compareTo rather than equals:
	 * new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false because the scales differ,
	 * while compareTo returns 0.
	 */
	private BigDecimal price;
	private String specModel;
	private String id;
	private String productName;
	private BigDecimal productCount;
	private BigDecimal storeNum;
	private String isRevenue;
	private BigDecimal deposit;
	private BigDecimal retainage;
	
	private String  image;
	
	/**
	 * Under JavaBeans naming this pair exposes a property called gift, not isGift, so name-based
	 * mappers look for gift.
	 */
	public boolean isGift() {
		return isGift;
	}
	public void setGift(boolean isGift) {
		this.isGift = isGift;
	}
	/**
	 * Stored as given; nothing here derives it from price and productCount.
	 */
	public BigDecimal getComTotalPrice() {
		return comTotalPrice;
	}
	public void setComTotalPrice(BigDecimal comTotalPrice) {
		this.comTotalPrice = comTotalPrice;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getSpecModelId() {
		return specModelId;
	}
	public void setSpecModelId(String specModelId) {
		this.specModelId = specModelId;
	}
	public BigDecimal getPrice() {
		return price;
	}
	public void setPrice(BigDecimal price) {
		this.price = price;
	}
	public String getSpecModel() {
		return specModel;
	}
	public void setSpecModel(String specModel) {
		this.specModel = specModel;
	}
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
	public BigDecimal getProductCount() {
		return productCount;
	}
	public void setProductCount(BigDecimal productCount) {
		this.productCount = productCount;
	}
	public BigDecimal getStoreNum() {
		return storeNum;
	}
	public void setStoreNum(BigDecimal storeNum) {
		this.storeNum = storeNum;
	}
	public String getIsRevenue() {
		return isRevenue;
	}
	public void setIsRevenue(String isRevenue) {
		this.isRevenue = isRevenue;
	}
	public BigDecimal getDeposit() {
		return deposit;
	}
	public void setDeposit(BigDecimal deposit) {
		this.deposit = deposit;
	}
	public BigDecimal getRetainage() {
		return retainage;
	}
	public void setRetainage(BigDecimal retainage) {
		this.retainage = retainage;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	
}

/*
 * Holds one line of an order as the order screens read it, plus one client-side counter for
 * returns. Prices, quantities and statuses arrive as strings, while the returnable quantity and
 * the picked return quantity are ints, so arithmetic on a line mixes parsed text with plain
 * counts.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Line of an order. productStatus "4" = may be commented; giftType "1" = gift. kthCount is the
 * returnable quantity, localReturnCount the quantity picked for return (local).
 */
public class OrderProduct implements Serializable {

	private String id;
	private String productName;
	private String productImg;
	private String productSpecModel;
	/**
	 * Prices and totals are strings, so sums need new BigDecimal(...) first, which throws on null
	 * or non-numeric text.
	 */
	private String productPrice;
	private String productTotalNumber;
	private String productTotalPrice;
	/**
	 * Status and gift flags are strings; compare with "4".equals(productStatus) and
	 * "1".equals(giftType) so that null does not throw.
	 */
	private String productStatus;
	private String giftType;
	private int kthCount;
	/**
	 * The setter accepts any int, so keeping the picked count within 0..kthCount is up to the
	 * caller, e.g. 0 to 3 when 3 are returnable.
	 */
	private int localReturnCount;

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

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public String getProductSpecModel() {
		return productSpecModel;
	}

	public void setProductSpecModel(String productSpecModel) {
		this.productSpecModel = productSpecModel;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductTotalNumber() {
		return productTotalNumber;
	}

	public void setProductTotalNumber(String productTotalNumber) {
		this.productTotalNumber = productTotalNumber;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public int getKthCount() {
		return kthCount;
	}

	public void setKthCount(int kthCount) {
		this.kthCount = kthCount;
	}

	public int getLocalReturnCount() {
		return localReturnCount;
	}

	public void setLocalReturnCount(int localReturnCount) {
		this.localReturnCount = localReturnCount;
	}

}

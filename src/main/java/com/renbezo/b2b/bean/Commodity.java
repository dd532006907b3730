/*
 * Holds the header data of one goods detail page, from its images and supplier to stock, ordered
 * count and description, with plain accessors and no checks.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods header of the goods detail. text1 is the description: an .html address or an HTML
 * fragment.
 */
public class Commodity implements Serializable {

	private String comId;
	private String commodityProductName;
	private List<String> images;
	private String supplier;
	private String supplierId;
	/**
	 * An int, while storeNum below is a String, so stock needs parsing before any arithmetic with
	 * it; Integer.parseInt throws on null or non-digit text.
	 */
	private int orderNum;
	private String storeNum;
	/**
	 * A string flag in the same form as BrandProduct.limitFlag; compare it with "1".equals so that
	 * null does not throw.
	 */
	private String limitFlag;
	/**
	 * Check which form it holds before use, e.g. endsWith(".html") for an address, and otherwise
	 * load the text as HTML markup.
	 */
	private String text1;

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getCommodityProductName() {
		return commodityProductName;
	}

	public void setCommodityProductName(String commodityProductName) {
		this.commodityProductName = commodityProductName;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getStoreNum() {
		return storeNum;
	}

	public void setStoreNum(String storeNum) {
		this.storeNum = storeNum;
	}

	public String getLimitFlag() {
		return limitFlag;
	}

	public void setLimitFlag(String limitFlag) {
		this.limitFlag = limitFlag;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

}

/*
 * Holds one row of the favourites list with two separate ids, id and comId, plus the user id and
 * the name, image and price to show.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One favourite goods row.
 */
public class Favorite implements Serializable {

	private String id;
	private String userId;
	private String comId;
	private String productName;
	private String image;
	/**
	 * Null when absent; for display use setScale(2, RoundingMode.HALF_UP) or toPlainString, since
	 * toString can give forms like 1E+1.
	 */
	private BigDecimal retailPrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public BigDecimal getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(BigDecimal retailPrice) {
		this.retailPrice = retailPrice;
	}

}

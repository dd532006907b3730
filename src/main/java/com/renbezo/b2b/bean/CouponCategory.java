/*
 * Holds one presale category tab as an id and a label string, both null until set.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Category tab of the presale list.
 */
public class CouponCategory implements Serializable {

	private String id;
	private String category;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}

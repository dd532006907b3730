package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Membership card; discount is the digits of the rate, e.g. "85" for 85%.
 */
public class MembershipCard implements Serializable {

	private String discount;
	private String image;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}

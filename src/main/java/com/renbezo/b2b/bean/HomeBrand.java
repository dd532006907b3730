package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Parts brand cell of the home page; a "/" in brand breaks the line.
 */
public class HomeBrand implements Serializable {

	private String id;
	private String brand;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}

/*
 * Holds one car-brand cell of the home page as an id, a carBrandChn label and an image address,
 * all plain strings with no checks.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Car brand cell of the home page.
 */
public class HomeCarBrand implements Serializable {

	private String id;
	private String carBrandChn;
	private String imageUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCarBrandChn() {
		return carBrandChn;
	}

	public void setCarBrandChn(String carBrandChn) {
		this.carBrandChn = carBrandChn;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}

package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Banner image under the home category grid.
 */
public class HomeActivityBanner implements Serializable {

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}

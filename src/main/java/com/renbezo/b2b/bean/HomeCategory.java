/*
 * Holds one category cell of the home page as an id, a name and an image address; all three stay
 * null until set and no setter checks its input.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Category cell of the home page.
 */
public class HomeCategory implements Serializable {

	private String id;
	private String name;
	private String imageUrl;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}

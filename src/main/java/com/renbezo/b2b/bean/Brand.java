package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Parts brand of the brand list reply; letter is the initial the brand tab groups it under.
 */
public class Brand implements Serializable {

	private String id;
	private String name;
	private String imageUrl;
	private String letter;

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

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

}

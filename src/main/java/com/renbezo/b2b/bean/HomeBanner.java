/*
 * Holds one home-page banner as three plain strings: image address, title and target page.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Home page banner; detailUrl is the page a tap opens.
 */
public class HomeBanner implements Serializable {

	private String imageUrl;
	private String title;
	/**
	 * Null until set, so a tap handler should check it before opening anything.
	 */
	private String detailUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

}

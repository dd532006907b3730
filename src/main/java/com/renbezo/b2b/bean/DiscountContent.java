/*
 * Pairs a promotion's heading with its body text; both strings are null until set and carry no
 * format rules.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Title and text of one promotion, built locally.
 */
public class DiscountContent implements Serializable {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

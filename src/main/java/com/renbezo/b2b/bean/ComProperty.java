/*
 * Serializable title and value pair of strings, both null until set.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

public class ComProperty implements Serializable {

	private String propertyTitle;
	private String property;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getPropertyTitle() {
		return propertyTitle;
	}

	public void setPropertyTitle(String propertyTitle) {
		this.propertyTitle = propertyTitle;
	}
}

package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * A category read without its children (parts category filter); check is the local selection.
 */
public class CategoryOne implements Serializable {

	private String id;
	private String name;
	private boolean check;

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

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}

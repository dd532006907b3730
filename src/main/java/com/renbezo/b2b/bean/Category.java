/*
 * Holds a first-level category, its local selection state and its second-level TwoCategory list,
 * forming a two-level category tree.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * First-level category with its second-level children.
 */
public class Category implements Serializable {

	private String id;
	private String name;
	/**
	 * Starts false; only setCheck changes it.
	 */
	private boolean check;
	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private List<TwoCategory> twoCategory;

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

	public List<TwoCategory> getTwoCategory() {
		return twoCategory;
	}

	public void setTwoCategory(List<TwoCategory> twoCategory) {
		this.twoCategory = twoCategory;
	}

}

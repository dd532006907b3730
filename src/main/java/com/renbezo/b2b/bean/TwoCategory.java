/*
 * Serializable second-level category: id, name and the list of its third-level entries.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Second-level category with its third-level categories.
 */
public class TwoCategory implements Serializable {

	private String id;
	private String name;
	/**
	 * Third-level entries reuse the CategoryOne type. The list is null when the reply has none, so
	 * callers check for null before iterating.
	 */
	private List<CategoryOne> threeCategory;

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

	public List<CategoryOne> getThreeCategory() {
		return threeCategory;
	}

	public void setThreeCategory(List<CategoryOne> threeCategory) {
		this.threeCategory = threeCategory;
	}

}

package com.renbezo.b2b.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply {"list","count","currentCount"}. The last page is reached when
 * currentCount equals count.
 */
public class ListResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> list;

	private int count;

	private int currentCount;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}

}

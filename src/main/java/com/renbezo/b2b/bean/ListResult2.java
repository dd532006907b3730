package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page whose list is named resultList; the last page has currentCount == count.
 */
public class ListResult2<T> implements Serializable {

	private List<T> resultList;
	private int count;
	private int currentCount;

	public List<T> getResultList() {
		return resultList;
	}

	public void setResultList(List<T> resultList) {
		this.resultList = resultList;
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

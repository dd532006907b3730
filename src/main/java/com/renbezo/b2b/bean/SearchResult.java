/*
 * Serializable page of search rows together with the two counters that tell whether more pages
 * exist.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results; the last page has currentCount == count.
 */
public class SearchResult implements Serializable {

	private List<Search> resultList;
	/**
	 * Both counters are ints that default to 0. A reply missing both therefore gives 0 == 0 and
	 * reads as the last page.
	 */
	private int count;
	private int currentCount;

	public List<Search> getResultList() {
		return resultList;
	}

	public void setResultList(List<Search> resultList) {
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

/*
 * Wraps one page of Favorite rows with the totals a pager uses to tell whether more pages follow.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of favourites; the last page has currentCount == count.
 */
public class FavoriteResult implements Serializable {

	private List<Favorite> favoriteList;
	/**
	 * Both counts default to 0, so a reply without them looks like a finished, empty list (0 ==
	 * 0).
	 */
	private int count;
	private int currentCount;

	public List<Favorite> getFavoriteList() {
		return favoriteList;
	}

	public void setFavoriteList(List<Favorite> favoriteList) {
		this.favoriteList = favoriteList;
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

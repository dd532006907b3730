/*
 * Carries the start-up advertisement reply: a string success flag plus the AdvertisementData list,
 * both stored and returned as given.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Start-up advertisement reply. isSuccess "1" means there are ads to show.
 */
public class Advertisement implements Serializable {

	/**
	 * Null until set, so test it as "1".equals(isSuccess).
	 */
	private String isSuccess;
	private List<AdvertisementData> data;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public List<AdvertisementData> getData() {
		return data;
	}

	public void setData(List<AdvertisementData> data) {
		this.data = data;
	}

}

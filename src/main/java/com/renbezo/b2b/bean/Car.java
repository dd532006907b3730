/*
 * Serializable root of the car tree: a ZmName label over a list of CarbrandList entries, which
 * stays null until set.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

public class Car implements Serializable {

	private String ZmName;

	private List<CarbrandList> CarbrandList;

	public String getZmName() {
		return ZmName;
	}

	public void setZmName(String zmName) {
		ZmName = zmName;
	}

	public List<CarbrandList> getCarbrandList() {
		return CarbrandList;
	}

	public void setCarbrandList(List<CarbrandList> carbrandList) {
		CarbrandList = carbrandList;
	}

}

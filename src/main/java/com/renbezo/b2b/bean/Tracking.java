package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Courier tracking record: data holds the steps, newest first.
 */
public class Tracking implements Serializable {

	private List<TrackingList> data;

	public List<TrackingList> getData() {
		return data;
	}

	public void setData(List<TrackingList> data) {
		this.data = data;
	}

}

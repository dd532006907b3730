package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * A date sent as an object; time is epoch milliseconds.
 */
public class ApplyDate implements Serializable {

	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}

/*
 * Holds one courier step as two strings, time and context, kept exactly as received with no
 * parsing of the time.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * One tracking step.
 */
public class TrackingList implements Serializable {

	private String time;
	private String context;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

}

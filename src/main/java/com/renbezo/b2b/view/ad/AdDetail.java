package com.renbezo.b2b.view.ad;

import java.io.Serializable;

/**
 * One ad page of the loop view. time is how long the page stays, in seconds; 0 or less means 5.
 */
public class AdDetail implements Serializable {

	private String imgurl;
	private String title;
	private String detailUrl;
	private int time;

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

}

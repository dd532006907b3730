package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * One photo of an album; check is the local selection.
 */
public class AlbumImage implements Serializable {

	private String imagePath;
	private boolean check;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}

package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A photo folder on the device, built locally from the media store.
 */
public class Album implements Serializable {

	private String fileName;
	private List<AlbumImage> albumImages;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public List<AlbumImage> getAlbumImages() {
		return albumImages;
	}

	public void setAlbumImages(List<AlbumImage> albumImages) {
		this.albumImages = albumImages;
	}

}

/*
 * Collects a review being written for one order line: which line it is, its name and image for
 * display, a star rating, the text and the images to upload.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Review being written for one order line, built locally.
 */
public class OrderProductComment implements Serializable {

	private String orderProductId;
	private String orderProductName;
	private String img;
	/**
	 * A float, so fractional ratings such as 4.5 fit; it reads 0 until setOrderProductRating is
	 * called.
	 */
	private float orderProductRating;
	private String orderComment;
	/**
	 * Null until set; add to it only after setting a list, and note that the getter hands out the
	 * stored list itself.
	 */
	private List<String> uploadImgs;

	public String getOrderProductId() {
		return orderProductId;
	}

	public void setOrderProductId(String orderProductId) {
		this.orderProductId = orderProductId;
	}

	public String getOrderProductName() {
		return orderProductName;
	}

	public void setOrderProductName(String orderProductName) {
		this.orderProductName = orderProductName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public float getOrderProductRating() {
		return orderProductRating;
	}

	public void setOrderProductRating(float orderProductRating) {
		this.orderProductRating = orderProductRating;
	}

	public String getOrderComment() {
		return orderComment;
	}

	public void setOrderComment(String orderComment) {
		this.orderComment = orderComment;
	}

	public List<String> getUploadImgs() {
		return uploadImgs;
	}

	public void setUploadImgs(List<String> uploadImgs) {
		this.uploadImgs = uploadImgs;
	}

}

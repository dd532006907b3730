/*
 * Holds one comment on a product: the text, the author's avatar url and nickname, attached image
 * urls, the product id and name, a top flag, a time, a spec title and a count. Getters and setters
 * only store and return the fields. The images list is kept by reference, so changes made through
 * either side are seen by both.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, as GoodsDetail that holds one is.
 */
public class Comment implements Serializable {

	private String msg;
	private String msgheadurl;
	private String msgnickname;
	/**
	 * Null until setImages runs, so check it before iterating.
	 */
	private List<String> images;
	private String productid;
	/**
	 * An int that reads 0 when unset.
	 */
	private int istop;
	/**
	 * A long that reads 0 when unset. Its unit is not fixed here.
	 */
	private long msgtime;
	private String productname;
	private String id;
	private String specmodeltitle;
	/**
	 * Kept as text, so parse it before any arithmetic. Compared as strings, "10" sorts before "9".
	 */
	private String commentCount;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsgnickname() {
		return msgnickname;
	}

	public void setMsgnickname(String msgnickname) {
		this.msgnickname = msgnickname;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public long getMsgtime() {
		return msgtime;
	}

	public void setMsgtime(long msgtime) {
		this.msgtime = msgtime;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgheadurl() {
		return msgheadurl;
	}

	public void setMsgheadurl(String msgheadurl) {
		this.msgheadurl = msgheadurl;
	}

	public String getSpecmodeltitle() {
		return specmodeltitle;
	}

	public void setSpecmodeltitle(String specmodeltitle) {
		this.specmodeltitle = specmodeltitle;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	
	
}

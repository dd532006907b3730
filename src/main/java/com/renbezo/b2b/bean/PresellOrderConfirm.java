package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Reply of a presale order: the new order ids.
 */
public class PresellOrderConfirm implements Serializable {

	private String ids;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

}

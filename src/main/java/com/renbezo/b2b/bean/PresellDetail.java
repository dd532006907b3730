/*
 * Bundles a PresellCommodity with a list of ComProperty entries and one Comment so they travel as
 * one object; each setter stores the reference given and each getter returns it unchanged.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class PresellDetail {
	private PresellCommodity comMsg;
	private List<ComProperty> comPropertyList;
	private Comment comment;

	public PresellCommodity getComMsg() {
		return comMsg;
	}

	public void setComMsg(PresellCommodity comMsg) {
		this.comMsg = comMsg;
	}

	public List<ComProperty> getComPropertyList() {
		return comPropertyList;
	}

	public void setComPropertyList(List<ComProperty> comPropertyList) {
		this.comPropertyList = comPropertyList;
	}

	public Comment getComment() {
		return comment;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

}

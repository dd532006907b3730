/*
 * One page of conversation-list results: currPage and totalRecord as strings, hasmore marking
 * whether another page follows, and that page's ChatListItem list, which is null until set.
 */
package com.renbezo.b2b.bean;

import java.util.List;

public class ChatListResult {
	private String currPage;
	private boolean hasmore;
	private List<ChatListItem> list;
	private String totalRecord;

	public String getCurrPage() {
		return currPage;
	}

	public void setCurrPage(String currPage) {
		this.currPage = currPage;
	}

	public List<ChatListItem> getList() {
		return list;
	}

	public void setList(List<ChatListItem> list) {
		this.list = list;
	}

	public String getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(String totalRecord) {
		this.totalRecord = totalRecord;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

}

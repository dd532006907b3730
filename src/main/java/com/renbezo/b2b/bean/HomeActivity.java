/*
 * Holds one flash-sale time slot of the home page: its start and end as strings, a selection flag
 * and the goods sold in that slot.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Flash sale time slot of the home page with its goods; check is the local selection.
 */
public class HomeActivity implements Serializable {

	/**
	 * Kept as strings, so ordering or comparing slots needs parsing in the format the reply uses.
	 */
	private String startDate;
	private String endDate;
	private boolean check;
	private List<HomeActivityItem> activityItemList;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public List<HomeActivityItem> getActivityItemList() {
		return activityItemList;
	}

	public void setActivityItemList(List<HomeActivityItem> activityItemList) {
		this.activityItemList = activityItemList;
	}

}

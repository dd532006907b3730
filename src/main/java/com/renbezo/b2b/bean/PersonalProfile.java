/*
 * Groups a user's display data with six int counters, all held as plain mutable properties that
 * return exactly what was last set.
 */
package com.renbezo.b2b.bean;

public class PersonalProfile {
	private String nickName;
	private String userId;
	private String imgUrl;
	private String userLevel;
	/**
	 * The counters are primitive ints, so an unset counter reads as 0 rather than null, and any
	 * int value, negative included, is stored as given.
	 */
	private int dshCount;
	private int tkzCount;
	private int dfkCount;
	private int ysCount;
	private int dpjCount;
	private int dfhCount;//待发货状态

	/**
	 * userLevel is a String, so ordering levels needs conversion by the caller; the bean stores
	 * the text as given.
	 */
	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getDshCount() {
		return dshCount;
	}

	public void setDshCount(int dshCount) {
		this.dshCount = dshCount;
	}

	public int getTkzCount() {
		return tkzCount;
	}

	public void setTkzCount(int tkzCount) {
		this.tkzCount = tkzCount;
	}

	public int getDfkCount() {
		return dfkCount;
	}

	public void setDfkCount(int dfkCount) {
		this.dfkCount = dfkCount;
	}

	public int getYsCount() {
		return ysCount;
	}

	public void setYsCount(int ysCount) {
		this.ysCount = ysCount;
	}

	public int getDpjCount() {
		return dpjCount;
	}

	public void setDpjCount(int dpjCount) {
		this.dpjCount = dpjCount;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getDfhCount() {
		return dfhCount;
	}

	public void setDfhCount(int dfhCount) {
		this.dfhCount = dfhCount;
	}

}

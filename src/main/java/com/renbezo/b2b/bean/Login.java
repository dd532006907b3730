/*
 * Holds the session data returned by a successful login: the user, department and operator ids,
 * the province and city, and a theme number.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Session data of a successful login.
 */
public class Login implements Serializable {

	private String userId;
	private String deptId;
	private String operatorId;
	private String province;
	private String city;
	/**
	 * An int that reads 0 when absent, so code that picks a theme from it gets 0 for a reply
	 * without the field.
	 */
	private int theme;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getTheme() {
		return theme;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

}

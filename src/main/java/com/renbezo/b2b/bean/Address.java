/*
 * Holds one shipping address as strings: recipient name, phone, province, city, street address,
 * city code, id and the default flag. It is Serializable, so a whole instance can be put into an
 * Intent extra or a Bundle.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Shipping address. flag "1" marks the default address.
 */
public class Address implements Serializable {

	private String id;
	private String userName;
	private String phone;
	private String province;
	private String city;
	private String address;
	/**
	 * Kept apart from the city name; nothing here checks that the two agree.
	 */
	private String cityCode;
	/**
	 * A string, not a number, so a default check compares it to "1" with equals.
	 */
	private String flag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}

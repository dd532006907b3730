/*
 * Mutable, serializable holder with a plain getter and setter for each field and no validation.
 * Each screen can set only its own fields, and any field left unset stays null. Because it is
 * Serializable, the partly filled object can be passed between screens as an intent extra.
 */
package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Registration data collected over the register screens.
 */
public class RegisterRequest implements Serializable {

	/**
	 * Operator id and name are two independent fields, and nothing here checks that they belong
	 * together.
	 */
	private String operatorId;
	private String operatorName;
	private String customName;
	private String customAddress;
	private String legalConTel;
	private String storeNature;
	/**
	 * Location is kept as name and code pairs for province, city and area. Each half of a pair is
	 * set on its own, and nothing here keeps a name and its code in step.
	 */
	private String province;
	private String provinceCode;
	private String city;
	private String cityCode;
	private String areaName;
	private String areaCode;
	/**
	 * Contact person and contact telephone, kept apart from legalConTel. All three are free
	 * strings with no format check.
	 */
	private String contact;
	private String conTel;
	/**
	 * Salesman and email are optional text as far as this class goes, and either may be null.
	 */
	private String salesMan;
	private String email;
	/**
	 * Account type is a free string. No set of allowed values is enforced here, so callers must
	 * agree on the text.
	 */
	private String accountType;

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public String getCustomAddress() {
		return customAddress;
	}

	public void setCustomAddress(String customAddress) {
		this.customAddress = customAddress;
	}

	public String getLegalConTel() {
		return legalConTel;
	}

	public void setLegalConTel(String legalConTel) {
		this.legalConTel = legalConTel;
	}

	public String getStoreNature() {
		return storeNature;
	}

	public void setStoreNature(String storeNature) {
		this.storeNature = storeNature;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getConTel() {
		return conTel;
	}

	public void setConTel(String conTel) {
		this.conTel = conTel;
	}

	public String getSalesMan() {
		return salesMan;
	}

	public void setSalesMan(String salesMan) {
		this.salesMan = salesMan;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

}

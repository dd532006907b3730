package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * Payment password state: isSet "0" means a password is already set.
 */
public class AccountSecurity implements Serializable {

	private String isSet;

	public String getIsSet() {
		return isSet;
	}

	public void setIsSet(String isSet) {
		this.isSet = isSet;
	}

}

package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * District of a City (City.a): n is the name, nc its code.
 */
public class Area implements Serializable {

	private String n;
	private String nc;

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getNc() {
		return nc;
	}

	public void setNc(String nc) {
		this.nc = nc;
	}

}

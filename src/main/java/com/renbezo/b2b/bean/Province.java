package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Province of the area reply: n is the name, nc its code, c its cities.
 */
public class Province implements Serializable {

	private String n;
	private String nc;
	private List<City> c;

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

	public List<City> getC() {
		return c;
	}

	public void setC(List<City> c) {
		this.c = c;
	}

}

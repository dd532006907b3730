/*
 * Holds n and nc strings and a list a of Area entries, reached through getN, getNc and getA and
 * their setters.
 */
package com.renbezo.b2b.bean;

import java.util.List;

// 字段名与服务端数据的键名一致
public class City {
	private String n;
	private String nc;
	
	private List<Area> a;
	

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

	public List<Area> getA() {
		return a;
	}

	public void setA(List<Area> a) {
		this.a = a;
	}
}

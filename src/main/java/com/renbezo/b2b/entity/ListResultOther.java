/*
 * Serializable generic envelope whose result is a list. It parses from the same keys as Result but
 * holds List<T> instead of a single T.
 */
package com.renbezo.b2b.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope whose result is a bare array: {"code","message","result":[…]}.
 */
public class ListResultOther<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private String message;

	/**
	 * When filled by JSONHelper.convertToObject, the list elements are untyped and must be parsed
	 * again with the element class.
	 */
	private List<T> result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

}

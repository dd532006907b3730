/*
 * Serializable generic reply envelope. The getters and setters let fastjson fill it from reply
 * JSON.
 */
package com.renbezo.b2b.entity;

import java.io.Serializable;

/**
 * Reply envelope {"code","message","result"}. code 0 means success; message is shown to the user.
 */
public class Result<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private String message;

	/**
	 * Generic payload. After JSONHelper parsing it is untyped, so callers convert it again with
	 * the element class.
	 */
	private T result;

	/**
	 * No-argument constructor that fastjson uses to create the object before calling the setters.
	 */
	public Result() {
	}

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

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

}

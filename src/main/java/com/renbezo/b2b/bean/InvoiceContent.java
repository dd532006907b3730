package com.renbezo.b2b.bean;

import java.io.Serializable;

/**
 * One content choice of an ordinary invoice.
 */
public class InvoiceContent implements Serializable {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}

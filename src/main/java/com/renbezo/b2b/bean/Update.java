package com.renbezo.b2b.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Version check result: status 1 means a newer version exists, described by contents.
 */
public class Update implements Serializable {

	private int status;
	private List<UpdateContent> contents;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<UpdateContent> getContents() {
		return contents;
	}

	public void setContents(List<UpdateContent> contents) {
		this.contents = contents;
	}

}

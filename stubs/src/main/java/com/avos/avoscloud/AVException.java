// Stand-in for the LeanCloud push SDK (not served by any registry): the error type its callbacks receive.
package com.avos.avoscloud;

public class AVException extends Exception {

	public AVException(String message) {
		super(message);
	}
}

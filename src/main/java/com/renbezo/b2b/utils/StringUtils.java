package com.renbezo.b2b.utils;

public class StringUtils {

	/**
	 * False for null, for blank text and for the literal "null" (what org.json gives for a JSON
	 * null); true otherwise.
	 */
	public static boolean isNotNull(String str) {
		return str != null && str.trim().length() > 0 && !"null".equals(str);
	}
}

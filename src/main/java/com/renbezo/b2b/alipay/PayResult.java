package com.renbezo.b2b.alipay;

/**
 * The pay SDK's answer, "resultStatus={9000};memo={...};result={...}", split into its values.
 * resultStatus "9000" is paid, "8000" is waiting for confirmation, anything else failed.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * The text between "key={" and the "}" that closes it: the one before the next ";" or, for
	 * the last value, the last "}" (result may hold braces itself).
	 */
	private static String getValue(String rawResult, String key) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = rawResult.indexOf("};", start);
		if (end < 0) {
			end = rawResult.lastIndexOf("}");
		}
		return end < start ? null : rawResult.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

}

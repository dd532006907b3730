package com.renbezo.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * Formats in the device's time zone, e.g. pattern "yyyy-MM-dd HH:mm" gives "2016-03-07 14:05".
	 */
	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}

/*
 * Formats the current system time as month-day and 24-hour hours:minutes in the default time zone,
 * leaving out the year.
 */
package com.renbezo.core.pulltorefresh.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurrentTime() {
		
		long current_time = System.currentTimeMillis();

		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");

		Date date = new Date(current_time);

		return sdf.format(date);
	}
}

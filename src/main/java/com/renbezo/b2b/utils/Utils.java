package com.renbezo.b2b.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class Utils {

	/**
	 * True when the top activity of the front task belongs to another package, i.e. this app is
	 * not on screen.
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ComponentName top = getTopActivity(context);
		return top != null && !top.getPackageName().equals(context.getPackageName());
	}

	/**
	 * True when the activity on screen is the one named (a full class name).
	 */
	public static boolean isCurrentActivity(Context context, String className) {
		ComponentName top = getTopActivity(context);
		return top != null && top.getClassName().equals(className);
	}

	private static ComponentName getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return null;
		}
		return tasks.get(0).topActivity;
	}

	/**
	 * Colours the first occurrence of part inside text, e.g. the price at the end of
	 * "共2件商品　小计：￥30.00". Text without part is returned uncoloured.
	 */
	public static CharSequence setPartTextColor(Context context, String text, String part, String color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int start = part == null ? -1 : text.indexOf(part);
		if (start >= 0) {
			builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + part.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/**
	 * As above, with the text made from a format string resource holding one %s for part
	 * (R.string.yunfree "运费：%s元" gives "运费：12.00元").
	 */
	public static CharSequence setPartTextColor(Context context, int textResId, String part, String color) {
		return setPartTextColor(context, context.getString(textResId, part), part, color);
	}
}

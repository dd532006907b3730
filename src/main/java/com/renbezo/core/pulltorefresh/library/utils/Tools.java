package com.renbezo.core.pulltorefresh.library.utils;

import android.content.Context;

public class Tools {

	/**
	 * dp to pixels, rounded: 50 dp at density 1.5 gives 75.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}

// Stand-in for the LeanCloud push SDK (not served by any registry): no server is contacted.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

	/** The application context, set by initialize. */
	public static Context applicationContext;

	public static void initialize(Context context, String applicationId, String clientKey) {
		applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}
}

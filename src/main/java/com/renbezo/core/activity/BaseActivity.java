package com.renbezo.core.activity;

import android.app.Activity;
import android.view.View;

/**
 * Base of every screen of the app (through B2BBaseActivity).
 */
public class BaseActivity extends Activity {

	/**
	 * Non-generic on purpose: AndroidAnnotations' HasViews declares View findViewById(int), which
	 * the platform's generic method does not implement.
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}

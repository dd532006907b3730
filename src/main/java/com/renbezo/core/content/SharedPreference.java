package com.renbezo.core.content;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file. Writes are buffered in an editor until commit(); reads see committed
 * values only. Missing values read as null, 0 and false.
 */
public class SharedPreference {

	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	private SharedPreference(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * A new wrapper on every call. A null context (a fragment before it is attached) gives null,
	 * so the caller asks again later.
	 */
	public static SharedPreference getInstance(Context context, String name) {
		if (context == null) {
			return null;
		}
		return new SharedPreference(context, name);
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public boolean commit() {
		return editor.commit();
	}
}

package com.renbezo.core.content;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A named preference file. Writes are buffered in an editor until commit(); reads see committed
 * values only. Missing values read as null, 0 and false.
 */
public class SharedPreference {

	private static final Map<String, SharedPreference> instances = new HashMap<String, SharedPreference>();

	private final Context context;
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	private SharedPreference(Context context, String name) {
		this.context = context;
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * One wrapper per file and application. A null context (a fragment before it is attached) gives
	 * the wrapper made earlier, or null when there is none yet.
	 */
	public static synchronized SharedPreference getInstance(Context context, String name) {
		SharedPreference instance = instances.get(name);
		if (context != null && (instance == null || instance.context != context.getApplicationContext())) {
			instance = new SharedPreference(context.getApplicationContext(), name);
			instances.put(name, instance);
		}
		return instance;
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

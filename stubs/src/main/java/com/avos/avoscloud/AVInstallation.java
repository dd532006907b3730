// Stand-in for the LeanCloud push SDK (not served by any registry): the installation id is a local
// UUID kept in the app's SharedPreferences, and saving succeeds at once without a server.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AVInstallation {

	private static final String PREFS_NAME = "AVInstallation";
	private static final String KEY_ID = "installationId";

	private static AVInstallation currentInstallation;

	private final String installationId;

	private AVInstallation(String installationId) {
		this.installationId = installationId;
	}

	/** AVOSCloud.initialize must run first for the id to outlive the process. */
	public static synchronized AVInstallation getCurrentInstallation() {
		if (currentInstallation == null) {
			Context context = AVOSCloud.applicationContext;
			String id;
			if (context != null) {
				SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				id = prefs.getString(KEY_ID, null);
				if (id == null) {
					id = UUID.randomUUID().toString();
					prefs.edit().putString(KEY_ID, id).commit();
				}
			} else {
				id = UUID.randomUUID().toString();
			}
			currentInstallation = new AVInstallation(id);
		}
		return currentInstallation;
	}

	public String getInstallationId() {
		return installationId;
	}

	/** Nothing to upload: the callback runs at once with no error. */
	public void saveInBackground(SaveCallback callback) {
		if (callback != null) {
			callback.done(null);
		}
	}
}

/*
 * Drives SharedPreference through a single named store: reads of absent keys, buffered writes,
 * commit, and lookups with a null and an application context. It then confirms through the
 * platform API that the values landed in the same preferences file.
 */
package com.renbezo.core.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's "cjmB2b" store as LoginActivity writes it and the fragments (null context) read it. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceTest {

	@Test
	public void writesShowAfterCommitAndANullContextGivesTheSameStore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreference preference = SharedPreference.getInstance(activity, "cjmB2b");
		// Absent keys give null, 0 and false, the defaults that the later reads must move away
		// from.
		assertNull(preference.getString("USER_ID"));
		assertEquals(0, preference.getInt("THEME"));
		assertFalse(preference.getBoolean("IS_LOGIN"));

		preference.putString("USER_ID", "9001");
		preference.putInt("THEME", 1);
		preference.putBoolean("IS_LOGIN", true);
		// Puts are buffered, so the value stays unreadable until commit returns true.
		assertNull(preference.getString("USER_ID"));
		assertTrue(preference.commit());
		assertEquals("9001", preference.getString("USER_ID"));
		assertEquals(1, preference.getInt("THEME"));
		assertTrue(preference.getBoolean("IS_LOGIN"));

		// A null context is expected to return the instance created above, which only holds
		// because an earlier call already supplied a real context.
		SharedPreference fromFragment = SharedPreference.getInstance(null, "cjmB2b");
		assertSame(preference, fromFragment);
		assertSame(preference, SharedPreference.getInstance(activity.getApplicationContext(), "cjmB2b"));
		assertEquals("9001", activity.getSharedPreferences("cjmB2b", Activity.MODE_PRIVATE).getString("USER_ID", null));
	}
}

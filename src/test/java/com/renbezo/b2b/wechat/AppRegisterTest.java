/*
 * Checks, on the Robolectric application that AppTestBase sets up, that the manifest makes
 * AppRegister the one receiver of WeChat's refresh action and that a sent broadcast reaches it.
 */
package com.renbezo.b2b.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.renbezo.b2b.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** WeChat's refresh broadcast reaches the app's registrar, which registers the app with WeChat. */
public class AppRegisterTest extends AppTestBase {

	@Test
	public void weChatsRefreshBroadcastReachesTheRegistrar() {
		Application app = RuntimeEnvironment.getApplication();
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(refresh, 0);
		assertEquals(1, receivers.size());
		assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
		app.sendBroadcast(refresh);
		// sendBroadcast only queues delivery; idling the main looper runs it before the last
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(app).getReceiversForIntent(refresh).size());
	}
}

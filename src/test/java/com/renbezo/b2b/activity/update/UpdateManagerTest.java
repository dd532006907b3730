/*
 * Runs the login screen's version check against data in which the server offers version 1.1. With
 * the storage permission granted, a dialog offers the new version, its positive button downloads
 * it, and an install intent for the package follows. With the permission refused, only a toast
 * appears. The data file is rewritten once for the class, and its path is passed through the
 * stub.data system property, which is cleared afterwards.
 */
package com.renbezo.b2b.activity.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.login.LoginActivity;
import com.renbezo.b2b.activity.login.LoginActivity_;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The version check on the login screen: with the storage permission a newer version is offered and downloaded for install. */
public class UpdateManagerTest extends AppTestBase {

	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/** The server offers version 1.1 (versionCode 2) while the app is 1. */
	@BeforeClass
	public static void newerVersion() throws Exception {
		// The shop data file is read, its version entry is raised, and the result is written to a
		// temp file, so the original file is left as it is.
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/shop-data.json")), StandardCharsets.UTF_8));
		data.getJSONObject("version").put("vercode", 2);
		data.getJSONObject("version").put("ver", "1.1");
		File file = File.createTempFile("shop-data", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("stub.data", file.getPath());
	}

	@AfterClass
	public static void seededVersion() {
		System.clearProperty("stub.data");
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
		LoginActivity_ login = start(LoginActivity_.class);
		// Robolectric records a permission request as a started intent with this action and does
		// not answer it.
		Intent ask = shadowOf(login).getNextStartedActivity();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// The grant is made in the shadow application first, then the result callback is called by
		// hand, as the system would call it.
		login.onRequestPermissionsResult(LoginActivity.EXTERNAL_STORAGE_REQ_CODE, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		settle();

		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("发现新版本", shadowOf(offer).getTitle().toString());
		assertTrue(shadowOf(offer).getMessage().toString().startsWith("1.1"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download finishes asynchronously, so the loop drains the main looper every 20 ms
		// until the done toast appears or ten seconds pass.
		long end = System.currentTimeMillis() + 10000;
		while (!"下载完成".equals(lastToast()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("下载完成", lastToast());
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void aRefusedPermissionOnlySaysSo() {
		LoginActivity_ login = start(LoginActivity_.class);
		login.onRequestPermissionsResult(LoginActivity.EXTERNAL_STORAGE_REQ_CODE, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("授权失败", lastToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}

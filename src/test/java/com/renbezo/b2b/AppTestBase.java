package com.renbezo.b2b;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import stubserver.ShopServer;

/**
 * Runs the app against the shop replacement (stubs/server) on a free port: the app's server setting
 * (system property b2b.rootUrl) points at it, and @Background work runs on an executor the test can wait for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected ShopServer server;
	private ThreadPoolExecutor executor;

	@Before
	public void startServer() {
		server = ShopServer.start(0);
		System.setProperty("b2b.rootUrl", "http://127.0.0.1:" + server.getPort() + "/btb");
		executor = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		BackgroundExecutor.setExecutor(executor);
		forgetFileProviderRoots();
	}

	/** FileProvider keeps each authority's roots in a static cache, which would hold an earlier test's data folder. */
	private static void forgetFileProviderRoots() {
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@After
	public void stopServer() {
		PayTask.setNextResult(null);
		server.stop();
		executor.shutdownNow();
	}

	/** Restarts the shop with its seed data changed by the edit: the test's own input. */
	protected void reseed(Consumer<JSONObject> edit) {
		try {
			JSONObject db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/shop-data.json")), StandardCharsets.UTF_8));
			edit.accept(db);
			Path file = Files.createTempFile("shop-data", ".json");
			file.toFile().deleteOnExit();
			Files.write(file, db.toJSONString().getBytes(StandardCharsets.UTF_8));
			server.stop();
			System.setProperty("stub.data", file.toString());
			try {
				server = ShopServer.start(0);
			} finally {
				System.clearProperty("stub.data");
			}
			System.setProperty("b2b.rootUrl", "http://127.0.0.1:" + server.getPort() + "/btb");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper and waits until no @Background work is left. */
	protected void settle() {
		long end = System.currentTimeMillis() + 15000;
		int quiet = 0;
		while (quiet < 3) {
			shadowOf(Looper.getMainLooper()).idle();
			if (executor.getActiveCount() == 0 && executor.getQueue().isEmpty()) {
				quiet++;
			} else {
				quiet = 0;
			}
			if (System.currentTimeMillis() > end) {
				fail("background work did not finish");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		settle();
		return controller.get();
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	/** The activity that the given one started last, built and settled. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing was started", intent != null);
		assertTrue("started " + intent.getComponent().getClassName(),
				expected.getName().equals(intent.getComponent().getClassName()));
		return start(expected, intent);
	}

	/** Signs the seeded buyer in through the login screen; returns the tab screen it opens. */
	protected TabFragment_ signIn() {
		return signIn(start(LoginActivity_.class));
	}

	/** Signs the seeded buyer in on the given login screen; returns the tab screen it opens. */
	protected TabFragment_ signIn(LoginActivity_ login) {
		type(login, R.id.login_username, "buyer01");
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_click);
		return next(login, TabFragment_.class);
	}

	/** Hands the finished child's result back to the activity that started it, as the platform does. */
	protected void returnTo(Activity from, Activity child) {
		assertTrue("child still open", child.isFinishing());
		ShadowActivity shadow = shadowOf(child);
		shadowOf(from).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		settle();
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue("no view " + id, view != null);
		view.performClick();
		settle();
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Whether the receiver registered for the action takes broadcasts from this app only. */
	protected static boolean receiverNotExported(String action) {
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(action)) {
				return (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0;
			}
		}
		throw new AssertionError("no receiver for " + action);
	}

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** All texts shown under the view, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}

package com.renbezo.b2b;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

import stubserver.ShopServer;

/** For the browsing tests: a pull on the app's pull-to-refresh views, a tap on a list row, a server on edited seed data. */
public final class BrowseTests {

	private BrowseTests() {
	}

	/** Drags a pull-to-refresh view down (from the top) or up (at the end) and lets go. */
	public static void pull(View view, boolean down) {
		float to = down ? 900 : -900;
		long t = SystemClock.uptimeMillis();
		for (float y : new float[] { 0, to / 8, to }) {
			view.onTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, y, 0));
		}
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, to, 0));
	}

	/** Taps row position of a list or grid (positions count list headers). */
	public static void tapRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** Stops the running server and starts one on the seed data as edited; the app is pointed at it. */
	public static ShopServer reseed(ShopServer running, Consumer<JSONObject> edit) throws IOException {
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/shop-data.json")),
				StandardCharsets.UTF_8));
		edit.accept(data);
		Path file = Files.createTempFile("shop-data", ".json");
		file.toFile().deleteOnExit();
		Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
		running.stop();
		System.setProperty("stub.data", file.toString());
		try {
			ShopServer server = ShopServer.start(0);
			System.setProperty("b2b.rootUrl", "http://127.0.0.1:" + server.getPort() + "/btb");
			return server;
		} finally {
			System.clearProperty("stub.data");
		}
	}
}

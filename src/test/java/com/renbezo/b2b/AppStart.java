package com.renbezo.b2b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.renbezo.b2b.activity.WelcomeActivity_;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the manifest's launcher with its application under Robolectric against the shop
 * replacement, along the app's own path (welcome, the intro on a first run, login, and with
 * -Dstart.user=NAME -Dstart.password=PWD the tab screen), printing what each screen shows and saving
 * a screenshot of it under target/screens/. Not part of the test run: README says how to call it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("Shop replacement at " + System.getProperty("b2b.rootUrl"));
		Activity screen = start(WelcomeActivity_.class, new Intent(Intent.ACTION_MAIN));
		show(screen);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		screen = startedBy(screen);
		show(screen);
		if (screen.findViewById(R.id.startBtn) == null && screen.findViewById(R.id.intro_viewpager) != null) {
			// the intro: its last page has the start button
			((android.support.v4.view.ViewPager) screen.findViewById(R.id.intro_viewpager)).setCurrentItem(3);
			settle();
		}
		View startBtn = screen.findViewById(R.id.startBtn);
		if (startBtn != null) {
			startBtn.performClick();
			settle();
			screen = startedBy(screen);
			show(screen);
		}
		String user = System.getProperty("start.user");
		if (user != null && screen.findViewById(R.id.login_username) != null) {
			((EditText) screen.findViewById(R.id.login_username)).setText(user);
			((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("start.password", ""));
			screen.findViewById(R.id.login_click).performClick();
			settle();
			String toast = lastToast();
			if (toast != null) {
				System.out.println("toast: " + toast);
			}
			screen = startedBy(screen);
			show(screen);
		}
	}

	private Activity startedBy(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return from;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return start(type, intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private void show(Activity screen) throws Exception {
		String name = screen.getClass().getSimpleName();
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + name);
		for (String text : texts(root)) {
			System.out.println("  " + text);
		}
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  screenshot: " + file.getPath());
	}
}

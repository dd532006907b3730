/*
 * Checks where the launcher leads on the first start and on a later one in the same run. Launching
 * and idling the main looper lets the welcome screen's timed hand-off fire. After the intro has
 * been passed once, the next launch goes to the advertisement instead.
 */
package com.renbezo.b2b.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.advertisement.AdvertisementActivity_;
import com.renbezo.b2b.activity.intro.IntroActivity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.time.Duration;

/** The start path: the launcher fades in, a first run shows the intro and then login; later starts show the advertisement. */
public class StartPathTest extends AppTestBase {

	private WelcomeActivity_ launch() {
		WelcomeActivity_ welcome = start(WelcomeActivity_.class);
		// Advances the main looper by five seconds, so the welcome screen's delayed move to the
		// next screen runs before next() looks for it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		return welcome;
	}

	@Test
	public void firstRunShowsIntroThenLoginAndLaterStartsTheAdvertisement() {
		IntroActivity_ intro = next(launch(), IntroActivity_.class);
		((ViewPager) intro.findViewById(R.id.intro_viewpager)).setCurrentItem(3);
		settle();
		click(intro, R.id.startBtn);
		next(intro, LoginActivity_.class);

		// This second launch follows the finished intro, so the advertisement opens. It carries an
		// Advertisement whose isSuccess is "1".
		AdvertisementActivity_ ad = next(launch(), AdvertisementActivity_.class);
		assertEquals("1", ((com.renbezo.b2b.bean.Advertisement) ad.getIntent().getSerializableExtra("advertisement")).getIsSuccess());
	}
}

package com.renbezo.b2b.activity.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.WelcomeActivity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.bean.AdvertisementData;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.content.SharedPreference;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start-up advertisement after the first run: skipping goes to login, tapping the ad goes to login with it and opens its page after sign-in. */
public class AdvertisementActivityTest extends AppTestBase {

	private AdvertisementActivity_ launch() {
		WelcomeActivity_ welcome = start(WelcomeActivity_.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		settle();
		return next(welcome, AdvertisementActivity_.class);
	}

	@Test
	public void theAdLeadsToLogin() {
		SharedPreference preference = SharedPreference.getInstance(RuntimeEnvironment.getApplication(), "cjmB2b");
		preference.putBoolean("STOP_GUIDE", true); // the intro has been seen
		preference.commit();

		AdvertisementActivity_ ad = launch();
		click(ad, R.id.advertisement_skip);
		assertTrue(ad.isFinishing());
		assertNull(next(ad, LoginActivity_.class).getIntent().getSerializableExtra("advertisementData"));

		ad = launch();
		click(ad, R.id.advert_main);
		assertTrue(ad.isFinishing());
		LoginActivity_ login = next(ad, LoginActivity_.class);
		AdvertisementData data = (AdvertisementData) login.getIntent().getSerializableExtra("advertisementData");
		assertEquals("配件节", data.getADSNAME());
		// once signed in, the ad's own page opens
		TabFragment_ tabs = signIn(login);
		shadowOf(tabs).getNextStartedActivity(); // the spree offer, started after the home loads
		AdvertisementDetailActivity_ page = next(tabs, AdvertisementDetailActivity_.class);
		String url = shadowOf((WebView) page.findViewById(R.id.advertisement_detail_web_view)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/img/ad1-page.png"));
	}
}

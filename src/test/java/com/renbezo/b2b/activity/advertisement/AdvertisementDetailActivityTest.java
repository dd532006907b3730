/*
 * Taps the home banner that is currently in view and checks that its advert page opens with the
 * banner's title and loads the banner's page image.
 */
package com.renbezo.b2b.activity.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

/** The advert page: a home banner opens its page, titled with the banner's title. */
public class AdvertisementDetailActivityTest extends AppTestBase {

	@Test
	public void homeBannerOpensItsAdvertPage() {
		TabFragment_ tabs = signIn();
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.ad_view_viewpager);
		View page = null;
		// The page in view is the child whose left edge equals the pager's scroll offset. If none
		// matches, page stays null and the click below throws.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		page.findViewById(R.id.advert_main).performClick();
		settle();
		AdvertisementDetailActivity_ ad = next(tabs, AdvertisementDetailActivity_.class);
		// The page title is the banner's own title, not a fixed label.
		assertEquals("NGK火花塞特惠", text(ad, R.id.title_text));
		String url = shadowOf((WebView) ad.findViewById(R.id.advertisement_detail_web_view)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/img/banner1-page.png"));
	}
}

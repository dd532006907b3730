package com.renbezo.b2b.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.coupon.CouponActivity_;
import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.sydero.b2b.R;

import org.junit.Test;


import java.time.Duration;
import java.util.List;

/** Home: the server's section list picks the template page, which shows every section; pull, to top and chat work. */
public class HomeBaseFragmentTest extends AppTestBase {

	private static long bannerPagerThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().equals("com.renbezo.b2b.view.ad.AdLoopView$ScrollTask")).count();
	}

	@Test
	public void homeShowsEverySectionRefreshesScrollsToTopAndOpensChat() {
		TabFragment_ tabs = signIn();
		HomeTemplate2Fragment home = (HomeTemplate2Fragment) tabs.getSupportFragmentManager().findFragmentById(R.id.ll_home);
		List<String> shown = texts(home.contentLayout);
		// categories, coupon entry, flash sale at its sale price, activity goods, car and parts brands, goods by category
		for (String s : new String[] { "发动机配件", "领券中心", "￥24.50", "大众", "布雷博", "NGK铱金火花塞 4支装", "正品保障" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		// the activity categories' grid shows the first one's goods
		assertTrue(texts(home.contentLayout.findViewById(R.id.home_fragment_activity_other_category_grid)).contains("博世机油滤清器 0986AF0022"));
		// the second flash-sale time range shows its own goods
		BrowseSupport.tapRow((AdapterView<?>) home.contentLayout.findViewById(R.id.home_fragment_horizontal_flash_sale_time_list), 1);
		assertTrue(texts(home.contentLayout.findViewById(R.id.home_fragment_horizontal_list)).contains("￥69.00"));

		View first = home.contentLayout.getChildAt(0);
		long pagers = bannerPagerThreads();
		BrowseSupport.pull(home.pullToRefreshView, true);
		settle();
		assertNotSame(first, home.contentLayout.getChildAt(0));
		// the dropped banner's pager thread ends; the new banner runs one
		long end = System.currentTimeMillis() + 2000;
		while (bannerPagerThreads() > pagers && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertEquals(pagers, bannerPagerThreads());
		assertTrue(texts(home.contentLayout).contains("发动机配件"));

		home.scrollView.scrollTo(0, 5000);
		assertEquals(View.VISIBLE, home.toTop.getVisibility());
		click(tabs, R.id.home_fragment_to_top);
		// the smooth scroll moves on when a frame is drawn
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		home.scrollView.computeScroll();
		assertEquals(0, home.scrollView.getScrollY());

		click(tabs, R.id.to_chat);
		next(tabs, MsgActivity_.class);
	}

	@Test
	public void homeWithoutSectionListShowsTheFixedPage() throws Exception {
		reseed(data -> data.getJSONObject("home").remove("sections"));

		TabFragment_ tabs = signIn();
		HomeFragment home = (HomeFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.ll_home);
		List<String> shown = texts(home.getView());
		for (String s : new String[] { "发动机配件", "￥24.50", "大众", "布雷博", "NGK铱金火花塞 4支装" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		assertTrue(texts(home.getView().findViewById(R.id.home_fragment_activity_other_category_grid)).contains("博世机油滤清器 0986AF0022"));
		click(tabs, R.id.home_fragment_coupon_layout);
		next(tabs, CouponActivity_.class);
	}
}

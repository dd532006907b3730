/*
 * Robolectric test showing that sign-in pops up the gift pack, and that claiming it finishes the
 * pack screen and adds its two coupons to the buyer's coupons. A second sign-in must then start no
 * gift pack screen among all the activities it launches.
 */
package com.renbezo.b2b.activity.coupon;

import static com.renbezo.b2b.BrowseSupport.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

/** The gift pack pops up on the tab screen once; claiming it puts its coupons in my coupons, and it does not come again. */
public class SpreeActivityTest extends AppTestBase {

	@Test
	public void giftPackIsOfferedUntilClaimed() {
		TabFragment_ tabs = signIn();
		// Signing in goes straight on to the gift pack screen.
		SpreeActivity_ spree = next(tabs, SpreeActivity_.class);
		click(spree, R.id.spree_receive);
		assertEquals("大礼包成功领取，请在个人中心查看！", lastToast());
		assertTrue(spree.isFinishing());

		// The buyer's coupons now hold the existing one plus the pack's two.
		MineCouponActivity_ mine = start(MineCouponActivity_.class);
		assertEquals(Arrays.asList("满100减10", "礼包券 满200减20", "礼包券 满400减50"),
				order(mine.pullRefreshListView.getRefreshableView(), "满100减10", "礼包券 满200减20", "礼包券 满400减50"));
		tabs = signIn();
		// This loop drains every intent started by the second sign-in. Intents with no component
		// name are let through, and none may target the gift pack screen.
		for (Intent started; (started = shadowOf(tabs).getNextStartedActivity()) != null;) {
			assertTrue(started.getComponent() == null || !SpreeActivity_.class.getName().equals(started.getComponent().getClassName()));
		}
	}
}

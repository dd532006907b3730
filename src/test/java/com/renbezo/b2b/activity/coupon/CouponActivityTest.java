/*
 * Opens the coupon hub from home and claims the second coupon. Using it opens a search limited to
 * that supplier's goods. The test then taps presell and hot items in the shared grid and follows
 * the more links.
 */
package com.renbezo.b2b.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.presell.PresellDetailActivity_;
import com.renbezo.b2b.activity.presell.PresellListActivity_;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** The coupon and presell hub from home: claim a coupon, then use it on its supplier's goods; presell and hot grids; links on. */
public class CouponActivityTest extends AppTestBase {

	@Test
	public void claimUseAndBrowseThePresells() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.home_fragment_coupon_layout);
		CouponActivity_ hub = next(tabs, CouponActivity_.class);
		assertEquals("￥10满100元可用", text(hub, R.id.coupon_one_full_amount));
		assertEquals("立即使用", text(hub, R.id.coupon_one_state));
		assertEquals("满300减30", text(hub, R.id.coupon_two_describe));
		assertEquals("已领完", text(hub, R.id.coupon_three_state));
		// The second coupon is claimable, the first is already held, and the third has run out.
		assertEquals("立即领取", text(hub, R.id.coupon_two_state));
		click(hub, R.id.coupon_two_state);
		assertEquals("领取成功", lastToast());
		// Once claimed, the same button switches to use.
		assertEquals("立即使用", text(hub, R.id.coupon_two_state));
		click(hub, R.id.coupon_two_state);
		SearchResultActivity_ goods = next(hub, SearchResultActivity_.class);
		List<String> shown = texts(goods.findViewById(R.id.search_result_list));
		// The search shows the brake pads but not the oil filter, so it is limited to the coupon's
		// goods.
		assertTrue(shown.toString(), shown.contains("博世前刹车片") && !shown.contains("博世机油滤清器 0986AF0022"));

		// The grid is read through the activity's gridView field.
		assertTrue(texts(hub.gridView).contains("博世免维护蓄电池 L2-400"));
		BrowseSupport.tapRow(hub.gridView, 1);
		assertEquals("702", next(hub, PresellDetailActivity_.class).getIntent().getStringExtra("comId"));
		// The hot sale tab refills the same grid, so row 0 is now 701.
		click(hub, R.id.coupon_hot_sale);
		BrowseSupport.tapRow(hub.gridView, 0);
		assertEquals("701", next(hub, PresellDetailActivity_.class).getIntent().getStringExtra("comId"));

		click(hub, R.id.coupon_more_layout);
		next(hub, CouponMoreActivity_.class);
		click(hub, R.id.coupon_more_presell);
		next(hub, PresellListActivity_.class);
	}
}

/*
 * Robolectric test that walks from a goods detail screen into its coupon list, claims a coupon,
 * and reopens the list to see the claim kept. The base class's helpers start activities, follow
 * the next one started, click views and read row texts. Results are handed from the list back to
 * the goods screen by hand, so the request intent has to be kept from when the list was opened.
 */
package com.renbezo.b2b.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

/** Claim a coupon from the goods detail's coupon list: the row turns claimed, and stays so on the next visit. */
public class CouponListActivityTest extends AppTestBase {

	@Test
	public void claimedCouponStaysClaimed() {
		signIn();
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1003"));
		click(goods, R.id.goods_detail_coupon_layout);
		// Peeking leaves the started intent queued for next(). This copy is the request that
		// receiveResult needs later to route the list's result back.
		Intent toList = shadowOf(goods).peekNextStartedActivity();
		CouponListActivity_ coupons = next(goods, CouponListActivity_.class);
		// texts() gives a row's labels in layout order: amount, threshold, name, then the state
		// button, so index 3 is the state. Row 0 is already claimed in the seed data and row 1 can
		// still be claimed.
		assertEquals("[￥10, 满100元可用, 满100减10, 已领取]", texts(BrowseSupport.row(coupons.listView, 0)).toString());
		assertEquals("[￥5, 满50元可用, 满50减5, 立即领取]", texts(BrowseSupport.row(coupons.listView, 1)).toString());
		BrowseSupport.row(coupons.listView, 1).findViewById(R.id.coupon_list_item_state).performClick();
		// settle() runs between the claim tap and reading the row again.
		settle();
		assertEquals("已领取", texts(BrowseSupport.row(coupons.listView, 1)).get(3));
		// Pressing back after a claim must finish the list with result code 1.
		coupons.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(coupons).getResultCode());
		// Robolectric does not pass results between activities on its own, so the code returned by
		// the list is delivered to the goods screen here.
		shadowOf(goods).receiveResult(toList, 1, shadowOf(coupons).getResultIntent());

		// A new goods screen loads everything again, so the claimed state has to come from the
		// server and not from the old list's adapter.
		goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1003"));
		click(goods, R.id.goods_detail_coupon_layout);
		coupons = next(goods, CouponListActivity_.class);
		assertEquals("已领取", texts(BrowseSupport.row(coupons.listView, 1)).get(3));
		click(coupons, R.id.coupon_list_close_view);
		assertEquals(true, coupons.isFinishing());
	}
}

/*
 * Opens presell items from the first two cells of the hub's grid. The first is running: its detail
 * shows name, price, deposit, spec and period, and its chosen count reaches the confirmation's
 * order data. The second has not started: its action button reads as coming soon, and tapping it
 * must not start the confirmation.
 */
package com.renbezo.b2b.activity.presell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.coupon.CouponActivity_;
import com.renbezo.b2b.activity.order.PresellOrderConfirmActivity_;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** Presell detail from the hub: prices, deposit and dates; a running presell takes a deposit for the count chosen, a coming one does not. */
public class PresellDetailActivityTest extends AppTestBase {

	@Test
	public void depositForTheChosenCount() {
		signIn();
		CouponActivity_ hub = start(CouponActivity_.class);
		BrowseSupport.tapRow((AdapterView<?>) hub.findViewById(R.id.coupon_grid), 0);
		PresellDetailActivity_ detail = next(hub, PresellDetailActivity_.class);
		// Every text under the window's decor view is collected, so the check below does not
		// depend on which view holds each value.
		List<String> shown = texts(detail.getWindow().getDecorView());
		for (String s : new String[] { "博世免维护蓄电池 L2-400", "￥399.00", "￥50.00", "12V 60Ah", "15天", "立即付定金" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		click(detail, R.id.presell_detail_plus);
		click(detail, R.id.presell_detail_plus);
		// The count starts at 1, so plus, plus, sub goes 1 → 2 → 3 → 2.
		click(detail, R.id.presell_detail_sub);
		assertEquals("2", text(detail, R.id.presell_detail_count));
		click(detail, R.id.presell_detail_action_btn);
		PresellOrderConfirmActivity_ confirm = next(detail, PresellOrderConfirmActivity_.class);
		// The chosen spec and count are read back from the OrderConfirmResult handed to the
		// confirmation screen, taking the first supplier's first commodity.
		OrderconfirmProduct line = ((OrderConfirmResult) confirm.getIntent().getSerializableExtra("orderConfirmResult"))
				.getSupplierList().get(0).getCommodityList().get(0);
		assertEquals("70101", line.getSpecModelId());
		assertEquals(2, line.getProductCount().intValue());

		BrowseSupport.tapRow((AdapterView<?>) hub.findViewById(R.id.coupon_grid), 1);
		detail = next(hub, PresellDetailActivity_.class);
		assertEquals("即将开始", text(detail, R.id.presell_detail_action_btn));
		click(detail, R.id.presell_detail_action_btn);
		Intent after = shadowOf(detail).peekNextStartedActivity();
		// Either nothing was started or something other than the confirmation was; the null check
		// guards the getComponent call.
		assertTrue(after == null || !PresellOrderConfirmActivity_.class.getName().equals(after.getComponent().getClassName()));
	}
}

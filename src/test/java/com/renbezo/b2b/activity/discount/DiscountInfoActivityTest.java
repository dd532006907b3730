/*
 * Robolectric test of the discount picker reached from an order confirmation row. The order for
 * goods 1001 is built through the spec picker. The picker list is first closed with nothing
 * chosen, then reopened to choose entries, and its result is delivered to the confirmation by
 * hand. The payable total then drops by the coupon's amount.
 */
package com.renbezo.b2b.activity.discount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.activity.goods.SelectSpecificationModelActivity_;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.core.views.MyListView;
import com.sydero.b2b.R;

import org.junit.Test;

/** Choose a discount on the order confirmation: the supplier's card and coupons are offered; the coupon chosen comes off the total. */
public class DiscountInfoActivityTest extends AppTestBase {

	@Test
	public void chosenCouponComesOffTheOrder() {
		signIn();
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1001"));
		click(goods, R.id.goods_detail_buy_now);
		SelectSpecificationModelActivity_ picker = next(goods, SelectSpecificationModelActivity_.class);
		// Four taps on plus raise the quantity before buying, and they set the 132.50 total
		// checked next.
		for (int i = 0; i < 4; i++) {
			click(picker, R.id.select_specification_mode_plus);
		}
		click(picker, R.id.select_specification_mode_submit);
		OrderConfirmActivity_ confirm = next(picker, OrderConfirmActivity_.class);
		assertEquals("￥132.50", text(confirm, R.id.order_confirm_real_payment));

		MyListView suppliers = (MyListView) confirm.findViewById(R.id.order_confirm_list);
		BrowseSupport.row(suppliers, 0).findViewById(R.id.order_confirm_item_discount_layout).performClick();
		// A copy of the request is kept for receiveResult later. Peeking leaves it queued for
		// next().
		Intent toDiscounts = shadowOf(confirm).peekNextStartedActivity();
		DiscountInfoActivity_ discounts = next(confirm, DiscountInfoActivity_.class);
		// The single supplier offers a card with a 9.5 discount and one coupon, 满100减10, worth
		// 10.00.
		assertEquals("[华东汽配金卡, 9.5折, 满100减10, 10.00]", texts(discounts.listView).toString());
		click(discounts, R.id.discount_info_sure);
		assertEquals(true, discounts.isFinishing());
		// Confirming with nothing chosen closes the picker without a result intent, so the order
		// stays unchanged.
		assertEquals(null, shadowOf(discounts).getResultIntent());

		BrowseSupport.row(suppliers, 0).findViewById(R.id.order_confirm_item_discount_layout).performClick();
		discounts = next(confirm, DiscountInfoActivity_.class);
		// Row 0 is tapped and then row 1. After this the confirmation shows the coupon as the
		// supplier's discount.
		BrowseSupport.tapRow(discounts.listView, 0);
		BrowseSupport.tapRow(discounts.listView, 1);
		click(discounts, R.id.discount_info_sure);
		// Result code 20 is what the confirmation expects back from this picker.
		assertEquals(20, shadowOf(discounts).getResultCode());
		shadowOf(confirm).receiveResult(toDiscounts, 20, shadowOf(discounts).getResultIntent());
		View row = BrowseSupport.row(suppliers, 0);
		assertEquals("满100减10", text(row, R.id.order_confirm_item_discount));
		// 132.50 minus the coupon's 10.00 gives 122.50.
		assertEquals("￥122.50", text(confirm, R.id.order_confirm_real_payment));
	}

	/**
	 * Reads the TextView with the given id under any root as a String.
	 */
	private static String text(View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}
}

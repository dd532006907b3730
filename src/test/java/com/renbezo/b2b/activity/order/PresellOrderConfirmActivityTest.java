/*
 * Opens a presell item in its deposit period directly by comId, as the list would, and orders it.
 * It applies the first discount of the supplier row and follows submit to the cashier. The checks
 * show that the discount lowers only the balance, while the deposit due now stays the same all the
 * way to the cashier.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.discount.DiscountInfoActivity_;
import com.renbezo.b2b.activity.presell.PresellDetailActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

/** A presell item in its deposit period: the confirmation shows deposit and balance, and the cashier asks for the deposit. */
public class PresellOrderConfirmActivityTest extends BuyerTestBase {

	@Test
	public void aDepositOrderGoesToTheCashierForTheDeposit() {
		signIn();
		// as the presell list opens an item
		PresellDetailActivity_ detail = start(PresellDetailActivity_.class, new Intent().putExtra("comId", "701"));
		click(detail, R.id.presell_detail_action_btn);
		PresellOrderConfirmActivity_ confirm = next(detail, PresellOrderConfirmActivity_.class);
		assertEquals("付定金：￥50.00", text(confirm, R.id.presell_order_confirm_real_payment));
		assertEquals("359", text(confirm, R.id.presell_order_confirm_retainage));
		inRow(confirm.listView, "华东汽配", R.id.order_confirm_item_discount_layout).performClick();
		DiscountInfoActivity_ discounts = next(confirm, DiscountInfoActivity_.class);
		tapRow((ListView) discounts.findViewById(R.id.discount_info_list), 0);
		click(discounts, R.id.discount_info_sure);
		// The totals below are read only after returning from the discount screen. The balance
		// falls by exactly the discount, 359 − 19.95 = 339.05, while the deposit line stays at
		// 50.00.
		returnTo(confirm, discounts);
		assertEquals("-￥19.95", text(confirm, R.id.presell_order_confirm_total_discount));
		assertEquals("339.05", text(confirm, R.id.presell_order_confirm_retainage));
		click(confirm, R.id.presell_order_confirm_submit);
		CashierActivity_ cashier = next(confirm, CashierActivity_.class);
		assertEquals("presell", cashier.getIntent().getStringExtra("from"));
		// the server holds the deposit order: 50.00 due now
		assertEquals("￥50", text(cashier, R.id.cashier_pay_amount));
	}
}

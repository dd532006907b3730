/*
 * Drives order confirmation from the cart through BuyerTestBase helpers and checks the amounts
 * shown and what the placed orders keep. Each test first sets the first goods' count with
 * cartWithFirstCount, which toggles the cart's edit mode around the count dialog, then selects
 * goods and submits. The first test picks an address, invoice, card discount and gift, adds a
 * remark, and follows the orders into the cashier and my orders. The second checks rounding of a
 * discount on a partial checkout. The third calls the adapter directly to check how a reused row
 * is rebound.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.CountActivity;
import com.renbezo.b2b.activity.address.ShippingAddressActivity_;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.discount.DiscountInfoActivity_;
import com.renbezo.b2b.activity.invoice.InvoiceActivity_;
import com.renbezo.b2b.activity.promotion.SalesPromotionListActivity_;
import com.renbezo.b2b.adapter.OrderConfirmAdapter;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

/** Confirming a cart order: address, invoice, a card discount, a gift and a remark go into the placed orders. */
public class OrderConfirmActivityTest extends BuyerTestBase {

	@Test
	public void confirmWithAddressInvoiceDiscountGiftAndRemarkPlacesTheOrders() {
		// With thirteen pieces of the first goods and all goods selected, the payable total starts
		// at 385.50. The later discount and tax are checked against this figure.
		TabFragment_ tabs = cartWithFirstCount("13");
		click(tabs, R.id.cart_fragment_default_all_select);
		click(tabs, R.id.cart_fragment_default_buttom_submit);
		OrderConfirmActivity_ confirm = next(tabs, OrderConfirmActivity_.class);
		assertEquals("￥385.50", text(confirm, R.id.order_confirm_real_payment));

		click(confirm, R.id.order_confirm_consignee_address);
		ShippingAddressActivity_ addresses = next(confirm, ShippingAddressActivity_.class);
		tapRow(listOf(addresses, R.id.shipping_address_list), 0);
		returnTo(confirm, addresses);
		// The chosen address is read on the confirm screen only after returning to it from the
		// address list.
		assertEquals("收货人：张三", text(confirm, R.id.order_confirm_consignee_name));

		click(confirm, R.id.order_confirm_invoice_layout);
		InvoiceActivity_ invoice = next(confirm, InvoiceActivity_.class);
		click(invoice, R.id.invoice_need_radio);
		click(invoice, 1000);
		type(invoice, R.id.invoice_company_name, "西湖汽修店");
		click(invoice, 1001);
		click(invoice, R.id.invoice_sure);
		returnTo(confirm, invoice);
		assertEquals("西湖汽修店", text(confirm, R.id.order_onfirm_invoice_company));

		ListView suppliers = confirm.listView;
		// inRow finds the discount entry inside the row whose texts include this supplier name, so
		// the row is picked by supplier and not by list position.
		inRow(suppliers, "华东汽配", R.id.order_confirm_item_discount_layout).performClick();
		DiscountInfoActivity_ discounts = next(confirm, DiscountInfoActivity_.class);
		tapRow((ListView) discounts.findViewById(R.id.discount_info_list), 0);
		click(discounts, R.id.discount_info_sure);
		returnTo(confirm, discounts);
		assertEquals("-￥15.93", text(confirm, R.id.order_confirm_total_discount));
		assertEquals("+￥10.85", text(confirm, R.id.order_confirm_total_tax));
		// Worked through: 385.50 − 15.93 discount + 10.85 invoice tax = 380.42.
		assertEquals("￥380.42", text(confirm, R.id.order_confirm_real_payment));

		inRow(confirm.listView, "华东汽配", R.id.order_confirm_item_gift_layout).performClick();
		SalesPromotionListActivity_ gifts = next(confirm, SalesPromotionListActivity_.class);
		first(gifts, R.id.sales_promotion_item_checkbox).performClick();
		// The gift list is left with the back key rather than a confirm button, and the checked
		// gift must still reach the confirm screen.
		gifts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		returnTo(confirm, gifts);
		assertTrue(shown(confirm).contains("博世雨刮片 对装"));

		((android.widget.EditText) inRow(confirm.listView, "华东汽配", R.id.order_confirm_item_msg)).setText("周末送货");
		// The remark was typed straight into the row's EditText, so the order must already hold it
		// when the submit collects the orders.
		click(confirm, R.id.order_confirm_submit);
		CashierActivity_ cashier = next(confirm, CashierActivity_.class);
		// the server priced both orders the same way: goods, card discount, invoice tax and freight
		assertEquals("￥380.42", text(cashier, R.id.cashier_pay_amount));
		// Two comma-separated ids mean the one submit placed one order per supplier row.
		assertEquals(2, cashier.getIntent().getStringExtra("orderId").split(",").length);
		returnTo(tabs, confirm);
		// Back in the cart, the submitted goods are gone and the empty view shows.
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.cart_fragment_empty).getVisibility());

		// the first supplier's order keeps the gift and the remark
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unpay_layout, OrderMainActivity_.class);
		tapRow(listOf(orders, R.id.order_main_list), 1);
		OrderDetailActivity_ detail = next(orders, OrderDetailActivity_.class);
		assertEquals("买家留言：周末送货", text(detail, R.id.order_detail_remark));
		assertTrue(texts(detail.findViewById(R.id.order_detail_product_list)).contains("博世雨刮片 对装"));
	}

	@Test
	public void aDiscountOnAPartialCheckoutReconfirmsTheOrderAndTheCashierAsksWhatItShowed() {
		TabFragment_ tabs = cartWithFirstCount("5");
		// Only the first goods' checkbox is toggled, with no select-all, which makes this a
		// partial checkout.
		first(tabs.findViewById(R.id.ll_cart), R.id.cart_children_item_check).performClick();
		// settle runs between the checkbox and the submit so the submit acts on the changed
		// selection.
		settle();
		click(tabs, R.id.cart_fragment_default_buttom_submit);
		OrderConfirmActivity_ confirm = next(tabs, OrderConfirmActivity_.class);
		inRow(confirm.listView, "华东汽配", R.id.order_confirm_item_discount_layout).performClick();
		DiscountInfoActivity_ discounts = next(confirm, DiscountInfoActivity_.class);
		tapRow((ListView) discounts.findViewById(R.id.discount_info_list), 0);
		click(discounts, R.id.discount_info_sure);
		returnTo(confirm, discounts);
		// 5 × 24.50 at 9.5折: 6.125 off, shown to two places; 122.50 − 6.125 + 10 freight
		assertEquals("-￥6.13", text(confirm, R.id.order_confirm_total_discount));
		assertEquals("￥126.38", text(confirm, R.id.order_confirm_real_payment));
		click(confirm, R.id.order_confirm_submit);
		// The cashier must show the same 126.38 the confirm screen showed for the discounted
		// order.
		assertEquals("￥126.38", text(next(confirm, CashierActivity_.class), R.id.cashier_pay_amount));
	}

	@Test
	public void aRowReboundToTheOtherSupplierHidesTheGiftAndKeepsEachSuppliersOwnRemark() {
		TabFragment_ tabs = cartWithFirstCount("13");
		click(tabs, R.id.cart_fragment_default_all_select);
		click(tabs, R.id.cart_fragment_default_buttom_submit);
		OrderConfirmActivity_ confirm = next(tabs, OrderConfirmActivity_.class);
		// The adapter is called by hand so a row view can be passed back in as the convert view,
		// as the list does while scrolling.
		OrderConfirmAdapter adapter = (OrderConfirmAdapter) confirm.listView.getAdapter();
		// the first supplier has a gift; its row view is then reused for the second
		View row = adapter.getView(0, null, confirm.listView);
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_confirm_item_gift_layout).getVisibility());
		EditText remark = (EditText) row.findViewById(R.id.order_confirm_item_msg);
		remark.setText("周末送货");
		// Rebinding the same row to position 1 must hide the gift entry and clear the text left
		// from position 0.
		adapter.getView(1, row, confirm.listView);
		assertEquals(View.GONE, row.findViewById(R.id.order_confirm_item_gift_layout).getVisibility());
		assertEquals("", remark.getText().toString());
		// Text typed after the rebind belongs to position 1 and must not overwrite the remark
		// stored for position 0.
		remark.setText("上午送货");
		// Each item holds its own remark, so the reused EditText wrote to whichever item it was
		// bound to at the time of typing.
		assertEquals("周末送货", adapter.getItem(0).getRemark());
		assertEquals("上午送货", adapter.getItem(1).getRemark());
	}

	/** Opens the cart and sets the first goods' count through the count dialog in edit mode. */
	private TabFragment_ cartWithFirstCount(String pieces) {
		// The title's other text is clicked once before the count tap and once after the dialog
		// returns, so the caller gets the cart back in the mode it had before.
		TabFragment_ tabs = openCart();
		click(tabs, R.id.title_other_text);
		first(tabs.findViewById(R.id.ll_cart), R.id.cart_children_item_count).performClick();
		// The tap on the count opens the count dialog as its own activity, which returnTo later
		// hands back to the cart.
		CountActivity count = next(tabs, CountActivity.class);
		type(count, R.id.count_dialog_count, pieces);
		click(count, R.id.count_dialog_sure);
		returnTo(tabs, count);
		click(tabs, R.id.title_other_text);
		return tabs;
	}
}

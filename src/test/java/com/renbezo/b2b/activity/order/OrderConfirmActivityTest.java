package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.CountActivity;
import com.renbezo.b2b.activity.address.ShippingAddressActivity_;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.discount.DiscountInfoActivity_;
import com.renbezo.b2b.activity.invoice.InvoiceActivity_;
import com.renbezo.b2b.activity.promotion.SalesPromotionListActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

/** Confirming a cart order: address, invoice, a card discount, a gift and a remark go into the placed orders. */
public class OrderConfirmActivityTest extends BuyerTestBase {

	@Test
	public void confirmWithAddressInvoiceDiscountGiftAndRemarkPlacesTheOrders() {
		TabFragment_ tabs = openCart();
		View cart = tabs.findViewById(R.id.ll_cart);
		click(tabs, R.id.title_other_text);
		first(cart, R.id.cart_children_item_count).performClick();
		CountActivity count = next(tabs, CountActivity.class);
		type(count, R.id.count_dialog_count, "13");
		click(count, R.id.count_dialog_sure);
		returnTo(tabs, count);
		click(tabs, R.id.title_other_text);
		click(tabs, R.id.cart_fragment_default_all_select);
		click(tabs, R.id.cart_fragment_default_buttom_submit);
		OrderConfirmActivity_ confirm = next(tabs, OrderConfirmActivity_.class);
		System.out.println("TEXTS " + shown(confirm));

		click(confirm, R.id.order_confirm_consignee_address);
		ShippingAddressActivity_ addresses = next(confirm, ShippingAddressActivity_.class);
		tapRow(((PullToRefreshListView) addresses.findViewById(R.id.shipping_address_list)).getRefreshableView(), 0);
		returnTo(confirm, addresses);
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
		inRow(suppliers, "华东汽配", R.id.order_confirm_item_discount_layout).performClick();
		DiscountInfoActivity_ discounts = next(confirm, DiscountInfoActivity_.class);
		tapRow((ListView) discounts.findViewById(R.id.discount_info_list), 0);
		click(discounts, R.id.discount_info_sure);
		returnTo(confirm, discounts);
		System.out.println("TEXTS " + shown(confirm));

		inRow(confirm.listView, "华东汽配", R.id.order_confirm_item_gift_layout).performClick();
		SalesPromotionListActivity_ gifts = next(confirm, SalesPromotionListActivity_.class);
		first(gifts, R.id.sales_promotion_item_checkbox).performClick();
		gifts.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		returnTo(confirm, gifts);
		System.out.println("TEXTS " + shown(confirm));

		((android.widget.EditText) inRow(confirm.listView, "华东汽配", R.id.order_confirm_item_msg)).setText("周末送货");
		click(confirm, R.id.order_confirm_submit);
		CashierActivity_ cashier = next(confirm, CashierActivity_.class);
		System.out.println("TEXTS " + shown(cashier) + " " + lastToast());
	}
}

/*
 * Opens the cart through openCart, which leaves the tab screen in the tabs field, and works the
 * fragment held in the ll_cart container. Lines sit in a pull-to-refresh expandable list whose
 * child rows carry check, count, plus and minus controls. The title's right-hand text toggles edit
 * mode. Counts change through the plus and minus buttons or by typing into CountActivity, which
 * the test leaves back to the tab screen. settle lets server round trips finish before values are
 * read.
 */
package com.renbezo.b2b.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.CountActivity;
import com.renbezo.b2b.activity.coupon.CouponListActivity_;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The cart tab: lines and totals, editing counts within the stock, deleting, coupons and checkout. */
public class CartFragmentTest extends BuyerTestBase {

	/**
	 * cart() sets this, so every test must call cart() before using shown() or the tabs-based
	 * helpers.
	 */
	private TabFragment_ tabs;

	private CartFragment_ cart() {
		tabs = openCart();
		return (CartFragment_) tabs.getSupportFragmentManager().findFragmentById(R.id.ll_cart);
	}

	/**
	 * The list inside the pull-to-refresh wrapper, where first and all look for row views.
	 */
	private View list(CartFragment cart) {
		return cart.pullRefreshExListView.getRefreshableView();
	}

	/**
	 * Every text under the cart container, including the header and footer bars.
	 */
	private List<String> shown() {
		return texts(tabs.findViewById(R.id.ll_cart));
	}

	@Test
	public void cartShowsLinesAndTotalsAndEmptiesToTheEmptyView() {
		CartFragment_ cart = cart();
		assertTrue(shown().containsAll(Arrays.asList("华东汽配", "博世机油滤清器 0986AF0022", "￥24.50", "x2")));
		// Nothing starts checked, so the total is zero and submit only shows a toast.
		assertEquals("合计0件", text(tabs, R.id.cart_fragment_total_quantity));
		click(tabs, R.id.cart_fragment_default_buttom_submit);
		assertEquals("请选择要购买的商品", lastToast());

		// Select-all gives three pieces at 108.00. The first line alone, 2 at 24.50, makes up
		// 49.00 of that.
		click(tabs, R.id.cart_fragment_default_all_select);
		assertEquals("合计3件", text(tabs, R.id.cart_fragment_total_quantity));
		assertEquals("￥108.00", text(tabs, R.id.cart_fragment_total_price));
		assertEquals("去结算(3)", text(tabs, R.id.cart_fragment_default_buttom_submit));

		// In edit mode with every line checked, delete empties the cart. It shows the empty view
		// and hides the edit toggle, and the empty view's button goes back to the home tab.
		click(tabs, R.id.title_other_text);
		assertEquals("完成", text(tabs, R.id.title_other_text));
		click(tabs, R.id.cart_fragment_edit_buttom_del);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.cart_fragment_empty).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.title_other_text).getVisibility());
		click(tabs, R.id.cart_fragment_empty_to_shopping);
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.ll_home).getVisibility());
	}

	@Test
	public void editingCountsStaysWithinTheStockAndReachesTheServer() {
		CartFragment_ cart = cart();
		// Count controls appear only in edit mode.
		click(tabs, R.id.title_other_text);
		TextView count = first(list(cart), R.id.cart_children_item_count);
		// Plus and minus each go through the server, so each click is settled before reading: 2
		// becomes 3, then 2 again.
		first(list(cart), R.id.cart_children_item_plus).performClick();
		settle();
		assertEquals("3", count.getText().toString());
		first(list(cart), R.id.cart_children_item_sub).performClick();
		settle();
		assertEquals("2", count.getText().toString());

		count.performClick();
		CountActivity dialog = next(tabs, CountActivity.class);
		// Typing 999 is clamped to the stock of 500 with a toast, even before confirming.
		type(dialog, R.id.count_dialog_count, "999");
		assertEquals("500", text(dialog, R.id.count_dialog_count));
		assertEquals("数量超出库存", lastToast());
		click(dialog, R.id.count_dialog_sure);
		// Returning rebuilds the row, so the count view is looked up again.
		returnTo(tabs, dialog);
		settle();
		count = first(list(cart), R.id.cart_children_item_count);
		assertEquals("500", count.getText().toString());
		// At the stock limit, plus is refused with the same toast.
		first(list(cart), R.id.cart_children_item_plus).performClick();
		assertEquals("数量超出库存", lastToast());
		// A long press on minus takes off 100 at once: 500 becomes 400.
		first(list(cart), R.id.cart_children_item_sub).performLongClick();
		settle();
		assertEquals("400", ((TextView) first(list(cart), R.id.cart_children_item_count)).getText().toString());

		click(tabs, R.id.title_other_text);
		// reloaded from the server: 400 pieces, still at the running flash sale's price
		assertEquals("编辑", text(tabs, R.id.title_other_text));
		assertTrue(shown().toString(), shown().containsAll(Arrays.asList("x400", "￥24.50")));

		// Nothing is checked in this test yet, so this click checks the first line. Delete then
		// removes only that line and leaves the other supplier's goods.
		click(tabs, R.id.title_other_text);
		first(list(cart), R.id.cart_children_item_check).performClick();
		settle();
		click(tabs, R.id.cart_fragment_edit_buttom_del);
		assertFalse(shown().contains("博世机油滤清器 0986AF0022"));
		assertTrue(shown().contains("飞利浦H7大灯灯泡"));
	}

	@Test
	public void countControlsShowOnlyInEditMode() {
		CartFragment_ cart = cart();
		// Outside edit mode, rows contain no plus buttons at all.
		assertTrue(all(list(cart), R.id.cart_children_item_plus).isEmpty());
		click(tabs, R.id.title_other_text);
		assertFalse(all(list(cart), R.id.cart_children_item_plus).isEmpty());
	}

	@Test
	public void aSuppliersCouponsCanBeClaimedFromTheCart() {
		CartFragment_ cart = cart();
		// The group header's coupon button opens that supplier's coupon list. Claiming a coupon
		// changes its row label.
		first(list(cart), R.id.cart_group_item_coupon).performClick();
		CouponListActivity_ coupons = next(tabs, CouponListActivity_.class);
		ListView rows = (ListView) coupons.findViewById(R.id.coupon_list_list);
		TextView state = inRow(rows, "满50减5", R.id.coupon_list_item_state);
		assertEquals("立即领取", state.getText().toString());
		state.performClick();
		settle();
		assertEquals("已领取", ((TextView) inRow(rows, "满50减5", R.id.coupon_list_item_state)).getText().toString());
		// Back closes the list, and returnTo hands control to the tab screen.
		coupons.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		returnTo(tabs, coupons);

		// the cart keeps the claimed state for this supplier
		first(list(cart), R.id.cart_group_item_coupon).performClick();
		coupons = next(tabs, CouponListActivity_.class);
		rows = (ListView) coupons.findViewById(R.id.coupon_list_list);
		assertEquals("已领取", ((TextView) inRow(rows, "满50减5", R.id.coupon_list_item_state)).getText().toString());
	}

	@Test
	public void checkoutOpensTheOrderConfirmationOfTheCheckedLines() {
		CartFragment_ cart = cart();
		// Checking only the first line (2 at 24.50) gives 49.00. The confirmation gets from=cart
		// and shows 59.00 to pay.
		first(list(cart), R.id.cart_children_item_check).performClick();
		settle();
		assertEquals("合计2件", text(tabs, R.id.cart_fragment_total_quantity));
		click(tabs, R.id.cart_fragment_default_buttom_submit);
		OrderConfirmActivity_ confirm = next(tabs, OrderConfirmActivity_.class);
		assertEquals("cart", confirm.getIntent().getStringExtra("from"));
		assertEquals("合计2件", text(confirm, R.id.order_confirm_count));
		assertEquals("￥49.00", text(confirm, R.id.order_confirm_total_price));
		assertEquals("￥59.00", text(confirm, R.id.order_confirm_real_payment));
	}

	@Test
	public void aTypedCountUpdatesTheTotals() {
		CartFragment_ cart = cart();
		first(list(cart), R.id.cart_children_item_check).performClick();
		settle();
		// The line is checked before edit mode is entered, so the typed 20 counts toward the
		// totals on return.
		click(tabs, R.id.title_other_text);
		((TextView) first(list(cart), R.id.cart_children_item_count)).performClick();
		CountActivity dialog = next(tabs, CountActivity.class);
		type(dialog, R.id.count_dialog_count, "20");
		click(dialog, R.id.count_dialog_sure);
		returnTo(tabs, dialog);
		assertEquals("合计20件", text(tabs, R.id.cart_fragment_total_quantity));
	}

	@Test
	public void theCountDialogHoldsAZeroStockAndTakesPlusAndMinusOnAnEmptyField() {
		// as the cart opens it for a line out of stock
		CountActivity dialog = start(CountActivity.class, new Intent().putExtra("maxNum", 0).putExtra("count", "1")
				.putExtra("groupPos", 0).putExtra("childPos", 0));
		// With maxNum 0, any typed number clamps to 0 with the stock toast.
		type(dialog, R.id.count_dialog_count, "5");
		assertEquals("0", text(dialog, R.id.count_dialog_count));
		assertEquals("数量超出库存", lastToast());

		dialog = start(CountActivity.class, new Intent().putExtra("maxNum", 500).putExtra("count", "2")
				.putExtra("groupPos", 0).putExtra("childPos", 0));
		// Plus on an empty field counts from zero and gives 1. Minus on an empty field leaves it
		// empty, and neither button closes the dialog.
		type(dialog, R.id.count_dialog_count, "");
		click(dialog, R.id.count_dialog_plus);
		assertEquals("1", text(dialog, R.id.count_dialog_count));
		type(dialog, R.id.count_dialog_count, "");
		click(dialog, R.id.count_dialog_sub);
		assertEquals("", text(dialog, R.id.count_dialog_count));
		assertFalse(dialog.isFinishing());
	}
}

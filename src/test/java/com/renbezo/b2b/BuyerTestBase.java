package com.renbezo.b2b;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.b2b.activity.order.OrderMainActivity_;
import com.renbezo.b2b.activity.order.OrderRefondActivity_;
import com.renbezo.b2b.activity.order.OrderReturnActivity_;
import com.renbezo.b2b.activity.order.PresellOrderConfirmActivity_;
import com.renbezo.b2b.activity.presell.PresellDetailActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** Steps the buying and order tests share: results back to the starter, rows of lists, the cart and mine tabs. */
public abstract class BuyerTestBase extends AppTestBase {

	/** Signs in and opens the cart tab. */
	protected TabFragment_ openCart() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_cart);
		return tabs;
	}

	/** Signs in and checks out the whole cart: the order confirmation it opens. */
	protected OrderConfirmActivity_ checkoutCart() {
		TabFragment_ tabs = openCart();
		click(tabs, R.id.cart_fragment_default_all_select);
		click(tabs, R.id.cart_fragment_default_buttom_submit);
		return next(tabs, OrderConfirmActivity_.class);
	}

	/** Signs in, checks out the whole cart and submits it: the cashier of the two new orders. */
	protected CashierActivity_ cashierForCart() {
		OrderConfirmActivity_ confirm = checkoutCart();
		click(confirm, R.id.order_confirm_submit);
		return next(confirm, CashierActivity_.class);
	}

	/** Signs in, opens the mine tab and taps the entry with this id. */
	protected <T extends Activity> T fromMine(int entry, Class<T> expected) {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, entry);
		return next(tabs, expected);
	}

	/** Places a deposit order for presell item 701 as its detail screen does (signed in): the cashier it opens. */
	protected CashierActivity_ placePresellOrder() {
		// as the presell list opens an item
		PresellDetailActivity_ detail = start(PresellDetailActivity_.class, new Intent().putExtra("comId", "701"));
		click(detail, R.id.presell_detail_action_btn);
		PresellOrderConfirmActivity_ confirm = next(detail, PresellOrderConfirmActivity_.class);
		click(confirm, R.id.presell_order_confirm_submit);
		return next(confirm, CashierActivity_.class);
	}

	/** Adds to the buyer's seed orders one paid today (so not yet shipped): 1 x 1003 at 188.00 plus 10.00 freight. */
	protected void seedPaidOrder() {
		reseed(db -> db.getJSONArray("users").getJSONObject(0).getJSONArray("orders")
				.add(JSON.parseObject("{\"status\":2,\"days\":0,\"items\":[[\"1003\",\"100301\",1]]}")));
	}

	/** Applies for a refund of the paid order from the to-ship tab, with this reason. */
	protected void applyRefund(String reason) {
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unsend_layout, OrderMainActivity_.class);
		first(rowAt(listOf(orders, R.id.order_main_list), 0), R.id.order_status_refund).performClick();
		settle();
		OrderRefondActivity_ refund = next(orders, OrderRefondActivity_.class);
		type(refund, R.id.ordre_refond_msg, reason);
		click(refund, R.id.submit);
		assertTrue(refund.isFinishing());
	}

	/** Applies for the return of one piece of the seeded completed order (2 x 1008), with this reason. */
	protected void applyReturn(String reason) {
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unevaluate_layout, OrderMainActivity_.class);
		first(rowAt(listOf(orders, R.id.order_main_list), 0), R.id.order_status_return).performClick();
		settle();
		OrderReturnActivity_ ret = next(orders, OrderReturnActivity_.class);
		first(ret, R.id.order_return_detail_item_plus).performClick();
		type(ret, R.id.order_return_msg, reason);
		click(ret, R.id.order_return_submit);
		assertTrue(ret.isFinishing());
	}

	/** Scrolls to the end of the list, drags past it and lets go, as a user pulls to load more. */
	protected void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		// the last row, its bottom at the list's bottom
		list.setSelection(list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View last = list.getChildAt(list.getChildCount() - 1);
		list.setSelectionFromTop(list.getCount() - 2, list.getHeight() - last.getHeight());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 60, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 600, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 600, 0));
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	/** Taps the shown text view with exactly this text. */
	protected void clickText(Activity activity, String label) {
		TextView found = findText(activity.getWindow().getDecorView(), label);
		assertTrue("no text " + label, found != null);
		found.performClick();
		settle();
	}

	private static TextView findText(View v, String label) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) v).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the index-th data row of a list (after its header rows). */
	protected void tapRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		settle();
	}

	/** The index-th data row of a list, scrolled into view. */
	protected View rowAt(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The data rows of a list (its header and footer rows left out). */
	protected static int rowCount(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The list inside a pull-to-refresh list view of this id. */
	protected static ListView listOf(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The shown views with this id under the root. */
	public static List<View> all(View root, int id) {
		List<View> out = new ArrayList<View>();
		collect(root, id, out);
		return out;
	}

	private static void collect(View v, int id, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	/** The first shown view with this id under the root. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T first(View root, int id) {
		List<View> found = all(root, id);
		if (found.isEmpty()) {
			fail("no shown view " + id);
		}
		return (T) found.get(0);
	}

	public static <T extends View> T first(Activity activity, int id) {
		return first(activity.getWindow().getDecorView(), id);
	}

	/** The shown view with this id in the row of the list that shows the given text. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T inRow(ViewGroup list, String text, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(text) && !all(row, id).isEmpty()) {
				return (T) all(row, id).get(0);
			}
		}
		fail("no row with " + text + " in " + texts(list));
		return null;
	}

	public static List<String> shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}

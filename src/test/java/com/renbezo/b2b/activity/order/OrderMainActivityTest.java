/*
 * Checks the order list of my orders. The all tab pages through seeded orders, and the status tabs
 * each filter the same list. The second test places two presell orders and works the presell tab.
 * Paying a deposit starts the cashier with that row's order and presell extras, and a cancel
 * reloads the list as the presell list.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.hint.HintActivity;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

/** My orders: one tab per status, loaded a page at a time. */
public class OrderMainActivityTest extends BuyerTestBase {

	@Test
	public void ordersAreListedByStatusTabAndPaged() {
		reseed(db -> {
			JSONArray orders = db.getJSONArray("users").getJSONObject(0).getJSONArray("orders");
			// Twelve orders are added with day offsets from −30 down to −41, so together with the
			// seeded ones the all tab needs more than one page.
			for (int i = 0; i < 12; i++) {
				orders.add(JSONObject.parseObject("{\"status\":5,\"days\":-" + (30 + i) + ",\"items\":[[\"1007\",\"100702\",1]]}"));
			}
		});
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_order_all_layout, OrderMainActivity_.class);
		assertEquals("我的订单", text(orders, R.id.title_text));
		PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.order_main_list);
		// Worked through: the first page holds 10 rows, one pull-up adds the remaining 4 for 14,
		// and the next pull-up finds none and only toasts.
		assertEquals(10, rowCount(list.getRefreshableView()));
		pullUp(list);
		assertEquals(14, rowCount(list.getRefreshableView()));
		pullUp(list);
		assertEquals("没有更多数据", lastToast());

		// Tabs are switched by their label text and reload the same list view, so the counts are
		// read from list again.
		clickText(orders, "待收货");
		assertEquals(1, rowCount(list.getRefreshableView()));
		clickText(orders, "待评价");
		// The to-evaluate tab shows a full first page of 10.
		assertEquals(10, rowCount(list.getRefreshableView()));
		clickText(orders, "待付款");
		assertEquals(0, rowCount(list.getRefreshableView()));
	}

	@Test
	public void thePresellTabPaysAndCancelsDepositOrders() {
		signIn();
		// Each placePresellOrder ends on a cashier whose orderId extra names the presell order
		// just placed.
		String first = placePresellOrder().getIntent().getStringExtra("orderId");
		String second = placePresellOrder().getIntent().getStringExtra("orderId");
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_presell_layout, OrderMainActivity_.class);
		ListView list = listOf(orders, R.id.order_main_list);
		assertEquals(2, rowCount(list));
		// Each row shows a deposit of 50 and a balance of 359 still to pay.
		assertTrue(texts(list).contains("待付定金：￥50   待付尾款：￥359"));

		// inRow takes the first row with the deposit button's label, and it is the second order
		// placed, so the newer order is listed first.
		inRow(list, "付定金", R.id.order_status_presell_deposit_pay).performClick();
		settle();
		CashierActivity_ cashier = next(orders, CashierActivity_.class);
		assertEquals(second, cashier.getIntent().getStringExtra("orderId"));
		assertEquals("presell", cashier.getIntent().getStringExtra("from"));
		// Besides the id, the cashier gets the from and presellType extras.
		assertEquals("9", cashier.getIntent().getStringExtra("presellType"));
		assertEquals("￥50", text(cashier, R.id.cashier_pay_amount));

		inRow(list, "付定金", R.id.order_status_presell_deposit_cancel).performClick();
		settle();
		HintActivity hint = next(orders, HintActivity.class);
		assertEquals("是否取消订单？", text(hint, R.id.hint_dialog_content));
		click(hint, R.id.hint_dialog_sure);
		returnTo(orders, hint);
		assertEquals("取消订单成功", lastToast());
		// reloaded as the presell list: the cancelled order and the one still to pay, whose deposit can be paid from here
		assertEquals(2, rowCount(list));
		// The cancelled order stays in row 0 with no pay button, and row 1 is the first order,
		// still payable.
		assertTrue(all(rowAt(list, 0), R.id.order_status_presell_deposit_pay).isEmpty());
		first(rowAt(list, 1), R.id.order_status_presell_deposit_pay).performClick();
		settle();
		cashier = next(orders, CashierActivity_.class);
		assertEquals(first, cashier.getIntent().getStringExtra("orderId"));
		assertEquals("￥50", text(cashier, R.id.cashier_pay_amount));
		// A tap on the row body, not its buttons, opens the presell detail for that same order.
		tapRow(list, 1);
		assertEquals(first, next(orders, PresellOrderDetailActivity_.class).getIntent().getStringExtra("orderId"));
	}
}

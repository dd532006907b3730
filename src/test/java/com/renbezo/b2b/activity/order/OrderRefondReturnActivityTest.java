/*
 * Checks the refund/return list of my orders. The first test applies a refund and a return, then
 * checks each row's state label and that it offers its own action: detail for the refund, waybill
 * for the return. Tapping a row opens the order detail. The second adds twelve orders, loads the
 * next page, and checks that a tapped row opens the order at its position.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.bean.Order;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

/** Refunds and returns: the orders under refund or return, each with its own actions; a row opens the order. */
public class OrderRefondReturnActivityTest extends BuyerTestBase {

	@Test
	public void listsRefundsAndReturnsWithTheirActions() {
		seedPaidOrder();
		applyRefund("拍错型号");
		applyReturn("尺寸不符");
		OrderRefondReturnActivity_ returns = fromMine(R.id.mine_fragment_cancel_layout, OrderRefondReturnActivity_.class);
		assertEquals("退款/退货", text(returns, R.id.title_text));
		ListView list = listOf(returns, R.id.order_refond_return_list);
		assertEquals(2, rowCount(list));
		// Row 0 is the refund and row 1 the return, each checked for exactly one of its own action
		// buttons.
		assertTrue(texts(rowAt(list, 0)).contains("退款中"));
		assertEquals(1, all(rowAt(list, 0), R.id.order_status_refound_action_detail).size());
		assertTrue(texts(rowAt(list, 1)).contains("退货中"));
		assertEquals(1, all(rowAt(list, 1), R.id.order_status_return_action_write).size());

		tapRow(list, 0);
		OrderDetailActivity_ detail = next(returns, OrderDetailActivity_.class);
		assertEquals("退款中", text(detail, R.id.order_detail_title));
	}

	@Test
	public void aRowOfTheSecondPageOpensItsOrder() {
		reseed(db -> {
			JSONArray orders = db.getJSONArray("users").getJSONObject(0).getJSONArray("orders");
			for (int i = 0; i < 12; i++) {
				// Twelve orders with status 6 and day offsets from −30 to −41 are added so the
				// list needs another page.
				orders.add(JSONObject.parseObject("{\"status\":6,\"days\":-" + (30 + i) + ",\"items\":[[\"1007\",\"100702\",1]]}"));
			}
		});
		OrderRefondReturnActivity_ returns = fromMine(R.id.mine_fragment_cancel_layout, OrderRefondReturnActivity_.class);
		pullUp((PullToRefreshListView) returns.findViewById(R.id.order_refond_return_list));
		ListView list = listOf(returns, R.id.order_refond_return_list);
		// After one pull-up all twelve added rows are loaded.
		assertEquals(12, rowCount(list));
		// getItemAtPosition counts header views, so the header count is added to reach the same
		// row that tapRow(list, 5) taps.
		String orderId = ((Order) list.getItemAtPosition(list.getHeaderViewsCount() + 5)).getOrderId();
		tapRow(list, 5);
		assertEquals(orderId, next(returns, OrderDetailActivity_.class).getIntent().getStringExtra("orderId"));
	}
}

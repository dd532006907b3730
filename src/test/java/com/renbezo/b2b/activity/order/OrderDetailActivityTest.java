/*
 * Places cart orders through cashierForCart, then works the detail screen reached from my orders.
 * The first test cancels an unpaid order and confirms receipt of a shipped one, each through the
 * hint dialog. It also checks that dismissing the dialog leaves the detail open and that the list
 * reloads without the order. The second cancels an order from its list row while its detail is
 * still open, so the detail's own cancel meets the server's refusal.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.hint.HintActivity;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** Order detail from my orders: an unpaid order can be cancelled, a shipped one received, each after the confirm dialog. */
public class OrderDetailActivityTest extends BuyerTestBase {

	@Test
	public void detailCancelsAnUnpaidOrderAndConfirmsReceiptOfAShippedOne() {
		cashierForCart();
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unpay_layout, OrderMainActivity_.class);
		ListView list = listOf(orders, R.id.order_main_list);
		// The cart checkout leaves two unpaid rows.
		assertEquals(2, rowCount(list));
		tapRow(list, 0);
		OrderDetailActivity_ detail = next(orders, OrderDetailActivity_.class);
		assertEquals("等待买家付款", text(detail, R.id.order_detail_title));
		assertEquals("收货人：张三", text(detail, R.id.order_detail_consignee_name));
		assertEquals("浙江省杭州市西湖区文三路1号", text(detail, R.id.order_detail_consignee_address));
		assertEquals("没开发票", text(detail, R.id.order_detail_invoice_company));
		click(detail, R.id.order_status_cancel);
		HintActivity hint = next(detail, HintActivity.class);
		assertEquals("是否取消订单？", text(hint, R.id.hint_dialog_content));
		click(hint, R.id.hint_dialog_sure);
		returnTo(detail, hint);
		assertEquals("取消订单成功", lastToast());
		returnTo(orders, detail);
		// Back on the list, one unpaid order is left, so the list reloaded after the cancel.
		assertEquals(1, rowCount(list));

		orders = fromMine(R.id.mine_fragment_unreceive_layout, OrderMainActivity_.class);
		list = listOf(orders, R.id.order_main_list);
		tapRow(list, 0);
		detail = next(orders, OrderDetailActivity_.class);
		assertEquals("已发货", text(detail, R.id.order_detail_title));
		List<String> products = texts(detail.findViewById(R.id.order_detail_product_list));
		assertTrue(products.contains("曼牌空气滤清器 C27114"));
		// no product-line refund or return buttons: the order's own buttons do these
		assertFalse(products.contains("退款") || products.contains("退货"));
		click(detail, R.id.order_status_confirm_receipt);
		hint = next(detail, HintActivity.class);
		assertEquals("是否确认收货？", text(hint, R.id.hint_dialog_content));
		// The dialog's cancel button must neither confirm receipt nor close the detail.
		click(hint, R.id.hint_dialog_cancel);
		returnTo(detail, hint);
		assertFalse(detail.isFinishing());
		click(detail, R.id.order_status_confirm_receipt);
		hint = next(detail, HintActivity.class);
		click(hint, R.id.hint_dialog_sure);
		returnTo(detail, hint);
		assertEquals("确认收货成功", lastToast());
		returnTo(orders, detail);
		// The shipped tab is empty after receipt, so the received order left it.
		assertEquals(0, rowCount(list));
	}

	@Test
	public void aCancelTheServerRefusesShowsItsMessageAndKeepsTheDetailOpen() {
		cashierForCart();
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unpay_layout, OrderMainActivity_.class);
		ListView list = listOf(orders, R.id.order_main_list);
		tapRow(list, 0);
		OrderDetailActivity_ detail = next(orders, OrderDetailActivity_.class);
		// the same order is cancelled from its row in the list while its detail stays open
		first(rowAt(list, 0), R.id.order_status_cancel).performClick();
		settle();
		HintActivity hint = next(orders, HintActivity.class);
		click(hint, R.id.hint_dialog_sure);
		returnTo(orders, hint);
		// The list already dropped the order, while the detail opened before still shows its
		// cancel button.
		assertEquals(1, rowCount(list));
		click(detail, R.id.order_status_cancel);
		hint = next(detail, HintActivity.class);
		click(hint, R.id.hint_dialog_sure);
		returnTo(detail, hint);
		// The server's refusal message becomes the toast, and the detail stays open.
		assertEquals("该订单不能取消", lastToast());
		assertFalse(detail.isFinishing());
	}
}

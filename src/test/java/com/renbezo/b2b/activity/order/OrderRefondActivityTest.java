/*
 * Refunds the paid order from seedPaidOrder through the to-ship tab. The refund screen lists the
 * order's goods and the whole amount, and refuses a submit with no reason. After a submit the
 * to-ship tab is empty.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

/** A refund of a paid order not yet shipped: the whole amount, with a reason the buyer must give. */
public class OrderRefondActivityTest extends BuyerTestBase {

	@Test
	public void aRefundNeedsAReasonAndTakesTheOrderOutOfToShip() {
		seedPaidOrder();
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unsend_layout, OrderMainActivity_.class);
		ListView list = listOf(orders, R.id.order_main_list);
		assertEquals(1, rowCount(list));
		first(rowAt(list, 0), R.id.order_status_refund).performClick();
		// settle lets the refund button's click start the refund screen before next reads it.
		settle();
		OrderRefondActivity_ refund = next(orders, OrderRefondActivity_.class);
		assertEquals("申请退款", text(refund, R.id.title_text));
		assertTrue(texts(refund.findViewById(R.id.order_refond_list)).contains("NGK铱金火花塞 4支装"));
		assertEquals("￥198.00", text(refund, R.id.order_refond_total_refund));
		click(refund, R.id.submit);
		assertEquals("请填写退款说明", lastToast());
		type(refund, R.id.ordre_refond_msg, "拍错型号");
		click(refund, R.id.submit);
		assertEquals("提交成功, 请等待审核", lastToast());
		returnTo(orders, refund);
		// Once the list is back in front, the refunded order has left the to-ship tab.
		assertEquals(0, rowCount(list));
	}
}

/*
 * Applies a refund on the seeded paid order and opens its detail from the detail action of the
 * first refund/return row. The detail is checked for the state, the refund number's prefix, the
 * reason, the piece count and the total.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbezo.b2b.BuyerTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

/** The detail of a refund: its state, number, reason, and the items and amount refunded. */
public class OrderRefondDetailInfoActivityTest extends BuyerTestBase {

	@Test
	public void showsTheRefundApplication() {
		seedPaidOrder();
		applyRefund("拍错型号");
		OrderRefondReturnActivity_ returns = fromMine(R.id.mine_fragment_cancel_layout, OrderRefondReturnActivity_.class);
		first(rowAt(listOf(returns, R.id.order_refond_return_list), 0), R.id.order_status_refound_action_detail).performClick();
		// settle lets the row action's click start the detail screen before next reads it.
		settle();
		OrderRefondDetailInfoActivity_ detail = next(returns, OrderRefondDetailInfoActivity_.class);
		assertEquals("退款详情", text(detail, R.id.title_text));
		assertEquals("运营商客服审核中", text(detail, R.id.order_refond_detail_info_title));
		// Only the prefix of the refund number is asserted; the rest of the number is not checked.
		assertTrue(text(detail, R.id.order_refond_detail_info_apply_sn).startsWith("退款单号：TK"));
		assertEquals("退款原因：拍错型号", text(detail, R.id.order_refond_detail_info_reason));
		assertEquals("数量总计：1", text(detail, R.id.order_refond_detail_info_count));
		assertEquals("金额总计：￥188.00", text(detail, R.id.order_refond_detail_info_total_amount));
	}
}

/*
 * Applies a return and opens its detail from the detail action of the first refund/return row. The
 * texts shown on the screen must include the state asking for a waybill, the reason, one returned
 * piece and the total of 79.00.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbezo.b2b.BuyerTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** The detail of a return: one card per application, with its state, waybill and items. */
public class OrderRefondReturnDetailActivityTest extends BuyerTestBase {

	@Test
	public void showsTheReturnApplication() {
		applyReturn("尺寸不符");
		OrderRefondReturnActivity_ returns = fromMine(R.id.mine_fragment_cancel_layout, OrderRefondReturnActivity_.class);
		first(rowAt(listOf(returns, R.id.order_refond_return_list), 0), R.id.order_status_return_action_detail).performClick();
		// settle lets the row action's click start the return detail before next reads it.
		settle();
		OrderRefondReturnDetailActivity_ detail = next(returns, OrderRefondReturnDetailActivity_.class);
		assertEquals("退货详情", text(detail, R.id.title_text));
		List<String> shown = shown(detail);
		assertTrue(shown.contains("供货商审核通过，请填写运单信息"));
		assertTrue(shown.contains("退货原因：尺寸不符"));
		assertTrue(shown.contains("退货数量：x1"));
		assertTrue(shown.contains("金额总计：￥79.00"));
	}
}

/*
 * Writes the waybill for a return applied through applyReturn, reached from the write action of
 * the refund/return list. Submit checks the waybill number before the company, each with its own
 * toast. A full submit removes the write action from the row.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

/** The waybill of an approved return: number and company are needed; once sent it is asked no more. */
public class OrderLogisticsActivityTest extends BuyerTestBase {

	@Test
	public void aReturnWaybillNeedsNumberAndCompany() {
		applyReturn("尺寸不符");
		OrderRefondReturnActivity_ returns = fromMine(R.id.mine_fragment_cancel_layout, OrderRefondReturnActivity_.class);
		ListView list = listOf(returns, R.id.order_refond_return_list);
		first(rowAt(list, 0), R.id.order_status_return_action_write).performClick();
		// settle lets the row action's click start the waybill screen before next reads it.
		settle();
		OrderLogisticsActivity_ waybill = next(returns, OrderLogisticsActivity_.class);
		assertEquals("物流信息", text(waybill, R.id.title_text));
		click(waybill, R.id.order_logistics_submit);
		assertEquals("请填写运单号", lastToast());
		type(waybill, R.id.order_logistics_num, "SF1000200030");
		click(waybill, R.id.order_logistics_submit);
		assertEquals("请填写快递公司", lastToast());
		type(waybill, R.id.order_logistics_company, "顺丰速运");
		click(waybill, R.id.order_logistics_submit);
		assertEquals("提交成功", lastToast());
		returnTo(returns, waybill);
		assertTrue(all(rowAt(list, 0), R.id.order_status_return_action_write).isEmpty());
	}
}

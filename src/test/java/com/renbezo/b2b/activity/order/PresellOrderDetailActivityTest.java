/*
 * Places a presell order, then opens the first row of the mine tab's presell orders. It checks
 * that the detail screen this starts carries the same orderId and shows the consignee, the
 * product, the order number and the invoice text.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbezo.b2b.BuyerTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

/** A presell order opens its own detail screen from the presell tab. */
public class PresellOrderDetailActivityTest extends BuyerTestBase {

	@Test
	public void aPresellOrderOpensThePresellDetail() {
		signIn();
		String orderId = placePresellOrder().getIntent().getStringExtra("orderId");
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_presell_layout, OrderMainActivity_.class);
		tapRow(listOf(orders, R.id.order_main_list), 0);
		PresellOrderDetailActivity_ detail = next(orders, PresellOrderDetailActivity_.class);
		assertEquals(orderId, detail.getIntent().getStringExtra("orderId"));
		assertEquals("订单详情", text(detail, R.id.title_text));
		assertEquals("收货人：张三", text(detail, R.id.presell_order_detail_consignee_name));
		assertTrue(texts(detail.findViewById(R.id.presell_order_detail_product_list)).contains("博世免维护蓄电池 L2-400"));
		// The label and the number are joined by a full-width space, so an ordinary space here
		// would make the contains check fail.
		assertTrue(texts(detail.findViewById(R.id.presell_order_detail_status_time_layout)).contains("订单编号　" + orderId));
		assertEquals("没开发票", text(detail, R.id.presell_order_detail_invoice_company));
	}
}

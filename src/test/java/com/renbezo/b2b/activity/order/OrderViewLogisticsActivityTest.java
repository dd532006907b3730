/*
 * Drives the buyer from the mine tab's unreceived orders into the logistics screen of the first
 * order, then checks its title, its carrier and waybill lines, and its event list.
 */
package com.renbezo.b2b.activity.order;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.renbezo.b2b.BuyerTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

/** The logistics of a shipped order: carrier, waybill and the courier's events, newest first. */
public class OrderViewLogisticsActivityTest extends BuyerTestBase {

	@Test
	public void showsCarrierWaybillAndEvents() {
		OrderMainActivity_ orders = fromMine(R.id.mine_fragment_unreceive_layout, OrderMainActivity_.class);
		// The view-logistics button sits inside the first order row, so it is clicked on that
		// row's view rather than through the list's item click.
		first(rowAt(listOf(orders, R.id.order_main_list), 0), R.id.order_status_view_logistics).performClick();
		settle();
		OrderViewLogisticsActivity_ logistics = next(orders, OrderViewLogisticsActivity_.class);
		assertEquals("查看物流", text(logistics, R.id.title_text));
		assertEquals("承运人：圆通速递", text(logistics, R.id.order_view_logistics_carrier));
		assertEquals("订单号：YT1234567890", text(logistics, R.id.order_view_logistics_sn));
		ListView events = (ListView) logistics.findViewById(R.id.listView);
		assertEquals(3, events.getCount());
		assertEquals("派送中", texts(events).get(0));
	}
}

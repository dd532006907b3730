/*
 * Robolectric test of the combination suit opened from goods 1003. Buying with nothing checked is
 * refused with a toast. After the first suit row is checked, the screen shows 205.00 with 3.00
 * saved. Buying then opens the order confirmation marked "preferentialSuit", with the main goods'
 * spec first and the checked item's spec after it.
 */
package com.renbezo.b2b.activity.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.bean.OrderconfirmProduct;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Combination suit from the goods detail: checked items add up; buying opens the order confirmation with them. */
public class PreferentialSuitActivityTest extends AppTestBase {

	@Test
	public void checkedItemsAddUpAndAreOrdered() {
		signIn();
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1003"));
		// the row that opens the suit shows it
		assertEquals(Arrays.asList("优惠套餐", "最高省8.00元"), texts(goods.findViewById(R.id.goods_detail_preferential_suit_layout)));
		click(goods, R.id.goods_detail_preferential_suit_layout);
		PreferentialSuitActivity_ suit = next(goods, PreferentialSuitActivity_.class);
		// The suit screen shows the main goods at its top.
		assertEquals("NGK铱金火花塞 4支装", text(suit, R.id.order_confirm_product_item_name));
		click(suit, R.id.preferential_suit_buy);
		// Buying with no row checked only shows a toast.
		assertEquals("请选择优惠套餐", lastToast());

		// Checking the first row updates the total to 205.00 and the saving to 3.00.
		BrowseSupport.tapRow(suit.listView, 0);
		assertEquals("￥205.00", text(suit, R.id.preferential_suit_total));
		assertEquals("￥3.00", text(suit, R.id.preferential_suit_discount));
		click(suit, R.id.preferential_suit_buy);
		OrderConfirmActivity_ confirm = next(suit, OrderConfirmActivity_.class);
		// The "from" extra tells the confirmation the order came from a suit.
		assertEquals("preferentialSuit", confirm.getIntent().getStringExtra("from"));
		OrderConfirmResult order = (OrderConfirmResult) confirm.getIntent().getSerializableExtra("orderConfirmResult");
		List<String> specs = new ArrayList<String>();
		for (OrderconfirmProduct p : order.getSupplierList().get(0).getCommodityList()) {
			specs.add(p.getSpecModelId());
		}
		// The main goods' spec 100301 comes before the suit item's 100101.
		assertEquals(Arrays.asList("100301", "100101"), specs);
	}
}

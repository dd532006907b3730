/*
 * Robolectric test of the spec and quantity picker for goods 1004. Picking the second spec shows a
 * stock of 25, a long press on plus fills the quantity up to 25, and one more tap is refused.
 * After one step down, 24 go into the cart and the picker's result is handed back to the goods
 * screen by hand. Buy now then reopens the picker with 24, and the order confirmation receives
 * spec 100402 × 24.
 */
package com.renbezo.b2b.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Pick a spec and quantity (capped at its stock), add to cart; buy now opens the order confirmation with them. */
public class SelectSpecificationModelActivityTest extends AppTestBase {

	@Test
	public void quantityIsCappedAtStockThenAddToCartAndBuyNow() {
		TabFragment_ tabs = signIn();
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1004"));
		click(goods, R.id.goods_detail_add_cart);
		// A copy of the request is kept so the picker's result can be delivered back below.
		Intent toPicker = shadowOf(goods).peekNextStartedActivity();
		SelectSpecificationModelActivity_ picker = next(goods, SelectSpecificationModelActivity_.class);
		// Row 1 is the 陶瓷款 spec, which has 25 in stock.
		BrowseSupport.tapRow(picker.listView, 1);
		assertEquals("库存25件", text(picker, R.id.select_specification_mode_stock));
		// A long press on plus jumps straight to the stock limit.
		picker.plus.performLongClick();
		assertEquals("25", text(picker, R.id.select_specification_mode_count));
		// A tap beyond 25 is refused with a toast, and the count stays at 25.
		click(picker, R.id.select_specification_mode_plus);
		assertEquals("数量超出库存", lastToast());
		// One step down leaves 24 to add to the cart.
		click(picker, R.id.select_specification_mode_sub);
		click(picker, R.id.select_specification_mode_submit);
		assertEquals("添加购物车成功", lastToast());
		assertTrue(picker.isFinishing());

		// The goods screen takes the chosen spec from this result and shows its name and its
		// price, 298.00.
		shadowOf(goods).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("陶瓷款", text(goods, R.id.goods_detial_specification_model_text));
		assertEquals("￥298.00", text(goods, R.id.goods_detail_wholesale_price));
		click(tabs, R.id.tab_cart);
		// The cart is an expandable list inside a pull-to-refresh wrapper. Every child row of
		// every supplier group is built and its texts are gathered.
		ExpandableListView cartList = ((PullToRefreshExpandableListView) tabs.findViewById(R.id.cart_fragment_full_exlist)).getRefreshableView();
		ExpandableListAdapter lines = cartList.getExpandableListAdapter();
		List<String> cart = new ArrayList<String>();
		for (int g = 0; g < lines.getGroupCount(); g++) {
			for (int c = 0; c < lines.getChildrenCount(g); c++) {
				cart.addAll(texts(lines.getChildView(g, c, false, null, cartList)));
			}
		}
		// The cart line shows the spec name and the quantity 24.
		assertTrue(cart.toString(), cart.contains("陶瓷款") && cart.contains("x24"));

		click(goods, R.id.goods_detail_buy_now);
		picker = next(goods, SelectSpecificationModelActivity_.class);
		// The picker opens again with the 24 chosen before.
		assertEquals("24", text(picker, R.id.select_specification_mode_count));
		click(picker, R.id.select_specification_mode_submit);
		OrderConfirmActivity_ confirm = next(picker, OrderConfirmActivity_.class);
		OrderConfirmResult order = (OrderConfirmResult) confirm.getIntent().getSerializableExtra("orderConfirmResult");
		assertEquals("100402", order.getSupplierList().get(0).getCommodityList().get(0).getSpecModelId());
		assertEquals(24, order.getSupplierList().get(0).getCommodityList().get(0).getProductCount().intValue());
	}
}

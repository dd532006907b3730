/*
 * Robolectric tests of the goods detail screen. The first test checks the visible texts, the image
 * pager, the detail HTML and the tab switch, then turns the favourite on and off and checks both
 * on freshly started screens. The second test follows a flash-sale goods from the home strip and
 * checks the sale price is kept through the spec picker into the order it builds. The third test
 * opens an unknown goods id without signing in and checks that neither buy button starts anything.
 */
package com.renbezo.b2b.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.order.OrderConfirmActivity_;
import com.renbezo.b2b.bean.OrderConfirmResult;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** Goods detail: images, prices, coupons, promotions, suit, latest comment, detail and parameter tabs; favourite on and off. */
public class GoodsDetailActivityTest extends AppTestBase {

	@Test
	public void showsTheGoodsAndTogglesTheFavourite() {
		signIn();
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1003"));
		// Every text on the screen is collected once, so the checks below test presence only, not
		// layout order.
		List<String> shown = texts(goods.getWindow().getDecorView());
		for (String s : new String[] { "NGK铱金火花塞 4支装", "￥188.00", "￥240.00", "10.00元优惠卷", "满199元包邮", "满300.00元送赠品",
				"最高省8.00元", "买家评价（1）", "正品，点火顺畅", "供货商：华东汽配", "ILKAR7B11", "收藏" }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		// two images, each end padded with the other for the loop
		assertEquals(4, ((ViewPager) goods.loopView.findViewById(R.id.ad_view_viewpager)).getAdapter().getCount());
		// The detail tab's WebView is filled with loadData, and the shadow keeps the last HTML it
		// was given.
		String html = shadowOf((WebView) goods.findViewById(R.id.tab_indicator_product_detail_webview)).getLastLoadData().data;
		assertTrue(html, html.contains("NGK铱金火花塞 4支装"));
		// The parameter tab's 型号 label is already on screen before any tab is clicked.
		assertTrue(shown.toString(), shown.contains("型号"));
		((ViewGroup) goods.findViewById(R.id.tab_host)).getChildAt(1).performClick();
		// Clicking the second tab moves the pager to page 1.
		assertEquals(1, goods.viewPagerIndicatorView.getViewPager().getCurrentItem());

		click(goods, R.id.goods_detail_collect_layout);
		assertEquals("收藏成功", lastToast());
		// The toast and the label both change when the favourite is turned on.
		assertEquals("已收藏", text(goods, R.id.goods_detail_collect_text));
		// A new screen for the same goods has to show 已收藏, so the favourite is stored by the
		// server.
		GoodsDetailActivity_ again = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1003"));
		assertEquals("已收藏", text(again, R.id.goods_detail_collect_text));
		click(again, R.id.goods_detail_collect_layout);
		assertEquals("已取消收藏", lastToast());
		assertEquals("收藏", text(start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1003")), R.id.goods_detail_collect_text));
	}

	@Test
	public void aFlashSaleGoodsIsPricedAtTheSalePriceUpToTheOrder() {
		TabFragment_ tabs = signIn();
		// The first row of the home screen's horizontal list is the flash-sale goods.
		BrowseSupport.tapRow((AdapterView<?>) tabs.findViewById(R.id.home_fragment_horizontal_list), 0);
		GoodsDetailActivity_ goods = next(tabs, GoodsDetailActivity_.class);
		assertEquals("￥24.50", text(goods, R.id.goods_detail_wholesale_price));
		click(goods, R.id.goods_detail_buy_now);
		SelectSpecificationModelActivity_ picker = next(goods, SelectSpecificationModelActivity_.class);
		assertEquals("￥24.50", text(picker, R.id.select_specification_mode_price));
		assertTrue(text(picker, R.id.select_specification_activity_time).startsWith("活动截止时间："));
		click(picker, R.id.select_specification_mode_submit);
		// The picker hands the confirmation an OrderConfirmResult extra. Its first commodity must
		// carry exactly 24.5, since the delta is 0.
		OrderConfirmResult order = (OrderConfirmResult) next(picker, OrderConfirmActivity_.class).getIntent().getSerializableExtra("orderConfirmResult");
		assertEquals(24.5, order.getSupplierList().get(0).getCommodityList().get(0).getPrice().doubleValue(), 0);
	}

	@Test
	public void anUnknownGoodsIsReportedAndItsBuyButtonsOpenNothing() {
		// No sign-in happens here, and 9999 is a goods id the seed data does not have.
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "9999"));
		assertEquals("商品不存在", lastToast());
		click(goods, R.id.goods_detail_add_cart);
		click(goods, R.id.goods_detail_buy_now);
		// Neither add-to-cart nor buy-now started an activity, and the screen stays open.
		assertNull(shadowOf(goods).getNextStartedActivity());
		assertFalse(goods.isFinishing());
	}
}

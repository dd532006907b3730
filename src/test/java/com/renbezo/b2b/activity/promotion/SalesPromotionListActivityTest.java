/*
 * Opens the promotion screen from the goods detail of two goods. For 1003 it checks the shipping
 * and gift promotion rows and the gift row, whose tap opens the gift's own goods detail by comId.
 * For 1004, which has no gifts, it closes the screen and checks the result handed back.
 */
package com.renbezo.b2b.activity.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** Promotions of a goods: its promotion rows and gift list; a gift opens its goods; close works with or without gifts. */
public class SalesPromotionListActivityTest extends AppTestBase {

	@Test
	public void showsPromotionsAndGiftsAndAGiftOpensItsGoods() {
		signIn();
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1003"));
		click(goods, R.id.goods_detail_sales_promotion_layout);
		SalesPromotionListActivity_ promotions = next(goods, SalesPromotionListActivity_.class);
		List<String> shown = texts(promotions.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("满199元包邮") && shown.contains("满300.00元送赠品"));
		assertTrue(shown.toString(), shown.contains("博世雨刮片 对装(满300.00)"));
		// Row 0 of the screen's listView is the gift, so tapping it opens goods 1008 rather than
		// the goods being promoted.
		BrowseSupport.tapRow(promotions.listView, 0);
		assertEquals("1008", next(promotions, GoodsDetailActivity_.class).getIntent().getStringExtra("comId"));
	}

	@Test
	public void closeWithoutGiftsReturnsNoGifts() {
		signIn();
		// the second supplier offers free shipping but no gifts
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1004"));
		click(goods, R.id.goods_detail_sales_promotion_layout);
		SalesPromotionListActivity_ promotions = next(goods, SalesPromotionListActivity_.class);
		assertTrue(texts(promotions.getWindow().getDecorView()).contains("满300元包邮"));
		click(promotions, R.id.sales_promotion_list_close_view);
		assertTrue(promotions.isFinishing());
		// Closing finishes with result code 30 and an empty list extra even when there are no
		// gifts to send back.
		assertEquals(30, shadowOf(promotions).getResultCode());
		assertTrue(((List<?>) shadowOf(promotions).getResultIntent().getSerializableExtra("list")).isEmpty());
	}
}

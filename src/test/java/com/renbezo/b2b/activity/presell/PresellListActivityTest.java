package com.renbezo.b2b.activity.presell;

import static com.renbezo.b2b.BrowseSupport.order;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.coupon.CouponActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

/** Presell list from the hub: pages (a row of a later page opens its own item), price sort, brand, category and car filters. */
public class PresellListActivityTest extends AppTestBase {

	private static final String BATTERY = "博世免维护蓄电池 L2-400";
	private static final String LAMP = "飞利浦氙气大灯 D1S";

	@Test
	public void pagesSortsAndFilters() throws Exception {
		// ten more presells of spark plugs, so the list takes two pages
		reseed(data -> {
			JSONArray presell = data.getJSONArray("presell");
			for (int i = 0; i < 10; i++) {
				JSONObject p = JSON.parseObject(presell.getJSONObject(0).toJSONString());
				p.fluentPut("id", "71" + i).fluentPut("name", "NGK火花塞预售" + i).fluentPut("categoryId", "121")
						.fluentPut("brandId", "43").fluentPut("prePrice", 999).fluentPut("gotCount", 0);
				presell.add(p);
			}
		});
		signIn();
		CouponActivity_ hub = start(CouponActivity_.class);
		click(hub, R.id.coupon_more_presell);
		PresellListActivity_ presells = next(hub, PresellListActivity_.class);
		ListView list = presells.pullRefreshListView.getRefreshableView();
		BrowseSupport.scrollToEnd(list);
		BrowseSupport.pull(presells.pullRefreshListView, false);
		settle();
		assertEquals(12, list.getAdapter().getCount() - 2);
		BrowseSupport.tapRow(list, 12);
		assertEquals("719", next(presells, PresellDetailActivity_.class).getIntent().getStringExtra("comId"));

		// cheapest first, then dearest first (the spark plugs fill the first page)
		click(presells, R.id.presell_list_price_sort);
		assertEquals(Arrays.asList(BATTERY, LAMP, "NGK火花塞预售0"), order(list, BATTERY, LAMP, "NGK火花塞预售0"));
		click(presells, R.id.presell_list_price_sort);
		assertEquals(Arrays.asList("NGK火花塞预售0"), order(list, BATTERY, LAMP, "NGK火花塞预售0"));

		click(presells, R.id.presell_list_brand);
		BrowseSupport.tapRow((AdapterView<?>) presells.findViewById(R.id.presell_list_brand_selection), 0);
		click(presells, R.id.presell_list_brand_selection_sure);
		assertEquals(Arrays.asList(BATTERY), order(list, BATTERY, LAMP, "NGK火花塞预售0"));
		// a category chosen and reset again leaves the brand filter on
		click(presells, R.id.presell_list_category);
		BrowseSupport.tapRow((AdapterView<?>) presells.findViewById(R.id.presell_list_category_selection), 2);
		click(presells, R.id.presell_list_category_selection_reset);
		click(presells, R.id.presell_list_category_selection_sure);
		assertEquals(Arrays.asList(BATTERY), order(list, BATTERY, LAMP, "NGK火花塞预售0"));

		// 丰田 卡罗拉 2017款 1.2T: the battery does not fit
		click(presells, R.id.presell_list_car_brand_filter);
		BrowseSupport.chooseCar(presells.findViewById(R.id.carsBrandFilter), 1, 0, 0);
		settle();
		assertEquals(View.VISIBLE, presells.findViewById(R.id.presell_list_data_null).getVisibility());
	}
}

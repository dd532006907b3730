/*
 * Adds ten extra filters so the 滤清器 search spans two pages, then works through the results screen.
 * It loads the second page, runs out of pages, applies the sales and price sorts, a part-brand
 * filter and a car filter, opens a goods row, and ends with a new keyword that matches nothing.
 * Row counts leave out the list's header and footer views, and order checks look only at the three
 * names in NAMES.
 */
package com.renbezo.b2b.activity.search;

import static com.renbezo.b2b.BrowseSupport.order;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/** Search results: pages, sorts, part-brand and car filters, an empty result, and a row opens the goods. */
public class SearchResultActivityTest extends AppTestBase {

	private static final String[] NAMES = { "博世机油滤清器 0986AF0022", "曼牌空气滤清器 C27114", "曼牌机油滤清器 W712/75" };

	@Test
	public void pagesSortsFiltersAndShowsAnEmptyResult() throws Exception {
		// ten more filters, unsold and dear, so the results take two pages
		reseed(data -> {
			JSONArray goods = data.getJSONArray("goods");
			for (int i = 0; i < 10; i++) {
				// Each copy is a deep copy of the first goods, so editing its specs below leaves
				// that goods untouched.
				JSONObject g = copyOf(goods.getJSONObject(0));
				g.put("id", "20" + i);
				g.put("name", "博世滤清器 套装" + i);
				g.put("sales", 0);
				// Copy i gets id "20"+i and spec id "20"+i+"01"; for i = 3 these are 203 and
				// 20301.
				g.getJSONArray("specs").getJSONObject(0).fluentPut("id", "20" + i + "01").fluentPut("price", 999);
				g.getJSONArray("specs").remove(1);
				goods.add(g);
			}
		});
		signIn();
		SearchResultActivity_ results = start(SearchResultActivity_.class, new Intent().putExtra("keyVal", "滤清器"));
		PullToRefreshListView pull = (PullToRefreshListView) results.findViewById(R.id.search_result_list);
		ListView list = pull.getRefreshableView();
		assertEquals(10, rows(list));
		BrowseSupport.scrollToEnd(list);
		BrowseSupport.pull(pull, false);
		settle();
		// Page one holds 10 rows; the pull adds the remaining 3 of the 13 matches, which are the 3
		// original filters plus the 10 copies.
		assertEquals(13, rows(list));
		// the first pull ends half a second after its page came
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		BrowseSupport.scrollToEnd(list);
		BrowseSupport.pull(pull, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The second pull finds no further page and reports it in a toast.
		assertEquals("没有更多数据", lastToast());

		click(results, R.id.search_result_salefirst);
		assertEquals(Arrays.asList("博世机油滤清器 0986AF0022", "曼牌空气滤清器 C27114", "曼牌机油滤清器 W712/75"), order(list, NAMES));
		click(results, R.id.search_result_price_sort);
		assertEquals(Arrays.asList("博世机油滤清器 0986AF0022", "曼牌机油滤清器 W712/75", "曼牌空气滤清器 C27114"), order(list, NAMES));

		click(results, R.id.search_result_brand);
		AdapterView<?> brands = (AdapterView<?>) results.findViewById(R.id.search_result_brand_selection);
		assertEquals("[博世, 曼牌, NGK, 飞利浦, 布雷博]", texts(brands).toString());
		BrowseSupport.tapRow(brands, 1);
		click(results, R.id.search_result_brand_selection_sure);
		// Brand row 1 is 曼牌, so only the two 曼牌 filters remain.
		assertEquals(Arrays.asList("曼牌机油滤清器 W712/75", "曼牌空气滤清器 C27114"), order(list, NAMES));

		// 大众 速腾 2016款 1.4T
		click(results, R.id.search_result_car_brand_filter);
		BrowseSupport.chooseCar(results.findViewById(R.id.carsBrandFilter), 0, 1, 0);
		settle();
		assertEquals(Arrays.asList("曼牌机油滤清器 W712/75"), order(list, NAMES));
		// Tapping row 1 opens goods 1009, the one filter left after the car filter.
		BrowseSupport.tapRow(list, 1);
		assertEquals("1009", next(results, GoodsDetailActivity_.class).getIntent().getStringExtra("comId"));

		// a new keyword from the search screen reaches this one and finds nothing
		click(results, R.id.to_search_layout);
		SearchActivity_ search = next(results, SearchActivity_.class);
		type(search, R.id.search_key, "变速箱");
		click(search, R.id.search_btn);
		assertEquals("变速箱", text(results, R.id.search_result_key));
		assertEquals(View.VISIBLE, results.findViewById(R.id.search_result_data_null).getVisibility());
		// Zero rows after the earlier 13 shows that the list is replaced for the new keyword, not
		// appended to.
		assertEquals(0, rows(list));
	}

	private static int rows(ListView list) {
		// Header and footer views are counted by the adapter, so they are subtracted to count
		// goods rows only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static JSONObject copyOf(JSONObject o) {
		// A round trip through JSON text gives a copy that shares no nested objects with the
		// original.
		return com.alibaba.fastjson.JSON.parseObject(o.toJSONString());
	}
}

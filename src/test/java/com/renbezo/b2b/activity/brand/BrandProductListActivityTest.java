/*
 * Browses one brand's goods as the brand tab opens them, by brandId and brandName. Each step
 * compares the shown order of the brand's three names. The second test stops and restarts the
 * server to check that a pull-up after a failed first load shows page one.
 */
package com.renbezo.b2b.activity.brand;

import static com.renbezo.b2b.BrowseSupport.order;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

import stubserver.ShopServer;

/** A brand's goods: sales and price sorts, a car filter, and a row opens the goods. */
public class BrandProductListActivityTest extends AppTestBase {

	/**
	 * The brand's goods in their first-load order. Sorts and filters are checked by the order
	 * these names appear in the list.
	 */
	private static final String[] NAMES = { "博世机油滤清器 0986AF0022", "博世前刹车片", "博世雨刮片 对装" };

	@Test
	public void sortsFiltersByCarAndOpensAGoods() {
		signIn();
		// as the brand tab opens it
		BrandProductListActivity_ products = start(BrandProductListActivity_.class,
				new Intent().putExtra("brandId", "41").putExtra("brandName", "博世"));
		ListView list = ((PullToRefreshListView) products.findViewById(R.id.brand_product_list_view)).getRefreshableView();
		assertEquals(Arrays.asList(NAMES), order(list, NAMES));
		click(products, R.id.brand_product_list_sale_sort);
		assertEquals(Arrays.asList("博世雨刮片 对装", "博世机油滤清器 0986AF0022", "博世前刹车片"), order(list, NAMES));
		click(products, R.id.brand_product_list_price_sort);
		// The first price tap sorts one way, and the next tap reverses that order.
		assertEquals(Arrays.asList("博世机油滤清器 0986AF0022", "博世雨刮片 对装", "博世前刹车片"), order(list, NAMES));
		click(products, R.id.brand_product_list_price_sort);
		assertEquals(Arrays.asList("博世前刹车片", "博世雨刮片 对装", "博世机油滤清器 0986AF0022"), order(list, NAMES));

		// 丰田 卡罗拉 2017款 1.2T
		click(products, R.id.brand_product_list_brand_filter);
		BrowseSupport.chooseCar(products.findViewById(R.id.carsBrandFilter), 1, 0, 0);
		settle();
		// The car filter drops the oil filter and leaves the other two in their price order.
		assertEquals(Arrays.asList("博世前刹车片", "博世雨刮片 对装"), order(list, NAMES));

		BrowseSupport.tapRow(list, 1);
		GoodsDetailActivity_ goods = next(products, GoodsDetailActivity_.class);
		// The goods screen is opened with the tapped row's comId.
		assertEquals("1004", goods.getIntent().getStringExtra("comId"));
	}

	@Test
	public void aPullUpAfterAFailedFirstLoadShowsTheFirstPage() {
		signIn();
		int port = server.getPort();
		// With the server down, the first load fails. It is restarted on the same port, so the
		// address the app uses still reaches it.
		server.stop();
		BrandProductListActivity_ products = start(BrandProductListActivity_.class,
				new Intent().putExtra("brandId", "41").putExtra("brandName", "博世"));
		PullToRefreshListView pull = (PullToRefreshListView) products.findViewById(R.id.brand_product_list_view);
		server = ShopServer.start(port);
		// The pull with false is the pull-up, and it must still load the first page after the
		// failed start.
		BrowseSupport.pull(pull, false);
		settle();
		assertEquals(Arrays.asList(NAMES), order(pull.getRefreshableView(), NAMES));
	}
}

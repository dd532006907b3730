/*
 * Signs in, switches to the brand tab and reads every row of the brand list. Letter header rows
 * alternate with rows that hold a grid of that letter's brands. It then taps one brand in a grid
 * and checks the title and goods of the product list that opens.
 */
package com.renbezo.b2b.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.brand.BrandProductListActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** Brand tab: brands under their letters; a brand opens its product list. */
public class BrandFragmentTest extends AppTestBase {

	@Test
	public void brandsByLetterAndABrandOpensItsGoods() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_brand);
		BrandFragment brand = (BrandFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.ll_brand);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < brand.brandListView.getAdapter().getCount(); i++) {
			rows.append(texts(row(brand, i))).append(' ');
		}
		assertEquals("[B] [博世, 布雷博] [F] [飞利浦] [M] [曼牌] [N] [NGK] ", rows.toString());

		// Row 1 is the grid under the B header. Grid position 1 is its second brand, the one the
		// title check expects.
		BrowseSupport.tapRow((AdapterView<?>) row(brand, 1).findViewById(R.id.brand_pinned_grid_view), 1);
		BrandProductListActivity_ products = next(tabs, BrandProductListActivity_.class);
		assertEquals("布雷博", text(products, R.id.title_text));
		List<String> shown = texts(products.findViewById(R.id.brand_product_list_view));
		assertTrue(shown.toString(), shown.contains("布雷博后刹车片 P85020") && shown.contains("布雷博刹车盘"));
		// A brand from the same letter's grid must not leak into this product list.
		assertTrue(shown.toString(), !shown.contains("博世前刹车片"));
	}

	private static View row(BrandFragment brand, int position) {
		return BrowseSupport.row(brand.brandListView, position);
	}
}

/*
 * Follows the car choice from the brand tab. The car-select list groups brands under letter rows,
 * each brand row holds a grid of series, and a series opens the model list. The chosen model goes
 * back to the car-select screen, which finishes with the full car name. That result in turn makes
 * the tabs open search results for the car.
 */
package com.renbezo.b2b.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Choose my car from the brand tab: car brands by letter, a series, then a model; the goods that fit it open. */
public class MyCarSelectActivityTest extends AppTestBase {

	@Test
	public void brandSeriesAndModelOpenTheGoodsThatFit() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_brand);
		click(tabs, R.id.title_other_text);
		// Peeking leaves the intent queued; it is kept as the request intent that the car result
		// is answered to later.
		Intent toCars = shadowOf(tabs).peekNextStartedActivity();
		MyCarSelectActivity_ cars = next(tabs, MyCarSelectActivity_.class);
		ListView letters = (ListView) cars.findViewById(R.id.list);
		// Row 0 is the letter header B, and row 3 is the 大众 brand row.
		assertEquals("[B]", texts(BrowseSupport.row(letters, 0)).toString());
		View volkswagen = BrowseSupport.row(letters, 3);
		assertEquals("大众", texts(volkswagen).get(0));
		ListView brandRows = (ListView) volkswagen.findViewById(R.id.car_select_list_car_brands_listView);
		AdapterView<?> series = (AdapterView<?>) BrowseSupport.row(brandRows, 0).findViewById(R.id.car_select_list_item_gridView);
		BrowseSupport.tapRow(series, 0);

		Intent toModels = shadowOf(cars).peekNextStartedActivity();
		MyCarDetailSelectActivity_ models = next(cars, MyCarDetailSelectActivity_.class);
		ListView modelList = ((PullToRefreshListView) models.findViewById(R.id.my_car_detail_list)).getRefreshableView();
		assertEquals("2015款 1.6L", texts(BrowseSupport.row(modelList, 1)).get(0));
		BrowseSupport.tapRow(modelList, 1);
		ShadowActivity shadowModels = shadowOf(models);
		assertEquals(8, shadowModels.getResultCode());
		// Robolectric does not carry a finishing activity's result back on its own, so code 8 and
		// the result data are handed to the car-select screen by hand. The same is done for the
		// tabs below.
		shadowOf(cars).receiveResult(toModels, 8, shadowModels.getResultIntent());
		settle();

		assertTrue(cars.isFinishing());
		assertEquals("大众 朗逸 2015款 1.6L", shadowOf(cars).getResultIntent().getStringExtra("carName"));
		shadowOf(tabs).receiveResult(toCars, 8, shadowOf(cars).getResultIntent());
		SearchResultActivity_ results = next(tabs, SearchResultActivity_.class);
		assertEquals("大众 朗逸 2015款 1.6L", text(results, R.id.search_result_key));
		List<String> shown = texts(results.findViewById(R.id.search_result_list));
		assertTrue(shown.toString(), shown.contains("博世机油滤清器 0986AF0022") && !shown.contains("NGK铱金火花塞 4支装"));
	}
}

/*
 * Signs in, opens the category tab and reads the first-level list. Tapping a first-level row
 * reloads the second-level list, whose rows each hold a title and a grid of third levels. Tapping
 * a grid cell starts SearchResultActivity, and the test checks its key and that its results are
 * limited to that category.
 */
package com.renbezo.b2b.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.List;

/** Category tab: a first level lists its second levels; a third level opens the goods of that category. */
public class CategoryFragmentTest extends AppTestBase {

	@Test
	public void thirdLevelOpensItsGoods() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_category);
		CategoryFragment category = (CategoryFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.ll_category);
		assertEquals("[发动机配件, 制动系统, 车身电器]", texts(category.firstLevelList).toString());
		// The first first-level row is selected on entry, so its second levels show before any
		// tap.
		assertEquals("滤清器", secondTitle(category, 0));

		BrowseSupport.tapRow(category.firstLevelList, 1);
		assertEquals("刹车片", secondTitle(category, 0));
		ListView second = category.secondLevelList;
		// getView with no recycled view builds a fresh row, so the grid is tapped outside the
		// screen's own view tree.
		AdapterView<?> grid = (AdapterView<?>) second.getAdapter().getView(0, null, second)
				.findViewById(R.id.category_second_level_item_gird);
		BrowseSupport.tapRow(grid, 0);
		// Lets the request started by the tap finish before the next activity is fetched.
		settle();
		SearchResultActivity_ results = next(tabs, SearchResultActivity_.class);
		assertEquals("前刹车片", text(results, R.id.search_result_key));
		List<String> shown = texts(results.findViewById(R.id.search_result_list));
		assertTrue(shown.toString(), shown.contains("博世前刹车片"));
		assertTrue(shown.toString(), !shown.contains("布雷博后刹车片 P85020"));
	}

	/**
	 * The first text of the row is its title.
	 */
	private static String secondTitle(CategoryFragment category, int row) {
		return texts(category.secondLevelList.getAdapter().getView(row, null, category.secondLevelList)).get(0);
	}
}

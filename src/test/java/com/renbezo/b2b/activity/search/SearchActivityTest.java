/*
 * Searches twice from the search screen, then reopens it each time as a fresh activity, so the
 * history shown is the one kept between screens. It checks the order after each search, that
 * reusing an old keyword moves it to the top, and that clear hides the clear control and empties
 * the history.
 */
package com.renbezo.b2b.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

/** Search entry: a keyword opens its results and is kept in the history, newest first; clear empties it. */
public class SearchActivityTest extends AppTestBase {

	@Test
	public void keywordsAreKeptNewestFirstAndCleared() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.home_fragment_search_layout);
		SearchActivity_ search = next(tabs, SearchActivity_.class);
		click(search, R.id.search_btn);
		assertEquals("请输入需要搜索的商品名称", lastToast());
		type(search, R.id.search_key, "滤清器");
		click(search, R.id.search_btn);
		assertTrue(search.isFinishing());
		assertEquals("滤清器", text(next(search, SearchResultActivity_.class), R.id.search_result_key));

		search = start(SearchActivity_.class);
		type(search, R.id.search_key, "火花塞");
		click(search, R.id.search_btn);
		search = start(SearchActivity_.class);
		assertEquals("[火花塞, 滤清器]", texts(search.historyListView).toString());
		// Row 1 is 滤清器; searching it again puts it first, so [火花塞, 滤清器] becomes [滤清器, 火花塞].
		BrowseSupport.tapRow(search.historyListView, 1);
		assertEquals("滤清器", text(next(search, SearchResultActivity_.class), R.id.search_result_key));

		search = start(SearchActivity_.class);
		assertEquals("[滤清器, 火花塞]", texts(search.historyListView).toString());
		click(search, R.id.search_history_clean);
		assertEquals(View.GONE, search.historyCleanLayout.getVisibility());
		// A new screen still shows no history, so clearing reaches the kept history and not just
		// this list.
		assertEquals("[]", texts(start(SearchActivity_.class).historyListView).toString());
	}
}

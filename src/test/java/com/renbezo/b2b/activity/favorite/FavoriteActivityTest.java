/*
 * Robolectric test of the favourites list opened from the mine tab. It checks the one saved goods,
 * that tapping the row opens goods 1002, and that deleting it empties both this list and a freshly
 * started one.
 */
package com.renbezo.b2b.activity.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

/** Favourites from the account hub: the saved goods, a tap opens the goods, delete removes it for good. */
public class FavoriteActivityTest extends AppTestBase {

	@Test
	public void favouritesOpenAndRemove() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, R.id.mine_fragment_collect_layout);
		FavoriteActivity_ favorites = next(tabs, FavoriteActivity_.class);
		assertEquals("我的收藏", text(favorites, R.id.title_text));
		ListView list = ((PullToRefreshListView) favorites.findViewById(R.id.favorite_list)).getRefreshableView();
		// Header and footer rows are taken off the adapter count, so this counts only saved goods.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Position 1 is used because position 0 is a header row. The row built here is also the
		// view clicked and deleted below.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals(Arrays.asList("曼牌空气滤清器 C27114", "￥45.00"), texts(row));

		list.performItemClick(row, 1, 0);
		// getNextStartedActivity removes the intent from the queue, so this goods screen is never
		// started.
		Intent goods = shadowOf(favorites).getNextStartedActivity();
		assertEquals(GoodsDetailActivity_.class.getName(), goods.getComponent().getClassName());
		assertEquals("1002", goods.getStringExtra("comId"));

		row.findViewById(R.id.favorite_item_del).performClick();
		settle();
		// The deleted row is gone from the current adapter.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// A new favourites screen reloads the list, which shows the delete reached the server.
		FavoriteActivity_ again = start(FavoriteActivity_.class);
		list = ((PullToRefreshListView) again.findViewById(R.id.favorite_list)).getRefreshableView();
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}

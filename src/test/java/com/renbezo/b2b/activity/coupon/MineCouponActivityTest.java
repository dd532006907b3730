/*
 * Robolectric tests for the buyer's own coupons, reached through the mine tab and then the assets
 * screen. One test adds an expired coupon to the seed data, then checks what each of the unused,
 * used and expired tabs lists. The other test follows an unused coupon's button into its
 * supplier's goods search.
 */
package com.renbezo.b2b.activity.coupon;

import static com.renbezo.b2b.BrowseSupport.order;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.mine.MineAssetsActivity_;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** My coupons from the mine tab's assets: unused ones can be used, expired ones sit under their tab. */
public class MineCouponActivityTest extends AppTestBase {

	/**
	 * These are the coupon names order() looks for in the list.
	 */
	private static final String[] NAMES = { "满100减10", "满50减5", "满80减8" };

	@Test
	public void myCouponsByState() throws Exception {
		// the buyer also holds a coupon that has run out
		reseed(data -> data.getJSONArray("users").getJSONObject(0).getJSONArray("coupons").add("807"));
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, R.id.mine_fragment_assets_layout);
		MineAssetsActivity_ assets = next(tabs, MineAssetsActivity_.class);
		click(assets, R.id.mine_assets_coupon_layout);
		MineCouponActivity_ mine = next(assets, MineCouponActivity_.class);
		ListView list = mine.pullRefreshListView.getRefreshableView();
		// The default unused tab shows only the buyer's one valid coupon.
		assertEquals(Arrays.asList("满100减10"), order(list, NAMES));
		// Row 1 holds that single coupon, and its button reads "use now".
		assertEquals("立即使用", ((TextView) BrowseSupport.row(list, 1).findViewById(R.id.coupon_more_item_state)).getText().toString());

		click(mine, R.id.mine_coupon_used);
		// The used tab is empty for this buyer.
		assertEquals(Collections.emptyList(), order(list, NAMES));
		click(mine, R.id.mine_coupon_expired);
		assertEquals(Arrays.asList("满80减8"), order(list, NAMES));
	}

	@Test
	public void anUnusedCouponOpensItsSuppliersGoods() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, R.id.mine_fragment_assets_layout);
		MineAssetsActivity_ assets = next(tabs, MineAssetsActivity_.class);
		click(assets, R.id.mine_assets_coupon_layout);
		MineCouponActivity_ mine = next(assets, MineCouponActivity_.class);
		// Tapping "use now" on the unused coupon starts a goods search.
		BrowseSupport.row(mine.pullRefreshListView.getRefreshableView(), 1).findViewById(R.id.coupon_more_item_state).performClick();
		settle();
		SearchResultActivity_ search = next(mine, SearchResultActivity_.class);
		// The search screen gets supplier 601 and from "-1".
		assertEquals("601", search.getIntent().getStringExtra("supplierId"));
		assertEquals("-1", search.getIntent().getStringExtra("from"));
	}
}

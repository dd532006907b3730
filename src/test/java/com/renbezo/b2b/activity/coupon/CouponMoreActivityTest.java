/*
 * Robolectric tests for the "more coupons" screen, opened from the coupon hub. The first test
 * switches seckill days, claims a coupon and narrows the list by category strip, drop-down grid
 * and the amount and claimable filters. The second test taps a claimed coupon's button and follows
 * it into a supplier goods search. The third test checks text contrast on the day bar and filter
 * bar. Every list check goes through order(), which reports which of NAMES the rows show, in row
 * order.
 */
package com.renbezo.b2b.activity.coupon;

import static com.renbezo.b2b.BrowseSupport.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.ColorUtils;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

/** More coupons from the hub: seckill days, claim from the list, a category with the amount and claimable filters. */
public class CouponMoreActivityTest extends AppTestBase {

	/**
	 * These are all the coupon names the tests look for. A name that is not on screen is left out
	 * of order()'s result.
	 */
	private static final String[] NAMES = { "满100减10", "满300减30", "满500减60", "满50减5" };

	@Test
	public void seckillDaysClaimAndCategoryFilters() {
		signIn();
		CouponActivity_ hub = start(CouponActivity_.class);
		click(hub, R.id.coupon_more_layout);
		CouponMoreActivity_ more = next(hub, CouponMoreActivity_.class);
		// The rows sit in the ListView inside the pull-to-refresh wrapper, so that inner view is
		// the one that gets read.
		ListView list = more.pullToRefreshListView.getRefreshableView();
		// Day 1 of the seckill shows two coupons. Day 2 and day 3 show one coupon each.
		assertEquals(Arrays.asList("满100减10", "满300减30"), order(list, NAMES));
		click(more, R.id.coupon_more_day2);
		assertEquals(Arrays.asList("满500减60"), order(list, NAMES));
		click(more, R.id.coupon_more_day3);
		assertEquals(Arrays.asList("满50减5"), order(list, NAMES));

		click(more, R.id.coupon_more_day1);
		// Day 1 is selected again so the list matches the rows in the first check. Its coupon at
		// row 2 starts as claimable.
		assertEquals("立即领取", text(BrowseSupport.row(list, 2), R.id.coupon_more_item_state));
		BrowseSupport.row(list, 2).findViewById(R.id.coupon_more_item_state).performClick();
		settle();
		// After a claim the same button turns into "use now".
		assertEquals("立即使用", text(BrowseSupport.row(list, 2), R.id.coupon_more_item_state));

		// the strip starts with 全部, then the categories that offer coupons
		assertEquals("[全部, 发动机配件, 制动系统, 车身电器]", texts(more.horizontalLayout).toString());
		// Child 2 comes after 全部 and 发动机配件, so it is 制动系统, whose coupons are the 300 and 500 ones.
		more.horizontalLayout.getChildAt(2).performClick();
		settle();
		assertEquals(Arrays.asList("满300减30", "满500减60"), order(list, NAMES));
		// the drop-down grid starts with 秒杀 before the strip's entries
		click(more, R.id.coupon_more_down);
		// Counting 秒杀 first, the grid reads 秒杀, 全部, 发动机配件, 制动系统, 车身电器. Index 4 is therefore 车身电器,
		// which shows only 满50减5.
		BrowseSupport.tapRow(more.gridView, 4);
		settle();
		assertEquals(Arrays.asList("满50减5"), order(list, NAMES));
		// Choosing 全部 again brings every category back before the filters are tried. The third
		// test shows the filter bar under 全部.
		more.horizontalLayout.getChildAt(0).performClick();
		settle();
		// Filter B sorts by amount, largest first: 60, 30, 10, 5.
		click(more, R.id.coupon_more_filter_b);
		assertEquals(Arrays.asList("满500减60", "满300减30", "满100减10", "满50减5"), order(list, NAMES));
		// Filter A keeps only coupons that can still be claimed, and here that is just 满50减5.
		click(more, R.id.coupon_more_filter_a);
		assertEquals(Arrays.asList("满50减5"), order(list, NAMES));
	}

	@Test
	public void aClaimedCouponOpensItsSuppliersGoods() {
		signIn();
		CouponActivity_ hub = start(CouponActivity_.class);
		click(hub, R.id.coupon_more_layout);
		CouponMoreActivity_ more = next(hub, CouponMoreActivity_.class);
		ListView list = more.pullToRefreshListView.getRefreshableView();
		BrowseSupport.row(list, 2).findViewById(R.id.coupon_more_item_state).performClick();
		settle();
		BrowseSupport.row(list, 2).findViewById(R.id.coupon_more_item_state).performClick();
		settle();
		SearchResultActivity_ search = next(more, SearchResultActivity_.class);
		assertEquals("602", search.getIntent().getStringExtra("supplierId"));
		// The search screen gets supplierId 602 and from "-1".
		assertEquals("-1", search.getIntent().getStringExtra("from"));
	}

	@Test
	public void seckillStaysBesideTheStripAndTabsReadOnTheirBars() {
		signIn();
		CouponActivity_ hub = start(CouponActivity_.class);
		click(hub, R.id.coupon_more_layout);
		CouponMoreActivity_ more = next(hub, CouponMoreActivity_.class);
		assertTrue(more.seckillName.isShown());
		// the selected day (red) and an unselected one (white) on the day bar
		click(more, R.id.coupon_more_day2);
		// Day 2 is selected and day 3 is not. Both are measured against the same bar background.
		assertTrue(reads(more.day2, more.seckillTimeFilterLayout.getBackground()) && reads(more.day3, more.seckillTimeFilterLayout.getBackground()));

		more.horizontalLayout.getChildAt(0).performClick();
		settle();
		assertEquals("[可领取, 金额最大, 即将过期]", texts(more.categoryFilterLayout).toString());
		click(more, R.id.coupon_more_filter_b);
		click(more, R.id.coupon_more_filter_c);
		click(more, R.id.coupon_more_filter_c);
		// B is measured against its own background. C has been tapped twice and is measured
		// against the filter bar's background.
		assertTrue(reads(more.filterB, more.filterB.getBackground()) && reads(more.filterC, more.categoryFilterLayout.getBackground()));
	}

	/** Whether the text's colour stands out from the (plain colour) background. */
	private static boolean reads(android.widget.TextView text, Drawable background) {
		// getCurrent() picks the drawable for the view's current state, which matters for
		// state-list backgrounds. The cast throws if that drawable is not a plain colour. A
		// contrast ratio runs from 1 (identical colours) to 21 (black on white), and a pair passes
		// only above 3.
		return ColorUtils.calculateContrast(text.getCurrentTextColor(), ((ColorDrawable) background.getCurrent()).getColor()) > 3;
	}

	/**
	 * Reads one TextView in a list row as a String. Like reads(), it is used only by this class.
	 */
	private static String text(android.view.View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}

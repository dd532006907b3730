/*
 * Robolectric test of the buyer comments screen opened from goods 1001. Each tab's list holds its
 * own subset of the two seeded reviews, with none in the bad tab. Clicking the third tab moves the
 * pager to index 2.
 */
package com.renbezo.b2b.activity.goods;

import static com.renbezo.b2b.BrowseSupport.order;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.renbezo.b2b.AppTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Buyer comments from the goods detail: all, good, middle and bad tabs each list their own. */
public class BuyerCommentActivityTest extends AppTestBase {

	@Test
	public void eachTabListsItsComments() {
		signIn();
		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1001"));
		click(goods, R.id.goods_detail_more_comment);
		BuyerCommentActivity_ comments = next(goods, BuyerCommentActivity_.class);
		// The all tab shows both reviewers, the later-named one first. Good and middle get one
		// each.
		assertEquals(Arrays.asList("王老板", "李师傅"), order(comments.allCommentList, "李师傅", "王老板"));
		assertEquals(Arrays.asList("李师傅"), order(comments.goodCommentList, "李师傅", "王老板"));
		assertEquals(Arrays.asList("王老板"), order(comments.middleCommentList, "李师傅", "王老板"));
		assertEquals(Collections.emptyList(), order(comments.badCommentList, "李师傅", "王老板"));
		((ViewGroup) comments.findViewById(R.id.tab_host)).getChildAt(2).performClick();
		// The tab strip's third child moves the pager to page 2.
		assertEquals(2, comments.viewPagerIndicatorView.getViewPager().getCurrentItem());
	}
}

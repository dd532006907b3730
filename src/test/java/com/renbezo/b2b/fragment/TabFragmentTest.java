/*
 * Drives TabFragment_, the main activity whose tab bar swaps five containers. TABS and PAGES are
 * parallel arrays: index i pairs a tab with the container it shows and with the value
 * TabFragment.currIndex takes. currIndex is static, so it outlives a single screen, and one test
 * checks that a new screen resets it. The cart badge reads CART_COUNT from the cjmB2b preferences
 * when CART_COUNT_ACTION is broadcast, and it also follows cart loads and add-to-cart.
 */
package com.renbezo.b2b.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.BrowseSupport;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.activity.goods.SelectSpecificationModelActivity_;
import com.renbezo.core.content.SharedPreference;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen: each tab shows its own container, Back on another tab returns home, the badge follows the cart count. */
public class TabFragmentTest extends AppTestBase {

	/**
	 * Listed in currIndex order: home is 0 and mine is 4.
	 */
	private static final int[] TABS = { R.id.tab_home, R.id.tab_category, R.id.tab_brand, R.id.tab_cart, R.id.tab_mine };
	private static final int[] PAGES = { R.id.ll_home, R.id.ll_category, R.id.ll_brand, R.id.ll_cart, R.id.ll_mine };

	/**
	 * Exactly the given container must be VISIBLE and every other one GONE.
	 */
	private static void assertShown(TabFragment tabs, int page) {
		for (int id : PAGES) {
			assertEquals(id == page ? View.VISIBLE : View.GONE, tabs.findViewById(id).getVisibility());
		}
	}

	@Test
	public void tabsSwitchAndBackReturnsHome() {
		TabFragment_ tabs = signIn();
		assertShown(tabs, R.id.ll_home);
		// Walking backwards ends on home, so every tab, home included, is reached by a click.
		for (int i = TABS.length - 1; i >= 0; i--) {
			click(tabs, TABS[i]);
			assertShown(tabs, PAGES[i]);
			assertEquals(i, TabFragment.currIndex);
		}

		click(tabs, R.id.tab_mine);
		// Back on a tab other than home switches to home instead of finishing the screen.
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertShown(tabs, R.id.ll_home);
		assertEquals(false, tabs.isFinishing());
	}

	@Test
	public void cartBadgeShowsTheStoredCount() {
		TabFragment_ tabs = signIn();
		View badge = tabs.findViewById(R.id.tab_cart_count);
		// The badge stays hidden until a count is broadcast or loaded.
		assertEquals(View.GONE, badge.getVisibility());
		SharedPreference preference = SharedPreference.getInstance(tabs, "cjmB2b");
		// The badge reads the stored count only when the broadcast arrives, so the value is
		// committed first.
		preference.putInt("CART_COUNT", 7);
		preference.commit();
		tabs.sendBroadcast(new Intent(TabFragment.CART_COUNT_ACTION));
		settle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("7", text(tabs, R.id.tab_cart_count));
		// Counts above 99 show as 99+, so 150 gives "99+".
		preference.putInt("CART_COUNT", 150);
		preference.commit();
		tabs.sendBroadcast(new Intent(TabFragment.CART_COUNT_ACTION));
		settle();
		assertEquals("99+", text(tabs, R.id.tab_cart_count));
	}

	@Test
	public void cartBadgeCountsThePiecesInTheCartAndThoseAdded() {
		TabFragment_ tabs = signIn();
		assertEquals(View.GONE, tabs.findViewById(R.id.tab_cart_count).getVisibility());
		// Opening the cart puts its 3 pieces on the badge.
		click(tabs, R.id.tab_cart);
		assertEquals("3", text(tabs, R.id.tab_cart_count));

		GoodsDetailActivity_ goods = start(GoodsDetailActivity_.class, new Intent().putExtra("comId", "1004"));
		click(goods, R.id.goods_detail_add_cart);
		SelectSpecificationModelActivity_ picker = next(goods, SelectSpecificationModelActivity_.class);
		// Picks the second spec, and plus brings the quantity to the 2 pieces that take the badge
		// from 3 to 5.
		BrowseSupport.tapRow((AdapterView<?>) picker.findViewById(R.id.select_specification_mode_list), 1);
		click(picker, R.id.select_specification_mode_plus);
		click(picker, R.id.select_specification_mode_submit);
		assertEquals("添加购物车成功", lastToast());
		assertEquals("5", text(tabs, R.id.tab_cart_count));
	}

	@Test
	public void aRotationKeepsTheBuyerSignedIn() {
		// signIn sets IS_LOGIN. A separate tab screen is then rotated, which recreates it, and the
		// flag must still be set afterwards.
		SharedPreference preference = SharedPreference.getInstance(signIn(), "cjmB2b");
		ActivityController<TabFragment_> tabs = Robolectric.buildActivity(TabFragment_.class).setup();
		settle();
		Configuration landscape = new Configuration(tabs.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		tabs.configurationChange(landscape);
		assertTrue(preference.getBoolean("IS_LOGIN"));
	}

	@Test
	public void aNewTabScreenStartsOnHomeSoBackLeavesIt() {
		// The earlier screen leaves the static currIndex at 3, and a new screen must reset it to
		// 0.
		TabFragment_ earlier = signIn();
		click(earlier, R.id.tab_cart);
		assertEquals(3, TabFragment.currIndex);
		TabFragment_ tabs = start(TabFragment_.class);
		assertShown(tabs, R.id.ll_home);
		assertEquals(0, TabFragment.currIndex);
		// Both down and up are sent. With home showing, Back finishes the screen.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		assertTrue(tabs.isFinishing());
	}
}

/*
 * Signs in, opens the account tab and checks the profile name and order badges loaded from the
 * server. It then clicks each entry and checks which activity it started. The open helper fails
 * when a click starts nothing and returns the intent for further checks. The last entry signs out.
 */
package com.renbezo.b2b.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.address.ShippingAddressActivity_;
import com.renbezo.b2b.activity.favorite.FavoriteActivity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.activity.mine.AdviceActivity_;
import com.renbezo.b2b.activity.mine.MineAssetsActivity_;
import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.renbezo.b2b.activity.order.OrderMainActivity_;
import com.renbezo.b2b.activity.order.OrderRefondReturnActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

/** The account hub: the buyer's name and order counts from the server, and where each entry leads. */
public class MineFragmentTest extends AppTestBase {

	private Intent open(TabFragment_ tabs, int id, Class<?> expected) {
		click(tabs, id);
		// getNextStartedActivity takes the intent off the queue, so each click is matched only
		// with what it started.
		Intent intent = shadowOf(tabs).getNextStartedActivity();
		assertTrue("nothing started by " + id, intent != null);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void hubShowsTheProfileAndOpensEachEntry() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		assertEquals("我的", text(tabs, R.id.title_text));
		assertEquals("西湖汽修店", text(tabs, R.id.mine_fragment_mine_name));
		// the seeded buyer has one order on its way (status 3) and none unpaid
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.mine_fragment_order_unreceive_count).getVisibility());
		assertEquals("1", text(tabs, R.id.mine_fragment_order_unreceive_count));
		assertEquals(View.GONE, tabs.findViewById(R.id.mine_fragment_order_unpay_count).getVisibility());

		// All six order entries open the same activity. Their order here is the index each passes:
		// 0 for all orders, up to 5 for presell.
		int[] orders = { R.id.mine_fragment_order_all_layout, R.id.mine_fragment_unpay_layout, R.id.mine_fragment_unsend_layout,
				R.id.mine_fragment_unreceive_layout, R.id.mine_fragment_unevaluate_layout, R.id.mine_fragment_presell_layout };
		for (int i = 0; i < orders.length; i++) {
			assertEquals(i, open(tabs, orders[i], OrderMainActivity_.class).getIntExtra("index", -1));
		}
		open(tabs, R.id.mine_fragment_cancel_layout, OrderRefondReturnActivity_.class);
		open(tabs, R.id.mine_fragment_config, MsgActivity_.class);
		open(tabs, R.id.mine_fragment_address_layout, ShippingAddressActivity_.class);
		open(tabs, R.id.mine_fragment_collect_layout, FavoriteActivity_.class);
		open(tabs, R.id.mine_fragment_assets_layout, MineAssetsActivity_.class);
		open(tabs, R.id.rl_advice, AdviceActivity_.class);
		// The version entry starts nothing; it only shows a toast.
		click(tabs, R.id.rl_versioninfo);
		assertTrue(lastToast(), lastToast().startsWith("当前版本：V"));

		// Signing out starts login and finishes the tab screen.
		open(tabs, R.id.mine_fragment_exit_layout, LoginActivity_.class);
		assertTrue(tabs.isFinishing());
	}
}

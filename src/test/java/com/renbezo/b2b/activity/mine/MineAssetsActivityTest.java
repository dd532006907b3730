/*
 * Checks the figures my-assets shows for the signed-in buyer and that each of its four entries
 * starts the expected screen. The private opens helper clicks an entry and compares the class of
 * the next started activity with the one expected. This lets the test walk every entry from one
 * assets instance without leaving it.
 */
package com.renbezo.b2b.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.coupon.MineCouponActivity_;
import com.renbezo.b2b.activity.recharge.RechargeActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

/** My assets, opened from the account hub: the buyer's coupons, cards, points and balances, and its four entries. */
public class MineAssetsActivityTest extends AppTestBase {

	/**
	 * Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each call
	 * sees only what its own click started. A click that starts nothing gives null and fails on
	 * getComponent.
	 */
	private void opens(MineAssetsActivity_ assets, int id, Class<?> expected) {
		click(assets, id);
		assertEquals(expected.getName(), shadowOf(assets).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void assetsShowTheBuyersAccount() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, R.id.mine_fragment_assets_layout);
		MineAssetsActivity_ assets = next(tabs, MineAssetsActivity_.class);
		assertEquals("我的资产", text(assets, R.id.title_text));
		assertEquals("1", text(assets, R.id.mine_assets_coupon));
		assertEquals("1", text(assets, R.id.mine_assets_card_count));
		assertEquals("20000", text(assets, R.id.mine_assets_integral));
		// Balances carry a currency sign and two decimals, so a zero frozen balance reads ￥0.00
		// and not 0.
		assertEquals("￥5000.00", text(assets, R.id.mine_assets_acc_balance));
		assertEquals("￥0.00", text(assets, R.id.mine_assets_frozen_balance));

		opens(assets, R.id.mine_assets_coupon_layout, MineCouponActivity_.class);
		opens(assets, R.id.mine_assets_card_layout, MineCardActivity_.class);
		opens(assets, R.id.my_accets_recharge_layout, RechargeActivity_.class);
		opens(assets, R.id.my_accets_account_security_layout, AccountSecurityActivity_.class);
	}
}

/*
 * Walks the recharge form's checks in order: missing amount, then missing method, then each pay
 * method with its failure message. It ends by reopening my assets to show the balance unchanged.
 */
package com.renbezo.b2b.activity.recharge;

import static org.junit.Assert.assertEquals;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.mine.MineAssetsActivity_;
import com.sydero.b2b.R;

import org.junit.Test;

/** Recharge from my assets: amount and method are asked for; the pay services answer unpaid and the balance stays. */
public class RechargeActivityTest extends BuyerTestBase {

	@Test
	public void aRechargeAsksAmountAndMethodAndTheUnpaidAnswerIsShown() {
		MineAssetsActivity_ assets = fromMine(R.id.mine_fragment_assets_layout, MineAssetsActivity_.class);
		click(assets, R.id.my_accets_recharge_layout);
		RechargeActivity_ recharge = next(assets, RechargeActivity_.class);
		assertEquals("充值", text(recharge, R.id.title_text));
		click(recharge, R.id.recharge_next);
		assertEquals("请输入充值金额", lastToast());
		type(recharge, R.id.recharge_money, "0");
		// A typed 0 ends up as 1 in the amount field.
		assertEquals("1", text(recharge, R.id.recharge_money));
		type(recharge, R.id.recharge_money, "200");
		click(recharge, R.id.recharge_next);
		assertEquals("请选择充值方式", lastToast());

		click(recharge, R.id.recharge_alipay_layout);
		click(recharge, R.id.recharge_next);
		assertEquals("支付失败", lastToast());
		click(recharge, R.id.recharge_bank_card_pay_layout);
		click(recharge, R.id.recharge_next);
		assertEquals("用户取消了支付", lastToast());

		// A fresh assets screen loads the balance again; 5000.00 shows that neither the failed
		// Alipay payment nor the cancelled card payment changed it.
		assets = fromMine(R.id.mine_fragment_assets_layout, MineAssetsActivity_.class);
		assertEquals("￥5000.00", text(assets, R.id.mine_assets_acc_balance));
	}
}

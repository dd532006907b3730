/*
 * Recharges 200 by Alipay with a queued paid answer. It then checks that the success screen shows
 * the amount, the balance increase and the method, and that its back control opens the tabs with
 * start set to mine.
 */
package com.renbezo.b2b.activity.recharge;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;
import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.mine.MineAssetsActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

/** A paid recharge opens the recharge success screen with the amount and method; its exits lead to the tabs. */
public class RechargeSuccessActivityTest extends BuyerTestBase {

	@Test
	public void aPaidRechargeShowsTheAmountAndMethod() {
		MineAssetsActivity_ assets = fromMine(R.id.mine_fragment_assets_layout, MineAssetsActivity_.class);
		click(assets, R.id.my_accets_recharge_layout);
		RechargeActivity_ recharge = next(assets, RechargeActivity_.class);
		type(recharge, R.id.recharge_money, "200");
		click(recharge, R.id.recharge_alipay_layout);
		// The answer must be queued before the click on next, which starts the payment.
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		click(recharge, R.id.recharge_next);
		RechargeSuccessActivity_ success = next(recharge, RechargeSuccessActivity_.class);
		assertEquals("充值成功", text(success, R.id.title_text));
		assertEquals("￥200.00", text(success, R.id.recharge_success_recharge_amount));
		assertEquals("您的账户余额已增加200.00元", text(success, R.id.recharge_success_add_recharge_amount));
		assertEquals("支付宝支付", text(success, R.id.recharge_success_payment_type));

		click(success, R.id.title_back_layout);
		assertEquals("mine", next(success, TabFragment_.class).getIntent().getStringExtra("start"));
	}
}

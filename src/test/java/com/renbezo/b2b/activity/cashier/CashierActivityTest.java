/*
 * Pays the cart's orders at the cashier by each method and then checks the buyer's assets and
 * order lists from the mine tab. Balance and points both go through the transaction password
 * screen. Its result is returned to the cashier with returnTo, after which the payment success
 * screen opens. Alipay, UnionPay and WeChat leave both orders unpaid. The last test calls the
 * cashier's result handler directly with a UnionPay answer whose data does not verify.
 */
package com.renbezo.b2b.activity.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.activity.mine.MineAssetsActivity_;
import com.renbezo.b2b.activity.order.OrderMainActivity_;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The cashier: balance and points go through the transaction password; the pay services answer unpaid. */
public class CashierActivityTest extends BuyerTestBase {

	@Test
	public void balancePaysTheOrdersAfterTheTransactionPassword() {
		CashierActivity_ cashier = cashierForCart();
		assertEquals("收银台", text(cashier, R.id.title_text));
		assertEquals("￥126", text(cashier, R.id.cashier_pay_amount));
		// The cart totals ￥126 against an available balance of 5000.
		assertEquals("可用余额5000元", text(cashier, R.id.cashier_can_use_remaining_text));
		click(cashier, R.id.cashier_next);
		// Going on without choosing a method is refused with this toast.
		assertEquals("请选择支付方式", lastToast());
		click(cashier, R.id.cashier_balance_pay_layout);
		click(cashier, R.id.cashier_next);
		TransactionPasswordActivity_ password = next(cashier, TransactionPasswordActivity_.class);
		assertEquals("余额支付", text(password, R.id.transacion_password_pay_amount_text));
		type(password, R.id.transacion_password_password, "888888");
		click(password, R.id.transacion_password_submit);
		returnTo(cashier, password);
		next(cashier, PaymentSuccessActivity_.class);

		MineAssetsActivity_ assets = fromMine(R.id.mine_fragment_assets_layout, MineAssetsActivity_.class);
		// 5000 − 126 leaves ￥4874.00.
		assertEquals("￥4874.00", text(assets, R.id.mine_assets_acc_balance));
		OrderMainActivity_ unsent = fromMine(R.id.mine_fragment_unsend_layout, OrderMainActivity_.class);
		// The cart is paid as two orders, and both now wait to be sent.
		assertEquals(2, rowCount(listOf(unsent, R.id.order_main_list)));
	}

	@Test
	public void pointsPayAfterTheTransactionPassword() {
		CashierActivity_ cashier = cashierForCart();
		assertEquals("可用积分20000分", text(cashier, R.id.cashier_can_use_integral_text));
		// The points price is 1260 for the ￥126 total.
		assertEquals("1260", text(cashier, R.id.cashier_pay_integral));
		click(cashier, R.id.cashier_integral_pay_layout);
		click(cashier, R.id.cashier_next);
		TransactionPasswordActivity_ password = next(cashier, TransactionPasswordActivity_.class);
		assertEquals("积分支付", text(password, R.id.transacion_password_pay_amount_text));
		assertEquals("1260", text(password, R.id.transacion_password_pay_amount));
		type(password, R.id.transacion_password_password, "888888");
		click(password, R.id.transacion_password_submit);
		returnTo(cashier, password);
		next(cashier, PaymentSuccessActivity_.class);

		MineAssetsActivity_ assets = fromMine(R.id.mine_fragment_assets_layout, MineAssetsActivity_.class);
		// 20000 − 1260 leaves 18740 points, and the balance is untouched.
		assertEquals("18740", text(assets, R.id.mine_assets_integral));
		assertEquals("￥5000.00", text(assets, R.id.mine_assets_acc_balance));
	}

	@Test
	public void alipayWechatAndUnionpayAnswerUnpaid() {
		CashierActivity_ cashier = cashierForCart();
		// Pops every queued started activity until none is left.
		while (shadowOf(cashier).getNextStartedActivity() != null) {
			// only what the cashier starts from here on counts
		}
		click(cashier, R.id.cashier_alipay_layout);
		click(cashier, R.id.cashier_next);
		assertEquals("支付失败", lastToast());
		click(cashier, R.id.cashier_bank_card_pay_layout);
		click(cashier, R.id.cashier_next);
		assertEquals("用户取消了支付", lastToast());
		click(cashier, R.id.cashier_wechat_pay_layout);
		click(cashier, R.id.cashier_next);
		// WeChat pay starts no screen from the cashier.
		assertNull(shadowOf(cashier).getNextStartedActivity());

		OrderMainActivity_ unpaid = fromMine(R.id.mine_fragment_unpay_layout, OrderMainActivity_.class);
		// None of the three methods paid, so both orders are still unpaid.
		assertEquals(2, rowCount(listOf(unpaid, R.id.order_main_list)));
	}

	@Test
	public void aPresellDepositByUnionpayThatFailsVerificationIsReportedUnpaid() {
		signIn();
		CashierActivity_ cashier = placePresellOrder();
		click(cashier, R.id.cashier_bank_card_pay_layout);
		click(cashier, R.id.cashier_next);
		assertEquals("用户取消了支付", lastToast());
		// The toast count is noted so that the check below can prove only one more toast is shown.
		int toasts = ShadowToast.shownToastCount();
		// the pay control answers success, but its signed data does not verify
		cashier.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success")
				.putExtra("result_data", "{\"data\":\"pay_result=fail\"}"));
		settle();
		assertEquals("未支付", lastToast());
		// Exactly one toast follows, so the failed verification is reported once.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}

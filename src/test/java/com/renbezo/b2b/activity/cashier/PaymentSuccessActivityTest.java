/*
 * Pays the cart by balance and checks the success screen's consignee, address and amount. The home
 * button then finishes it and opens the tab screen on home with the task cleared.
 */
package com.renbezo.b2b.activity.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renbezo.b2b.BuyerTestBase;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

/** After a payment: who receives the goods, where, and the amount; the button leads back to the home tab. */
public class PaymentSuccessActivityTest extends BuyerTestBase {

	@Test
	public void showsTheConsigneeAndAmountAndLeadsHome() {
		CashierActivity_ cashier = cashierForCart();
		click(cashier, R.id.cashier_balance_pay_layout);
		click(cashier, R.id.cashier_next);
		TransactionPasswordActivity_ password = next(cashier, TransactionPasswordActivity_.class);
		type(password, R.id.transacion_password_password, "888888");
		click(password, R.id.transacion_password_submit);
		returnTo(cashier, password);
		PaymentSuccessActivity_ success = next(cashier, PaymentSuccessActivity_.class);
		assertEquals("支付成功", text(success, R.id.title_text));
		// The labels and gaps use full-width spaces, so the text must match them exactly.
		assertEquals("收货人：　张三　　　13800000001", text(success, R.id.payment_success_consignee));
		assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(success, R.id.payment_success_consignee_address));
		assertEquals("￥126", text(success, R.id.payment_success_total_amount));

		click(success, R.id.payment_success_to_home);
		assertTrue(success.isFinishing());
		TabFragment_ home = next(success, TabFragment_.class);
		assertEquals("home", home.getIntent().getStringExtra("start"));
		// Tests the flag bit, so home starts in a cleared task and the payment screens are not
		// left behind it.
		assertTrue((home.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}
}

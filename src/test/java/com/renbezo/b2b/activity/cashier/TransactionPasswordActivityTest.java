/*
 * Submits the transaction password for a balance payment three times: empty, wrong and right. The
 * screen stays open with a toast on the first two, and on the right one it finishes with result
 * code 100.
 */
package com.renbezo.b2b.activity.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renbezo.b2b.BuyerTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

/** The transaction password: empty and wrong ones keep the screen open with a message; the right one lets the payment on. */
public class TransactionPasswordActivityTest extends BuyerTestBase {

	@Test
	public void onlyTheRightPasswordLetsThePaymentOn() {
		CashierActivity_ cashier = cashierForCart();
		click(cashier, R.id.cashier_balance_pay_layout);
		click(cashier, R.id.cashier_next);
		TransactionPasswordActivity_ password = next(cashier, TransactionPasswordActivity_.class);
		// With nothing typed, submitting only shows the prompt toast.
		click(password, R.id.transacion_password_submit);
		assertEquals("请输入交易密码", lastToast());
		type(password, R.id.transacion_password_password, "123456");
		click(password, R.id.transacion_password_submit);
		assertEquals("交易密码错误", lastToast());
		assertFalse(password.isFinishing());
		type(password, R.id.transacion_password_password, "888888");
		click(password, R.id.transacion_password_submit);
		assertTrue(password.isFinishing());
		// The cashier takes 100 as the password being accepted.
		assertEquals(100, shadowOf(password).getResultCode());
	}
}

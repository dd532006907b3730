/*
 * Robolectric tests of account security and the payment password. A seeded buyer already has a
 * password, so the screen offers to change it. A newly registered buyer is offered to add one, and
 * its add form rejects a short password and a mismatched confirmation. After the add screen's
 * result is handed back, the screen offers a change, and the edit form rejects a wrong old
 * password before it accepts the right one.
 */
package com.renbezo.b2b.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/** Account security and the payment password: a buyer without one sets it, then changes it. */
public class AccountSecurityActivityTest extends AppTestBase {

	/** Hands the finished screen's result back to its opener, as the platform does. */
	@Test
	public void securityOffersToChangeAnExistingPassword() {
		signIn();
		AccountSecurityActivity_ security = start(AccountSecurityActivity_.class);
		assertEquals("账户安全", text(security, R.id.title_text));
		// The seeded buyer already has a payment password, so the action reads 修改.
		assertEquals("修改", text(security, R.id.account_security_transaction_password_operation));
		click(security, R.id.account_security_transaction_password_operation);
		assertEquals("修改支付密码", text(next(security, TransactionPasswordEditActivity_.class), R.id.title_text));
	}

	@Test
	public void aNewBuyerSetsThenChangesThePaymentPassword() throws Exception {
		// a buyer registered without a payment password (the form's fields as query parameters)
		HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("b2b.rootUrl")
				+ "/registBuyerInfo.do?customName=shop&contact=li&conTel=13900000007&email=li@example.com&operatorId=301").openConnection();
		post.setRequestMethod("POST");
		// Sign-in below needs the registration to have succeeded.
		assertEquals(200, post.getResponseCode());
		LoginActivity_ login = start(LoginActivity_.class);
		type(login, R.id.login_username, "li@example.com");
		// The test server supplies the password it set for the new account.
		type(login, R.id.login_password, server.password("li@example.com"));
		click(login, R.id.login_click);
		// Reaching the tab screen shows that the sign-in succeeded.
		next(login, TabFragment_.class);

		AccountSecurityActivity_ security = start(AccountSecurityActivity_.class);
		// With no payment password yet, the action reads 新增 and opens the add screen.
		assertEquals("新增", text(security, R.id.account_security_transaction_password_operation));
		click(security, R.id.account_security_transaction_password_operation);
		TransactionPasswordAddActivity_ add = next(security, TransactionPasswordAddActivity_.class);
		// Three characters break the six-character rule, so saving is refused.
		type(add, R.id.transaction_password_add_password, "123");
		click(add, R.id.title_other_text);
		assertEquals("支付密码由6个数字或字母组成,区分大小写", lastToast());
		// six digits or letters, as the screen says
		type(add, R.id.transaction_password_add_password, "ab12CD");
		// The confirmation differs from the password in one letter.
		type(add, R.id.transaction_password_add_password1, "ab12CE");
		click(add, R.id.title_other_text);
		assertEquals("支付密码和确定支付密码不一致", lastToast());
		type(add, R.id.transaction_password_add_password1, "ab12CD");
		click(add, R.id.title_other_text);
		// The add screen's result is handed back, and the security screen then offers 修改.
		returnTo(security, add);
		assertEquals("修改", text(security, R.id.account_security_transaction_password_operation));

		click(security, R.id.account_security_transaction_password_operation);
		TransactionPasswordEditActivity_ edit = next(security, TransactionPasswordEditActivity_.class);
		// The old password given here is not the one just set, so the change is refused.
		type(edit, R.id.transaction_password_edit_old, "111111");
		type(edit, R.id.transaction_password_edit_new, "222222");
		type(edit, R.id.transaction_password_edit_new1, "222222");
		click(edit, R.id.title_other_text);
		assertEquals("原交易密码错误", lastToast());
		type(edit, R.id.transaction_password_edit_old, "ab12CD");
		click(edit, R.id.title_other_text);
		// With the right old password the edit screen finishes with result code 1.
		assertEquals(1, shadowOf(edit).getResultCode());
		returnTo(security, edit);
	}
}

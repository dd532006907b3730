package com.renbezo.b2b.activity.login;

import static org.junit.Assert.assertEquals;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.content.SharedPreference;
import com.sydero.b2b.R;

import org.junit.Test;

/** Sign in: empty fields and a wrong password stay on the form with a message; the right one opens the tabs. */
public class LoginActivityTest extends AppTestBase {

	@Test
	public void signInChecksTheFieldsAndThePassword() {
		LoginActivity_ login = start(LoginActivity_.class);
		click(login, R.id.login_click);
		assertEquals("请输入用户名", lastToast());
		type(login, R.id.login_username, "buyer01");
		click(login, R.id.login_click);
		assertEquals("请输入密码", lastToast());
		type(login, R.id.login_password, "wrong");
		click(login, R.id.login_click);
		assertEquals("用户名或密码错误", lastToast());

		TabFragment_ tabs = signIn();
		SharedPreference preference = SharedPreference.getInstance(tabs, "cjmB2b");
		assertEquals("9001", preference.getString("USER_ID"));
		assertEquals(true, preference.getBoolean("IS_LOGIN"));
	}
}

/*
 * Registers a new buyer with the replacement server over plain HTTP, signs in as that buyer and
 * opens the account tab. It reads the title's message icon through the resource id its drawable
 * was built from. A chat push broadcast then switches the icon and sets the application's unread
 * flag.
 */
package com.renbezo.b2b.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/** The account hub's message icon turns to "new" when a chat push arrives. */
public class MsgStateReceiverTest extends AppTestBase {

	/**
	 * The resource id the drawable was created from, so icons can be compared as R.mipmap values.
	 */
	private static int icon(TabFragment_ tabs) {
		return shadowOf(((ImageView) tabs.findViewById(R.id.title_other_img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aPushMarksTheIconUnread() throws Exception {
		// a new buyer, so no message is unread yet (the form's fields as query parameters)
		HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("b2b.rootUrl")
				+ "/registBuyerInfo.do?customName=shop&contact=li&conTel=13900000008&email=li@example.com&operatorId=301").openConnection();
		post.setRequestMethod("POST");
		// Registration must succeed before login, and the server supplies the new account's
		// password.
		assertEquals(200, post.getResponseCode());
		LoginActivity_ login = start(LoginActivity_.class);
		type(login, R.id.login_username, "li@example.com");
		type(login, R.id.login_password, server.password("li@example.com"));
		click(login, R.id.login_click);
		TabFragment_ tabs = next(login, TabFragment_.class);
		click(tabs, R.id.tab_mine);
		// A fresh buyer starts with the no-new-message icon.
		assertEquals(R.mipmap.msg_news_black, icon(tabs));

		// The same payload the push service sends. setPackage keeps the broadcast within the app.
		tabs.sendBroadcast(new Intent("com.renbezo.btb").setPackage(tabs.getPackageName())
				.putExtra("com.avos.avoscloud.Data", "{\"alert\":\"有新的私信\",\"title\":\"chat@b2b@1@华东汽配@601@x\"}"));
		settle();
		assertEquals(R.mipmap.msg_new_black, icon(tabs));
		assertTrue(B2BApplication.getInstance().isHasUnread());
	}
}

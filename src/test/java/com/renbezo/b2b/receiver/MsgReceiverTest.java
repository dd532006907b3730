/*
 * Sends the push service's broadcast with a JSON payload whose title field carries the sender's id
 * and name. It then checks the notification the app posts under id 10086. When signed in, the
 * notification opens ChatActivity with receiver and title taken from the payload. When signed out,
 * the chat is held and starts right after login, before the tab screen.
 */
package com.renbezo.b2b.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.chat.ChatActivity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A chat push (action com.renbezo.btb) becomes notification 10086; signed out, the chat opens after login. */
public class MsgReceiverTest extends AppTestBase {

	/** What the push service broadcasts for a supplier's chat message. */
	private static void push(String alert) {
		// setPackage limits the broadcast to this app's receivers.
		Intent push = new Intent("com.renbezo.btb").setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra("com.avos.avoscloud.Data", "{\"alert\":\"" + alert + "\",\"title\":\"chat@b2b@1@华东汽配@601@x\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
	}

	private static Notification notification() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Robolectric's shadow keeps posted notifications by id.
		return shadowOf(manager).getNotification(10086);
	}

	@Test
	public void aPushShowsANotificationThatOpensTheChat() {
		signIn();
		push("有新的私信");
		settle();
		Notification notification = notification();
		assertEquals("有新的私信", shadowOf(notification).getContentText().toString());
		// The saved intent is what the pending intent would start when the notification is tapped.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ChatActivity_.class.getName(), open.getComponent().getClassName());
		assertEquals("601", open.getStringExtra("receiver"));
		assertEquals("华东汽配", open.getStringExtra("title"));
	}

	@Test
	public void aPushWhileSignedOutOpensTheChatAfterLogin() {
		// Only the login screen is open, so nobody is signed in when the push arrives.
		LoginActivity_ login = start(LoginActivity_.class);
		push("有新的私信");
		settle();
		assertEquals("有新的私信", shadowOf(notification()).getContentText().toString());

		type(login, R.id.login_username, "buyer01");
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_click);
		// Login starts the held chat first and the tab screen next.
		ChatActivity_ chat = next(login, ChatActivity_.class);
		assertEquals("601", chat.getIntent().getStringExtra("receiver"));
		assertEquals("华东汽配", text(chat, R.id.title_text));
		next(login, TabFragment_.class);
	}
}

/*
 * Opens the one conversation from the list and checks its history. It then sends a message and
 * returns, checking that the list row shows the new message. The row helpers count past the
 * pull-to-refresh header and footer. The chat's result is handed back by hand against the intent
 * the list started.
 */
package com.renbezo.b2b.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

/** Conversations and chat: the list with unread counts, the history, sending, and marking read on the way back. */
public class ChatActivityTest extends AppTestBase {

	private static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.msg_list)).getRefreshableView();
	}

	private static View row(Activity screen, int index) {
		ListView list = list(screen);
		// Adds the header count, so index 0 is the first message or conversation.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private static int rowCount(Activity screen) {
		ListView list = list(screen);
		// Counts rows only. For example, one header, one row and one footer give 3 − 1 − 1 = 1.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void chatShowsTheHistorySendsAndMarksRead() {
		signIn();
		ChatListActivity_ chats = start(ChatListActivity_.class);
		assertEquals(1, rowCount(chats));
		View row = row(chats, 0);
		// The row shows the partner, the last message and an unread count of 1.
		assertEquals(Arrays.asList("华东汽配", "您好，有配件问题随时联系我们", "1"), texts(row));

		list(chats).performItemClick(row, 1, 0);
		// Peeked, not taken, so next() still finds it while the test keeps it to return the chat's
		// result.
		Intent started = shadowOf(chats).peekNextStartedActivity();
		ChatActivity_ chat = next(chats, ChatActivity_.class);
		assertEquals("华东汽配", text(chat, R.id.title_text));
		assertEquals(1, rowCount(chat));
		assertEquals(Arrays.asList("您好，有配件问题随时联系我们"), texts(row(chat, 0)));

		type(chat, R.id.chat_msg, "请问有刹车片吗");
		click(chat, R.id.chat_send);
		assertEquals(2, rowCount(chat));
		// The sent message is drawn as a right-side item.
		assertTrue(row(chat, 1).findViewById(R.id.chat_right_item_content) != null);
		assertEquals(Arrays.asList("请问有刹车片吗"), texts(row(chat, 1)));
		// The input is cleared after sending.
		assertEquals("", text(chat, R.id.chat_msg));

		click(chat, R.id.title_back);
		assertTrue(chat.isFinishing());
		shadowOf(chats).receiveResult(started, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
		settle();
		// The row now shows the sent message, and the unread count is gone.
		assertEquals(Arrays.asList("华东汽配", "请问有刹车片吗"), texts(row(chats, 0)));
	}
}

/*
 * Opens messages from the account tab and checks the pull-to-refresh list holds two notices, and
 * what one of them shows. It then follows the private-message entry to the conversation list.
 */
package com.renbezo.b2b.activity.msg;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.activity.chat.ChatListActivity_;
import com.renbezo.b2b.fragment.TabFragment_;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.junit.Test;

import java.util.Arrays;

/** Messages from the account hub: the notices list, and the way on to the conversations. */
public class MsgActivityTest extends AppTestBase {

	@Test
	public void messagesListTheNoticesAndLeadToTheConversations() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, R.id.mine_fragment_config);
		MsgActivity_ msg = next(tabs, MsgActivity_.class);
		assertEquals("消息", text(msg, R.id.title_text));
		ListView list = ((PullToRefreshListView) msg.findViewById(R.id.msg_list)).getRefreshableView();
		// The wrapped adapter's count includes header and footer views, so both are subtracted to
		// leave only the notices.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Positions passed to getView also count headers, so index 1 lies past the header row at 0
		// and reaches a notice.
		assertEquals(Arrays.asList("下单通知", "2015-11-05 17:20", "有新的订单生成，待供应商提交运费价格"),
				texts(list.getAdapter().getView(1, null, list)));
		click(msg, R.id.msg_to_chat_list);
		assertEquals("私信", text(next(msg, ChatListActivity_.class), R.id.title_text));
	}
}

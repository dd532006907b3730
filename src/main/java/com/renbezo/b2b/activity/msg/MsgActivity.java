/*
 * Shows a message list in a pull-to-refresh list view with pulling turned off, plus a button that
 * opens ChatListActivity_. afterViews sets the title and calls initListView, which wires the
 * refresh listener and inner list and then calls refresh. refresh builds a new MsgAdapter from
 * getData, which returns two fixed in-memory entries, and marks refreshing complete 500 ms later.
 */
package com.renbezo.b2b.activity.msg;

import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.chat.ChatListActivity_;
import com.renbezo.b2b.adapter.MsgAdapter;
import com.renbezo.b2b.bean.Msg;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.msg)
public class MsgActivity extends B2BBaseActivity{
	@ViewById(R.id.msg_list)
	PullToRefreshListView pullRefreshListView;
	private ListView listView;
	private MsgAdapter adapter;
	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.title_text)
	TextView titleText;
	/**
	 * Created with the activity on the UI thread, so runnables posted from onRefresh run on that
	 * thread.
	 */
	private Handler handler = new Handler();
	private List<Msg> msgs;
	
	@Click(R.id.msg_to_chat_list)
	void toChatList(){
		ChatListActivity_.intent(this).start();
	}
	
	@Click(R.id.title_back)
	void back(){
		this.finish();
	}
	
	@AfterViews
	void afterViews(){
		titleText.setText("消息");
		titleBack.setVisibility(View.VISIBLE);
		initListView();
	}
	
	private void initListView() {
		// 关闭上拉刷新和下拉加载
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The listener fires only if the mode is changed from DISABLED; it stamps the current time
		// as the last-updated label and then reloads through refresh.
		pullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								MsgActivity.this, System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// 更新显示的label
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Posting queues refresh to run after this callback returns instead of
						// replacing the adapter inside it.
						handler.post(new Runnable() {

							@Override
							public void run() {
								refresh();
							}
						});
					}
				});
		
		// getRefreshableView returns the inner ListView; the selector, overscroll mode and click
		// listener are set on it, not on the wrapper.
		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 添加点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});

		// Initial load; listView must already be assigned above, because refresh calls setAdapter
		// on it.
		refresh();
	}
	
	 /**
	  * Returns a new list of two Msg items on every call, with fixed title, time and content;
	  * nothing is read from storage or the network.
	  */
	 private List<Msg> getData(){ 
			List<Msg> msgs = new ArrayList<Msg>();
			Msg msg = new Msg();
			msg.setTitle("下单通知");
			msg.setTime("2015-11-05 17:20");
			msg.setContent("有新的订单生成，待供应商提交运费价格");
			
			Msg msg1 = new Msg();
			msg1.setTitle("供应商修改了价格");
			msg1.setTime("2015-12-05 12:20");
			msg1.setContent("供应商设置了运费， 可以付款了！");
			
			msgs.add(msg);
			msgs.add(msg1);
			return msgs;
		}
	 
	 public void refresh(){
		// A new adapter replaces the old one on every call instead of updating the existing data.
		adapter = new MsgAdapter(this,getData());
		listView.setAdapter(adapter);
		// The 500 ms delay lets onRefreshComplete run after the list is set; it also runs on the
		// initial load, when no pull is in progress.
		pullRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullRefreshListView.onRefreshComplete();
			}
		}, 500);
	}
}

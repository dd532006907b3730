/*
 * Lists the private-message conversations of the department id kept in shared preferences. Page 1
 * is fetched on a background thread, and the adapter is rebuilt on the UI thread on each load.
 * Startup, a pull from the top and a result code 1 from the chat screen all run the same refresh.
 * Tapping a row opens ChatActivity with that row's receiver id and name, started for result with
 * request code 1.
 */
package com.renbezo.b2b.activity.chat;

import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.ChatListAdapter;
import com.renbezo.b2b.bean.ChatListItem;
import com.renbezo.b2b.bean.ChatListResult;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 私信列表
 */
@EActivity(R.layout.chat_list)
public class ChatListActivity extends B2BBaseActivity {


    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    private ChatListAdapter adapter;

    @ViewById(R.id.msg_list)
    PullToRefreshListView pullRefreshListView;

    /**
     * Latest list response; row clicks read receiver data from it, so it must match what the
     * adapter shows.
     */
    private ChatListResult result;

    private ListView listView;

    @ViewById(R.id.title_back)
    ImageView titleBack;

    @ViewById(R.id.title_text)
    TextView titleText;

    @Click(R.id.title_back)
    void back() {
        finish();
    }


    @AfterViews
    void afterViews() {
        titleText.setText("私信");
        titleBack.setVisibility(View.VISIBLE);
        initListView();
    }

    private void initListView() {
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(ChatListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Posting defers the reload to a later pass of the main loop, after the header
                // label has been set.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });

        listView = pullRefreshListView.getRefreshableView();
        //取消ListView 点击背景
        listView.setSelector(com.renbezo.core.R.color.transparent);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (result != null) {
                    Intent intent = new Intent();
                    // The pull-to-refresh list puts its header row at position 0, so tapped row n
                    // maps to index n - 1 in the response list.
                    intent.putExtra("receiver", result.getList().get(position - 1).getRECEIVERID());
                    intent.putExtra("title", result.getList().get(position - 1).getRECEIVERNAME());
                    // Request code 1 pairs with the check in onActivityResult.
                    ChatActivity_.intent(ChatListActivity.this).extras(intent).startForResult(1);
                }
            }
        });
        refresh();
    }

    public void refresh() {
        // Always page 1; this screen has no paging.
        getChatList(sharedPreference.getString("DEPT_ID"), 1);
    }


    private Handler handler = new Handler();


    @Background
    void getChatList(String sender, int page) {
        try {
            showProgressDialogUi();
            ChatListResult chatList = clientWrapper.getChatList(sender, page);
            getChatListUi(chatList);
        } catch (JSONException e) {
            e.printStackTrace();
            exceptionDismissUi();
        } catch (Exception e) {
            e.printStackTrace();
            exceptionDismissUi();
        }
    }

    @UiThread
    void getChatListUi(final ChatListResult result) {
        try {
            // Stored together with the new adapter so click lookups and the displayed rows come
            // from the same response.
            this.result = result;
            adapter = new ChatListAdapter(this, result.getList());
            listView.setAdapter(adapter);
        } finally {
            // Only a pull leaves the header refreshing; it is closed after 500 ms, while a startup
            // or return-triggered load just dismisses the dialog.
            if (pullRefreshListView.isRefreshing()) {
                pullRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshListView.onRefreshComplete();
                    }
                }, 500);
            }
            dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the chat screen's mark-read exit sets result 1, so the list reloads after a
        // conversation has been read.
        if (requestCode == 1 && resultCode == 1) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        // Ends the pull header on failure, otherwise it would keep spinning.
        if (pullRefreshListView.isRefreshing()) {
            pullRefreshListView.onRefreshComplete();
        }
        dismiss();
    }

}

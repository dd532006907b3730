/*
 * Shows one chat conversation with the receiver named in the launching intent. History is fetched
 * on a background thread and applied on the UI thread: action 0 builds a fresh adapter and scrolls
 * to the bottom, while action 1 prepends an older page. That older page is requested with the time
 * of the first message in the latest response. Sending posts the edit text and appends a local
 * item only after a zero result code. Leaving through the title back button or the back key marks
 * the conversation read, then sets result 1 and finishes; a refresh broadcast reloads page 1 while
 * the screen is alive.
 */
package com.renbezo.b2b.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.ChatAdapter;
import com.renbezo.b2b.bean.ChatItem;
import com.renbezo.b2b.bean.ChatResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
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
 * 聊天详情
 *
 */
@EActivity(R.layout.chat)
public class ChatActivity extends B2BBaseActivity {

    @Bean
    CjmB2BRestClientWrapper clientWrapper;
    private ChatAdapter chatAdapter;
    /**
     * Latest history response, replaced by every fetch: its hasmore flag gates further pulls, its
     * first item's time anchors the next older page, and its sender id labels locally added
     * messages.
     */
    private ChatResult result;
    private String receiver;
    private ListView listView;


    @ViewById(R.id.title_back)
    ImageView titleBack;

    @ViewById(R.id.title_text)
    TextView titleText;

    @ViewById(R.id.msg_list)
    PullToRefreshListView pullRefreshListView;

    @ViewById(R.id.chat_msg)
    EditText msgEdit;


    @Click(R.id.title_back)
    void back() {
        // The activity finishes only after the background mark-read call returns, whether it
        // succeeds or throws.
        markAsReaded(sharedPreference.getString("DEPT_ID"), receiver);
    }

    @Click(R.id.chat_send)
    void sendMsg() {
        String msgStr = msgEdit.getText().toString();
        // Input rejected by StringUtils.isNotNull sends nothing; accepted text stays in the box
        // until the server answers, because sendMsgUi reads it again to build the local item.
        if (StringUtils.isNotNull(msgStr)) {
            sendMsg(sharedPreference.getString("DEPT_ID"), receiver, msgStr);
        }
    }


    @AfterViews
    void afterViews() {
        titleText.setText(getIntent().getStringExtra("title"));
        titleBack.setVisibility(View.VISIBLE);
        this.receiver = getIntent().getStringExtra("receiver");
        // initListView also starts the first page load; the receiver registered next is
        // unregistered in onDestroy.
        initListView();
        //注册刷新消息列表广播接收器
        registerReceiver(broadcastReceiver, new IntentFilter("com.renbezo.b2b.chat.refresh"));
    }

    /**
     * init listView
     */
    private void initListView() {
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("加载历史聊天记录");
                // When the last response reported no more pages, no request is made and the pull
                // header is closed after 500 ms; before any response exists the pull falls through
                // to loadMore.
                if (result != null && (result != null && !result.isHasmore())) {
                    Toast.makeText(ChatActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                    pullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullRefreshListView.onRefreshComplete();
                        }
                    }, 500);
                } else {
                    // pageIndex starts at 1 and advances once a history page has loaded, so the
                    // first history pull asks for page 2.
                    loadMore(pageIndex + 1);
                }

            }
        });

        listView = pullRefreshListView.getRefreshableView();
        //取消ListView 点击背景
        listView.setSelector(com.renbezo.core.R.color.transparent);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Always-scroll transcript mode keeps the list pinned to the bottom when items are
        // appended or the data changes.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        refresh();
    }

    public void refresh() {
        // Resetting pageIndex makes the next history pull ask for page 2 again after a full
        // reload.
        pageIndex = 1;
        // Action 0 with an empty begin time loads the newest page and replaces the adapter.
        getChatHistoryList(0, sharedPreference.getString("DEPT_ID"), "", receiver, 1);
    }

    private int pageIndex = 1;

    public void loadMore(int page) {
        // Paging needs a loaded, non-empty list because the begin time comes from the first
        // message of the latest result.
        if (chatAdapter != null && chatAdapter.getItems().size() > 0) {
            getChatHistoryList(1, sharedPreference.getString("DEPT_ID"), result.getList().get(0).getMSG_TIME(), receiver, page);
        }
    }

    private Handler handler = new Handler();

    /**
     * Set to the time of the last message of each action-0 load.
     */
    private String date = "";

    @Background
    void getChatHistoryList(final int action, String sender, String chatBeginTime, String receiver, int page) {
        try {
            showProgressDialogUi();
            result = clientWrapper.getChatHistoryList(sender, chatBeginTime, receiver, page);
            getChatHistoryListUi(action, result);
        } catch (JSONException e) {
            e.printStackTrace();
            exceptionDismissUi();
        } catch (Exception e) {
            e.printStackTrace();
            exceptionDismissUi();
        }
    }

    @UiThread
    void getChatHistoryListUi(int action, ChatResult result) {
        try {
            // Action 0 replaces the whole list, action 1 prepends; other values only dismiss the
            // dialog.
            if (action == 0) {
                chatAdapter = new ChatAdapter(this, result.getSenderId(), result.getList());
                listView.setAdapter(chatAdapter);
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    date = result.getList().get(result.getList().size() - 1).getMSG_TIME();
                }
                // Posted so the selection runs after the list has laid out the new adapter.
                listView.post(new Runnable() {
                    public void run() {
                        listView.setSelection(chatAdapter.getCount() - 1);
                    }
                });
            } else if (action == 1) {
                // pageIndex advances only when an older page arrives: starting at 1, a pull
                // requests page 2, success makes it 2, and the next pull requests 3.
                pageIndex++;
                // Inserting at index 0 puts older messages above the ones already shown.
                chatAdapter.getItems().addAll(0, result.getList());
                chatAdapter.notifyDataSetChanged();
                pullRefreshListView.onRefreshComplete();
            }
        } finally {
            // Runs even if handling throws, so the progress dialog never stays up.
            dismiss();
        }
    }

    @Background
    void sendMsg(String sender, String receiver, String content) {
        try {
            showProgressDialogUi();
            Result result = clientWrapper.sendMsg(sender, receiver, content, getField());
            sendMsgUi(result);
        } catch (JSONException e) {
            e.printStackTrace();
            exceptionDismissUi();
        } catch (Exception e) {
            e.printStackTrace();
            exceptionDismissUi();
        }
    }

    @UiThread
    void sendMsgUi(Result result) {
        try {
            // A non-zero code is a failure: the server message is shown and the typed text is kept
            // for another try.
            if (result.getCode() != 0) {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // The local item carries only content and sender id, taken from the edit box at
            // response time and from the latest history response.
            ChatItem chatItem = new ChatItem();
            chatItem.setCONTENT(msgEdit.getText().toString());
            chatItem.setSENDERID(this.result.getSenderId());
            chatAdapter.getItems().add(chatItem);
            chatAdapter.notifyDataSetChanged();
            msgEdit.setText("");
            //刷新到底部
            listView.post(new Runnable() {
                public void run() {
                    listView.setSelection(chatAdapter.getCount() - 1);
                }
            });
        } finally {
            dismiss();
        }
    }

    @Background
    void markAsReaded(String sender, String receiver) {
        try {
            clientWrapper.markAsReaded(sender, receiver, getField());
            markAsReadedUi();
        } catch (JSONException e) {
            markAsReadedUi();
            e.printStackTrace();
            // Each path ends in markAsReadedUi, so a failed call still closes the screen.
            markAsReadedUi();
        } catch (Exception e) {
            e.printStackTrace();
            markAsReadedUi();
        }
    }

    /**
     * markAsReaded ui
     */
    @UiThread
    void markAsReadedUi() {
        // Result code 1 is what ChatListActivity checks, together with request code 1, before
        // reloading its list.
        setResult(1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the activity closes only through the
                // mark-read path.
                markAsReaded(sharedPreference.getString("DEPT_ID"), receiver);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        // Completing only while refreshing avoids touching the header when the failure came from a
        // non-pull load or a send.
        if (pullRefreshListView.isRefreshing()) {
            pullRefreshListView.onRefreshComplete();
        }
        dismiss();
    }

    //接收广播刷新消息列表
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "com.renbezo.b2b.chat.refresh" broadcast reloads page 1 and rebuilds the adapter.
            if (intent.getAction().equals("com.renbezo.b2b.chat.refresh")) {
                // Any matching broadcast reloads page 1 and rebuilds the adapter, discarding
                // loaded older pages.
                refresh();
            }

        }
    };

    /**
     * 注销广播
     */
    @Override
    protected void onDestroy() {
        // Pairs with the registration in afterViews.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


}

/*
 * Shows the user's favorite goods in a pull-to-refresh list that is loaded page by page from the
 * REST wrapper on a background thread, with each response applied on the UI thread. An action code
 * chooses the effect: 0 replaces the adapter with the first page and 1 appends a further page. The
 * latest response in the result field decides whether a pull-up still fetches data, and pageIndex
 * tracks the last page shown. Removing a favorite arrives as a Handler message, is sent to the
 * server in the background, and drops the row only after success. Tapping a row opens the goods
 * detail screen.
 */
package com.renbezo.b2b.activity.favorite;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.address.AddShippingAddressActivity_;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.adapter.FavoriteAdapter;
import com.renbezo.b2b.bean.Favorite;
import com.renbezo.b2b.bean.FavoriteResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.favorite)
public class FavoriteActivity extends B2BBaseActivity {

    @Bean
    CjmB2BRestClientWrapper clientWrapper;

    @ViewById(R.id.title_back)
    ImageView titleBack;
    @ViewById(R.id.title_text)
    TextView titleText;
    @ViewById(R.id.favorite_list)
    PullToRefreshListView pullRefreshListView;

    /**
     * Latest page response, written by the background loader and read by the pull-up listener to
     * decide whether more pages remain.
     */
    private Result<FavoriteResult> result;

    /**
     * Message code that the handler below acts on; the handler is passed into FavoriteAdapter.
     */
    public static final int CANCEL_FAVORITE = -1;
    private FavoriteAdapter adapter;
    private ListView listView;
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    private static int pageIndex = 1;

    @Click(R.id.title_back)
    void back() {
        finish();
    }

    @Click(R.id.add_address_btn)
    void toAddShippingAddress() {
        AddShippingAddressActivity_.intent(FavoriteActivity.this).start();
    }

    @AfterViews
    void afterViews() {
        titleText.setText("我的收藏");
        titleBack.setVisibility(View.VISIBLE);

        initListView();
        
        // Reset here because the static value may still hold a page number from an earlier
        // instance.
        pageIndex = 1;
        getFavorites(0, sharedPreference.getString("USER_ID"), pageIndex);
    }

    private void initListView() {
        // BOTH enables pull-down to reload page 1 and pull-up to append the next page.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(FavoriteActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(FavoriteActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // When the last successful response reports equal current and total counts, no
                // request is made; the indicator is just stopped after 500 ms and a toast is
                // shown.
                if (result != null && result.getCode() == 0 && result.getResult().getCurrentCount() == result.getResult().getCount()) {
                    pullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullRefreshListView.onRefreshComplete();
                            Toast.makeText(FavoriteActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
                        }
                    }, 500);
                } else if (adapter == null) {
                    // With no adapter yet there is nothing to append to, so page 1 is loaded
                    // instead.
                    refresh();
                } else {
                    // The next page is requested; the page number is advanced once it arrives.
                    loadMore(pageIndex + 1);
                }
			}
		});

        // Selector, overscroll and click handling are set on the inner ListView, not on the
        // pull-to-refresh wrapper.
        listView = pullRefreshListView.getRefreshableView();
        listView.setSelector(com.renbezo.core.R.color.transparent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing the adapter, so
                // position 1 maps to the first favorite.
                GoodsDetailActivity_.intent(FavoriteActivity.this).extra("comId", adapter.getItem(position - 1).getComId()).start();
            }
        });
    }

    /**
     * Always requests page 1 with action 0, replacing the whole list.
     */
    public void refresh() {
        getFavorites(0, sharedPreference.getString("USER_ID"), 1);
    }

    public void loadMore(int pageIndex) {
        getFavorites(1, sharedPreference.getString("USER_ID"), pageIndex);
    }

    @Background
    void getFavorites(int action, String userId, int pageIndex) {
        try {
            // Runs on a background thread, so the dialog is shown through the UI-thread wrapper.
            showProgressDialogUi();

            // If this call throws, the field keeps its previous value and exceptionDismissUi stops
            // the indicator and dismisses the dialog.
            result = clientWrapper.getFavorites(userId, pageIndex, getField());

            getFavoritesUi(action, result);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();

            e.printStackTrace();
        }
    }

    @Background
    void cancelFavorite(String userId, String comId, int position) {
        try {
            showProgressDialogUi();

            // The local variable shadows the field, so a cancel response never affects the
            // more-pages check.
            Result<FavoriteResult> result = clientWrapper.cancelFavorite(userId, comId, getField());

            cancelFavoriteUi(result, position);
        } catch (JSONException e) {
            exceptionDismissUi();
            e.printStackTrace();
        } catch (Exception e) {
            exceptionDismissUi();

            e.printStackTrace();
        }
    }

    @UiThread
    void cancelFavoriteUi(Result<FavoriteResult> result, int position) {
        try {
            if (result.getCode() == 0) {
                // The position comes from the handler message; the row is removed only after the
                // server returns code 0.
                adapter.getFavorites().remove(position);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(FavoriteActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        } finally {
            // The finally block dismisses the dialog even if reading the result throws.
            dismiss();
        }
    }

    @UiThread
    void getFavoritesUi(int action, Result<FavoriteResult> result) {
        try {
            if (result.getCode() == 0) {
                List<Favorite> favorites = result.getResult().getFavoriteList();

                // Action 0 resets pageIndex to 1; action 1 increments it only on success. After a
                // refresh pageIndex is 1, a pull-up requests page 2, and a successful reply makes
                // it 2.
                if (action == 0) {
                    pageIndex = 1;
                    adapter = new FavoriteAdapter(FavoriteActivity.this, favorites, handler);
                    listView.setAdapter(adapter);
                } else if (action == 1) {
                    pageIndex++;
                    adapter.getFavorites().addAll(favorites);
                    adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(FavoriteActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } finally {
            dismiss();
            // Runs on every outcome, including error codes, so the pull indicator never stays
            // visible.
            pullRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @UiThread
    void showProgressDialogUi() {
        showProgressDialog();
    }

    @UiThread
    void exceptionDismissUi() {
        // The indicator is stopped only if a pull is in progress; the dialog is always dismissed.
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

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and only starts the background cancel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CANCEL_FAVORITE) {
                String userId = msg.getData().getString("userId");
                msg.getData().getString("id");
                String comId = msg.getData().getString("comId");
                // These bundle keys must match the ones the message sender puts in.
                int position = msg.getData().getInt("position");

                cancelFavorite(userId, comId, position);
            }
        }
    };

}

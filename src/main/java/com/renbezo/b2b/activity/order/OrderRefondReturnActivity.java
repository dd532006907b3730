/*
 * Lists the user's orders requested with status 101, page by page, in a pull-to-refresh list, and
 * sends row clicks and row-button actions to the other order screens. afterViews sets up the list
 * and loads page 1. Pulling down calls refresh, and pulling up calls loadMore for the next page
 * unless every order is already loaded. getOrderList fetches in the background and passes an
 * action flag to orderListUi: 0 replaces the adapter and resets pageIndex to 1, while 1 appends to
 * the current adapter and advances pageIndex. Screens started from the handler trigger a reload
 * when they finish with result code 1 on request code 1.
 */
package com.renbezo.b2b.activity.order;

import android.content.Intent;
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
import com.renbezo.b2b.adapter.OrderListAdapter;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.order_refond_return)
public class OrderRefondReturnActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView title_back;
	@ViewById(R.id.title_text)
	TextView title_text;
	@ViewById(R.id.order_refond_return_list)
	PullToRefreshListView pullRefreshListView;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	private ListView listView;
	private OrderListAdapter adapter;
	/**
	 * Last page loaded. A refresh sets it back to 1, and each load-more page that arrives
	 * advances it.
	 */
	private int pageIndex;
	private Result<ListResult<Order>> result;
	 
	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@AfterViews
	void afterViews() {
		title_text.setText("退款/退货");
		title_back.setVisibility(View.VISIBLE);
		
		initListView();

		// Action 0 with page 1 is the same call that refresh() makes. Status 101 is sent on every
		// request from this screen.
		getOrderList(0, sharedPreference.getString("USER_ID"), 101, 1);
	}
	
	private void initListView() {
		// BOTH enables both gestures: pulling down reloads and pulling up pages.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(OrderRefondReturnActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(OrderRefondReturnActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// When the loaded count equals the total count from the last reply, there is
				// nothing more to fetch. No request will end the gesture in that case, so it is
				// ended here after 500 ms.
				if (result != null && result.getResult().getCurrentCount() == result.getResult().getCount()) {
					Toast.makeText(OrderRefondReturnActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
					pullRefreshListView.postDelayed(new Runnable() {
						public void run() {
							pullRefreshListView.onRefreshComplete();
						}
					}, 500);

				} else if (adapter == null) {
					refresh();
				} else {
					// pageIndex advances only when a page actually arrives in orderListUi, so a
					// failed load-more asks for the same page again next time.
					loadMore(pageIndex + 1);
				}
			}
		});
		listView = pullRefreshListView.getRefreshableView();
		// A transparent selector hides the pressed highlight on rows.
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count a header row ahead of the orders, hence the minus one; the adapter
				// holds every page loaded.
				OrderDetailActivity_.intent(OrderRefondReturnActivity.this).extra("orderId", adapter.getOrders().get(position - 1)
						.getOrderId()).start();
			}

		});
	}

	// Actions posted by the list adapter's buttons
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the Order of the row that posted the message, and msg.what picks the
			// target screen. Every target is started with request code 1, so onActivityResult can
			// reload when it reports success. Codes that are not listed are ignored.
			Order order = (Order) msg.obj;
			switch (msg.what) {
			case 3:
				OrderEvaluateActivity_.intent(OrderRefondReturnActivity.this).extra("orderProducts", (Serializable) order.getOrderItems()).startForResult(1);
				break;
			case 4:
				OrderRefondActivity_.intent(OrderRefondReturnActivity.this).extra("orderId", order.getOrderId()).startForResult(1);
				break;
			case 11:
				OrderLogisticsActivity_.intent(OrderRefondReturnActivity.this).extra("orderSn", order.getOrderSn()).startForResult(1);
				break;
			case 6:
				OrderReturnActivity_.intent(OrderRefondReturnActivity.this).extra("orderId", order.getOrderId()).startForResult(1);
				break;
			case 7:
				// The detail screens receive the whole Order as the serializable "order" extra and
				// read it back with getSerializableExtra.
				Intent intent = new Intent();
				intent.putExtra("order", order);
				OrderRefondReturnDetailActivity_.intent(OrderRefondReturnActivity.this).extras(intent).startForResult(1);
				break;
			case 8:
				intent = new Intent();
				intent.putExtra("order", order);
				OrderRefondDetailInfoActivity_.intent(OrderRefondReturnActivity.this).extras(intent).startForResult(1);
				break;
			default:
				break;
			}
		}
	};
	
	public void refresh() {
		getOrderList(0, sharedPreference.getString("USER_ID"), 101, 1);
	}

	public void loadMore(int pageIndex) {
		getOrderList(1, sharedPreference.getString("USER_ID"), 101, pageIndex);
	}
	
	@Background
	void getOrderList(int action, String userId, int status, int pageIndex){
		try {
			showProgressDialogUi();
    		// Each reply overwrites the field, so the end-of-list check on pull-up uses the counts
    		// from the most recent page.
    		result = clientWrapper.getOrderList(userId, status, pageIndex, getField());
    		orderListUi(action, result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void orderListUi(int action, Result<ListResult<Order>> result){
		try {
			if(result.getCode() == 0){
				if (action == 0) {
					// A reload builds a new adapter from page 1 alone, which drops every page
					// appended before.
					this.pageIndex = 1;
					adapter = new OrderListAdapter(OrderRefondReturnActivity.this, result.getResult().getList(),handler);
					listView.setAdapter(adapter);
				} else if (action == 1) {
					this.pageIndex++;
					// New orders are appended to the adapter's own list, which is the list the
					// item-click handler indexes into.
					adapter.getOrders().addAll(result.getResult().getList());
					adapter.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(OrderRefondReturnActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			// Ending the pull animation is delayed by 500 ms and runs on every outcome, so the
			// loading spinner does not stay on screen.
			pullRefreshListView.postDelayed(new Runnable() {
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);
			dismiss();
		}
	}
	
	@UiThread
	void showProgressDialogUi(){
		showProgressDialog();
	}
	
	@UiThread
	void exceptionDismissUi(){
		// The animation is ended only when a gesture started this load; the first load from
		// afterViews runs without one.
		if (pullRefreshListView.isRefreshing()) {
			pullRefreshListView.postDelayed(new Runnable() {
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
		dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used for every launch from the handler, and result code 1 is what
		// OrderRefondActivity sets after a successful submission.
		if(resultCode == 1 && requestCode == 1){
			refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Shows the user's orders in a tab strip over a pull-to-refresh list. Tabs 0 to 4 are turned into
 * a status code by getStatus and loaded with getOrderList, while tab 5 loads presell orders with
 * getOtbOrderList. Each loader runs in the background, drops a reply whose tab is no longer
 * selected, stores it and passes it to a UI method. That method either builds a new adapter
 * (action 0, pageIndex set to 1) or appends the next page (action 1, pageIndex incremented). Row
 * buttons in both adapters post to handler, which opens confirmation, payment, review, refund,
 * return and logistics screens; their results come back through onActivityResult, which reloads
 * the list or runs cancel and confirm.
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
import com.renbezo.b2b.activity.cashier.CashierActivity_;
import com.renbezo.b2b.activity.hint.HintActivity;
import com.renbezo.b2b.adapter.OrderListAdapter;
import com.renbezo.b2b.adapter.OrderPresllListAdapter;
import com.renbezo.b2b.bean.Order;
import com.renbezo.b2b.bean.PresellOrder;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.renbezo.core.views.TabPageIndicator;
import com.sydero.b2b.R;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 我的订单页
 * 
 */
@EActivity(R.layout.order_main)
public class OrderMainActivity extends B2BBaseActivity {

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	/**
	 * Tab positions, in the same order as titles; these are also the values read from the "index"
	 * extra.
	 */
	public static final int EXTRA_INDEX_ALL = 0;
	public static final int EXTRA_INDEX_UNPAY = 1;
	public static final int EXTRA_INDEX_UNSEND = 2;
	public static final int EXTRA_INDEX_UNRECEIVE = 3;
	public static final int EXTRA_INDEX_UNCOMMENT = 4;
	public static final int EXTRA_INDEX_PRESELL = 5;

	/**
	 * Order status codes. Only STATUS_ALL (tab 0), STATUS_UNPAY, STATUS_UNSEND, STATUS_UNRECEIVE,
	 * STATUS_UNCOMMENT and STATUS_PRESELL (tab 5) are produced by getStatus.
	 */
	public static final int STATUS_COLOSE = 0;
	public static final int STATUS_UNPAY = 1;
	public static final int STATUS_UNSEND = 2;
	public static final int STATUS_UNRECEIVE = 3;
	public static final int STATUS_UNCOMMENT = 5;
	public static final int STATUS_RETURN = 6;
	public static final int STATUS_CANCELLATION = 8;
	public static final int STATUS_PRESELL_PAY_DEPOSIT = 9;
	public static final int STATUS_PRESELL_PAYMENT = 10;

	public static final int STATUS_ALL = 100;

	public static final String EXTRA_INDEX = "index";

	public static final int STATUS_PRESELL = 910;

	/**
	 * Each value serves as both the request code for HintActivity and the result code it must
	 * return; onActivityResult requires both to match before acting.
	 */
	public static final int ACTION_ORDER_CANCAL = 10000;
	public static final int ACTION_ORDER_CONFIRM = 10001;

	@ViewById(R.id.title_back)
	ImageView title_back;
	@ViewById(R.id.title_text)
	TextView title_text;
	@ViewById(R.id.tab_order_state)
	TabPageIndicator tabPageIndicator;
	@ViewById(R.id.order_main_list)
	PullToRefreshListView pullRefreshListView;

	/**
	 * Selected tab, first injected from the extra and then overwritten on each tab change; the
	 * background loaders compare their reply against it to discard stale pages.
	 */
	@Extra(EXTRA_INDEX)
	int index;
	final String[] titles = { "全部", "待付款", "待发货", "待收货", "待评价", "预售" };

	private OrderListAdapter adapter;
	private OrderPresllListAdapter presellAdapter;
	/**
	 * Last list reply for the status tabs; pull-up compares its current count with its total count
	 * to decide whether another page exists. presellOrderResult plays the same role for tab 5.
	 */
	private Result<ListResult<Order>> result;
	private Result<ListResult<PresellOrder>> presellOrderResult;
	private Result actionResult;
	/**
	 * Last page loaded. It is reset to 1 on every full reload and advanced when a load-more page
	 * arrives.
	 */
	private int pageIndex;
	private ListView listView;

	/**
	 * Receives row actions from both list adapters, with the action in msg.what and the row's
	 * order (an Order, or a PresellOrder from the presell tab) in msg.obj.
	 */
	private Handler handler = new Handler() {
		// Each case reads fields from order. For a presell row, a fresh Order is built with only
		// its orderId set. Cases started with startForResult(1) come back to onActivityResult,
		// where result 1 reloads the list. Case 12 uses start(), so returning from it does not
		// reload.
		@Override
		public void handleMessage(Message msg) {

			Order order = null;
			PresellOrder presellOrder = null;

			if (msg.obj instanceof Order) {
				order = (Order) msg.obj;
			} else if (msg.obj instanceof PresellOrder) {
				presellOrder = (PresellOrder) msg.obj;
				// The cases below read the order id from an Order.
				order = new Order();
				order.setOrderId(presellOrder.getID());
			}

			Intent intent;
			Intent presellIntent;
			switch (msg.what) {
			// Cases 0 and 1 only ask for confirmation; the order rides along to HintActivity so
			// that it can come back in the result data, where onActivityResult sends the cancel or
			// confirm request.
			case 0:
				intent = new Intent(OrderMainActivity.this, HintActivity.class);
				intent.putExtra("content", "是否取消订单？");
				intent.putExtra("status", ACTION_ORDER_CANCAL);
				intent.putExtra("order", order);
				startActivityForResult(intent, ACTION_ORDER_CANCAL);
				break;
			case 1:
				intent = new Intent(OrderMainActivity.this, HintActivity.class);
				intent.putExtra("content", "是否确认收货？");
				intent.putExtra("status", ACTION_ORDER_CONFIRM);
				intent.putExtra("order", order);
				startActivityForResult(intent, ACTION_ORDER_CONFIRM);
				break;
			case 2:
				CashierActivity_.intent(OrderMainActivity.this).extra("orderId", order.getOrderId()).startForResult(1);
				break;
			case 3:
				OrderEvaluateActivity_.intent(OrderMainActivity.this).extra("orderProducts", (Serializable) order.getOrderItems()).startForResult(1);
				break;
			case 4:
				OrderRefondActivity_.intent(OrderMainActivity.this).extra("orderId", order.getOrderId()).startForResult(1);
				break;
			case 6:
				OrderReturnActivity_.intent(OrderMainActivity.this).extra("orderId", order.getOrderId()).startForResult(1);
				break;
			case 7:
				intent = new Intent();
				intent.putExtra("order", order);
				OrderRefondReturnDetailActivity_.intent(OrderMainActivity.this).extras(intent).startForResult(1);
				break;
			case 8:
				intent = new Intent();
				intent.putExtra("order", order);
				OrderRefondDetailInfoActivity_.intent(OrderMainActivity.this).extras(intent).startForResult(1);
				break;
			// The presellType strings "9" and "10" carry the same numbers as
			// STATUS_PRESELL_PAY_DEPOSIT and STATUS_PRESELL_PAYMENT.
			case 9:
				presellIntent = new Intent();
				presellIntent.putExtra("orderId", order.getOrderId());
				presellIntent.putExtra("from", "presell");
				presellIntent.putExtra("presellType", "9");//1期定金
				CashierActivity_.intent(OrderMainActivity.this).extras(presellIntent).startForResult(1);
				break;
			case 10:
				presellIntent = new Intent();
				presellIntent.putExtra("orderId", order.getOrderId());
				presellIntent.putExtra("from", "presell");
				presellIntent.putExtra("presellType", "10");//2期付款
				CashierActivity_.intent(OrderMainActivity.this).extras(presellIntent).startForResult(1);
				break;
			case 11:
				OrderLogisticsActivity_.intent(OrderMainActivity.this).extra("orderSn", order.getOrderSn()).startForResult(1);
				break;
			case 12:
				OrderViewLogisticsActivity_.intent(OrderMainActivity.this).extra("orderId", order.getOrderId()).start();
				break;
			}
		}
	};

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@AfterViews
	void afterViews() {
		title_text.setText("我的订单");
		title_back.setVisibility(View.VISIBLE);
		initTabPageIndicator();
		initListView();

		// The first load uses action 0 and page 1, so it builds a new adapter rather than
		// appending.
		if (index == 5) {
			getOtbOrderList(0, sharedPreference.getString("USER_ID"), 1);
		} else {
			getOrderList(0, sharedPreference.getString("USER_ID"), getStatus(index), 1);
		}

	}

	private void initTabPageIndicator() {

		tabPageIndicator.setTitle(titles);
		tabPageIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

			@Override
			public void tabChange(TabPageIndicator.TabView tabView) {
				// Selecting the tab that is already current does nothing. For status tabs the old
				// rows are cleared first, so the previous tab's orders are not shown while the new
				// page loads. The presell path replaces the adapter when its reply arrives.
				if (tabView.getIndex() != index) {
					index = tabView.getIndex();

					if (index == 5) {
						getOtbOrderList(0, sharedPreference.getString("USER_ID"), 1);
					} else {
						if (adapter != null && adapter.getOrders() != null) {
							adapter.getOrders().clear();
							adapter.notifyDataSetChanged();
						}

						getOrderList(0, sharedPreference.getString("USER_ID"), getStatus(index), 1);
					}

				}
			}
		});
		// Maps the incoming index to a tab position. 100, the value of STATUS_ALL, selects tab 0;
		// 7 selects tab 4; any other value is used as the position directly.
		if (index == 100) {
			tabPageIndicator.setCurrentItem(0);
		} else if (index == 7) {
			tabPageIndicator.setCurrentItem(4);
		} else {
			tabPageIndicator.setCurrentItem(index);
		}

	}

	private void initListView() {
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(OrderMainActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (index == 5) {
					getOtbOrderList(0, sharedPreference.getString("USER_ID"), 1);
				} else {
					refresh();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(OrderMainActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (index == 5) {
					// Load-more stops when the loaded count equals the total count, ending the
					// pull indicator after 500 ms with a toast. With no presell adapter yet, page
					// 1 is loaded as a full reload (action 0) instead.
					if (presellOrderResult != null && presellOrderResult.getResult().getCurrentCount() == presellOrderResult.getResult().getCount()) {
						pullRefreshListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullRefreshListView.onRefreshComplete();
								Toast.makeText(OrderMainActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
							}
						}, 500);
					} else {
						// 追加下一页，尚无列表时整页加载
						getOtbOrderList(presellAdapter == null ? 0 : 1, sharedPreference.getString("USER_ID"), presellAdapter == null ? 1 : pageIndex + 1);
					}
				} else {
					// Worked example: a reload sets pageIndex to 1, the next pull-up requests page
					// 2, and orderListUi raises pageIndex to 2 when that page arrives, so the
					// following pull asks for page 3.
					if (result != null && result.getResult().getCurrentCount() == result.getResult().getCount()) {
						pullRefreshListView.postDelayed(new Runnable() {
							@Override
							public void run() {
								pullRefreshListView.onRefreshComplete();
								Toast.makeText(OrderMainActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
							}
						}, 500);
					} else {
						// pageIndex advances once the page arrives. The first load-more after a
						// reload asks for page 2. With no list yet, the whole first page is loaded.
						if (adapter == null) {
							refresh();
						} else {
							loadMore(pageIndex + 1);
						}
					}
				}
			}
		});
		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The list's positions run one ahead of the data, so position 1 opens the first
				// order of the stored result.
				OrderDetailActivity_.intent(OrderMainActivity.this).extra("orderId", result.getResult().getList().get(position - 1).getOrderId()).startForResult(1);
			}
		});
	}

	/**
	 * Reloads page 1 of the current tab with action 0, which replaces the adapter and resets
	 * pageIndex.
	 */
	public void refresh() {
		if (index == 5) {
			getOtbOrderList(0, sharedPreference.getString("USER_ID"), 1);
		} else {
			getOrderList(0, sharedPreference.getString("USER_ID"), getStatus(index), 1);
		}
	}

	/**
	 * Uses action 1, so the reply is appended to the existing adapter, which must already exist.
	 */
	public void loadMore(int pageIndex) {
		getOrderList(1, sharedPreference.getString("USER_ID"), getStatus(index), pageIndex);
	}

	@Background
	void getOrderList(int action, String userId, int status, int pageIndex) {
		try {
			showProgressDialogUi();
			Result<ListResult<Order>> response = clientWrapper.getOrderList(userId, status, pageIndex, getField());
			// A reply for a tab that is no longer selected is dropped.
			if (status != getStatus(index)) {
				return;
			}
			result = response;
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
	void orderListUi(int action, final Result<ListResult<Order>> result) {
		try {
			if (result.getCode() == 0) {
				if (action == 0) {
					this.pageIndex = 1;
					adapter = new OrderListAdapter(this, result.getResult().getList(), handler);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							OrderDetailActivity_.intent(OrderMainActivity.this).extra("orderId", result.getResult().getList().get(position - 1).getOrderId()).startForResult(1);
						}
					});

				} else if (action == 1) {
					this.pageIndex++;
					adapter.getOrders().addAll(result.getResult().getList());
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {

			pullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);

			dismiss();
		}
	}

	@Background
	void getOtbOrderList(int action, String userId, int pageIndex) {

		try {
			showProgressDialogUi();
			Result<ListResult<PresellOrder>> response = clientWrapper.getOtbOrderList(userId, pageIndex, getField());
			if (index != EXTRA_INDEX_PRESELL) {
				return;
			}
			presellOrderResult = response;
			otbOrderListUi(action, presellOrderResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void otbOrderListUi(int action, final Result<ListResult<PresellOrder>> result) {

		try {
			if (result.getCode() == 0) {
				if (action == 0) {
					this.pageIndex = 1;
					presellAdapter = new OrderPresllListAdapter(this, result.getResult().getList(), handler);
					listView.setAdapter(presellAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							PresellOrderDetailActivity_.intent(OrderMainActivity.this).extra("orderId", result.getResult().getList().get(position - 1).getID()).startForResult(1);
						}
					});

				} else if (action == 1) {
					this.pageIndex++;
					presellAdapter.getPresellOrders().addAll(result.getResult().getList());
					presellAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {

			pullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);

			dismiss();
		}
	}

	// 取消订单
	@Background
	void orderCancel(String userId, String orderId) {
		try {
			showProgressDialogUi();
			actionResult = clientWrapper.orderCancel(userId, orderId, getField());
			orderCancelUi(actionResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}

	}

	/**
	 * After a successful cancel (code 0) the current tab is reloaded; otherwise the server's
	 * message is shown.
	 */
	@UiThread
	void orderCancelUi(Result actionResult) {
		try {
			if (actionResult.getCode() == 0) {
				Toast.makeText(this, "取消订单成功", Toast.LENGTH_SHORT).show();
				refresh();
			} else {
				Toast.makeText(this, actionResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
		}
	}

	// 确认收货
	@Background
	void orderConfirm(String userId, String orderId) {
		try {
			showProgressDialogUi();
			actionResult = clientWrapper.orderConfirm(userId, orderId, getField());
			orderConfirmUi(actionResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	/**
	 * After a successful confirm (code 0) the current tab is reloaded; otherwise the server's
	 * message is shown.
	 */
	@UiThread
	void orderConfirmUi(Result actionResult) {
		try {
			if (actionResult.getCode() == 0) {
				Toast.makeText(this, "确认收货成功", Toast.LENGTH_SHORT).show();
				refresh();
			} else {
				Toast.makeText(this, actionResult.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
		}
	}

	/**
	 * Maps a tab position to the status code sent to the server. Any other index, such as 7 or
	 * 100, yields -1.
	 */
	int getStatus(int index) {
		int status = -1;
		switch (index) {
		case EXTRA_INDEX_ALL:
			status = STATUS_ALL;
			break;
		case EXTRA_INDEX_UNPAY:
			status = STATUS_UNPAY;
			break;
		case EXTRA_INDEX_UNSEND:
			status = STATUS_UNSEND;
			break;
		case EXTRA_INDEX_UNRECEIVE:
			status = STATUS_UNRECEIVE;
			break;
		case EXTRA_INDEX_UNCOMMENT:
			status = STATUS_UNCOMMENT;
			break;
		case EXTRA_INDEX_PRESELL:
			status = STATUS_PRESELL;
			break;
		}
		return status;
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	/**
	 * Ends the pull indicator only when a pull is in progress, then closes the dialog; no toast is
	 * shown here.
	 */
	@UiThread
	void exceptionDismissUi() {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1 && requestCode == 1) {
			refresh();
		}

		if (resultCode == ACTION_ORDER_CANCAL && requestCode == ACTION_ORDER_CANCAL) {
			Order order = (Order) data.getSerializableExtra("order");
			orderCancel(sharedPreference.getString("USER_ID"), order.getOrderId());
		}

		if (resultCode == ACTION_ORDER_CONFIRM && requestCode == ACTION_ORDER_CONFIRM) {
			Order order = (Order) data.getSerializableExtra("order");
			orderConfirm(sharedPreference.getString("USER_ID"), order.getOrderId());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}

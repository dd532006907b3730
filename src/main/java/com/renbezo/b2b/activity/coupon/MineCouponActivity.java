/*
 * Lists the signed-in user's coupons in three tabs (unused, used, expired), with pull-down to
 * reload and pull-up to page. Tab clicks, the first layout pass and pull-down all go through
 * refresh, which clears the list and requests page 1, while pull-up requests the next page. Each
 * request runs on a background thread and hands its response to a UI-thread step that tags every
 * coupon for the current tab, then either replaces the adapter or appends to it. The adapter posts
 * messages back through the handler to claim a coupon or to open a supplier's search results.
 */
package com.renbezo.b2b.activity.coupon;

import android.graphics.Color;
import android.os.Bundle;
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
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.adapter.CouponMoreAdapter;
import com.renbezo.b2b.application.Constant;
import com.renbezo.b2b.bean.Coupon;
import com.renbezo.b2b.entity.ListResult;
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

@EActivity(R.layout.mine_coupon)
public class MineCouponActivity extends B2BBaseActivity {

	/**
	 * Page last loaded; refresh resets it to 1 and each pull-up page that arrives advances it by one.
	 */
	private int pageIndex = 1;
	/**
	 * Inner list of the pull-to-refresh view; the adapter is set here rather than on the wrapper.
	 */
	private ListView listView;
	
	@ViewById(R.id.title_back)
	ImageView titleBack;
	
	@ViewById(R.id.title_text)
	TextView titleText;// 标题
	
	@ViewById(R.id.mine_coupon_unuse)
	TextView couponUnuse;
	
	@ViewById(R.id.mine_coupon_used)
	TextView couponUsed;
	
	@ViewById(R.id.mine_coupon_expired)
	TextView couponExpired;
	
	@ViewById(R.id.mine_coupon_unuse_line)
	View unuseLine;
	
	@ViewById(R.id.mine_coupon_used_line)
	View usedLine;
	
	@ViewById(R.id.mine_coupon_expired_line)
	View expiredLine;
	
	@ViewById(R.id.mine_coupon_list)
    PullToRefreshListView pullRefreshListView;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	/**
	 * Null until a first page with at least one coupon arrives; later refreshes clear and reuse
	 * its list, so an empty new tab shows an empty list rather than the previous tab's coupons.
	 */
	private CouponMoreAdapter adapter;

	/**
	 * Last response with code 0; the pull-up end check and addState both read it.
	 */
	private Result<ListResult<Coupon>> result;

	/**
	 * Currently selected tab, sent as the status filter and compared against it when a response
	 * returns.
	 */
	private int state = Constant.MineCouponState.MINE_COUPON_UNUSE;

	@Click(R.id.mine_coupon_unuse)
	void couponUnuseClick() {
		unuseLine.setVisibility(View.VISIBLE);
		usedLine.setVisibility(View.GONE);
		expiredLine.setVisibility(View.GONE);
		// Set before refresh so the request and the stale-response check both use the new tab.
		state = Constant.MineCouponState.MINE_COUPON_UNUSE;
		couponUnuse.setTextColor(Color.parseColor("#f14949"));
		couponExpired.setTextColor(Color.parseColor("#333333"));
		couponUsed.setTextColor(Color.parseColor("#333333"));
		refresh();
	}

	@Click(R.id.mine_coupon_expired)
	void couponExpired() {
		unuseLine.setVisibility(View.GONE);
		usedLine.setVisibility(View.GONE);
		expiredLine.setVisibility(View.VISIBLE);
		state = Constant.MineCouponState.MINE_COUPON_EXPIRED;
		couponUnuse.setTextColor(Color.parseColor("#333333"));
		couponExpired.setTextColor(Color.parseColor("#f14949"));
		couponUsed.setTextColor(Color.parseColor("#333333"));
		refresh();
	}

	@Click(R.id.mine_coupon_used)
	void couponUsed() {
		unuseLine.setVisibility(View.GONE);
		usedLine.setVisibility(View.VISIBLE);
		expiredLine.setVisibility(View.GONE);
		state = Constant.MineCouponState.MINE_COUPON_USED;
		couponUnuse.setTextColor(Color.parseColor("#333333"));
		couponExpired.setTextColor(Color.parseColor("#333333"));
		couponUsed.setTextColor(Color.parseColor("#f14949"));
		refresh();
	}
	
	@Click(R.id.title_back)
	void back(){
		finish();
	}

	@AfterViews
	void afterViews() {
		titleText.setText("我的优惠劵");
		titleBack.setVisibility(View.VISIBLE);
		initListView();
		refresh();
	}

	private void initListView() {
		// BOTH enables pull-down (refresh) and pull-up (next page) on the same list.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MineCouponActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MineCouponActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Stops paging once the last response's current count matches its total, e.g. 25
				// of 25 sends no request and only shows the no-more-data toast; the check uses the
				// last successful response, even if it belonged to another tab.
				if (result != null && result.getResult().getCurrentCount() == result.getResult().getCount()) {
					pullRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							pullRefreshListView.onRefreshComplete();
							Toast.makeText(MineCouponActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
						}
					}, 500);
				} else if (adapter == null) {
					// Nothing has been shown yet, so the first page is requested instead.
					refresh();
				} else {
					// The field advances only when the next page arrives, so a failed pull asks for
					// the same page again.
					loadMore(pageIndex + 1);
				}
			}
		});
		listView = pullRefreshListView.getRefreshableView(); // Get Listview
																// from PullToRefresh
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Item taps are ignored here; claiming and using go through the adapter's handler
		// messages.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// The list is emptied in place, so stale rows vanish at once even if the new request fails
		// or returns nothing.
		if (adapter != null) {
			adapter.getCoupons().clear();
			adapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		getMineCouponList(0, sharedPreference.getString("USER_ID"), state, pageIndex);
	}

	/**
	 * Action 1 makes the UI step append instead of replace; the argument shadows the field, which
	 * is left unchanged until the page arrives.
	 */
	public void loadMore(int pageIndex) {
		getMineCouponList(1, sharedPreference.getString("USER_ID"), state, pageIndex);
	}

	@Background
	void getMineCouponList(int action, String userId, int status, int pageIndex) {
		try {
			showProgressDialogUi();
			// The UI step stores it in the field, which addState reads.
			Result<ListResult<Coupon>> response = clientWrapper.getMineCouponList(userId, status, pageIndex);
			// A response for a tab that is no longer selected is dropped.
			if (status != state) {
				return;
			}
			// Only the response for the still-selected tab reaches the UI step.
			getMineCouponListUi(action, response);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void getMineCouponListUi(int action, Result<ListResult<Coupon>> result) {
		try {
			// Code 0 is success; any other code just shows the server message and leaves the list
			// as it is.
			if (result.getCode() == 0) {
				this.result = result;
				// Tags have to be set before the coupons reach the adapter, since rows are drawn
				// from them.
				Result<ListResult<Coupon>> markedResult = addState();
				if (action == 0) {
					// An empty first page creates no adapter, leaving the cleared list (or none)
					// in place.
					if (markedResult.getResult().getList() != null && markedResult.getResult().getList().size() > 0) {
						pageIndex = 1;
						adapter = new CouponMoreAdapter(MineCouponActivity.this, markedResult.getResult().getList(), handler);
						listView.setAdapter(adapter);
					}
				} else if (action == 1) {
					// Safe only because pull-up calls loadMore only when the adapter exists.
					adapter.getCoupons().addAll(markedResult.getResult().getList());
					adapter.notifyDataSetChanged();
					// Advances only on success, e.g. page 1 shown, page 2 requested and arrived,
					// field becomes 2.
					pageIndex++;
				}
			} else {
				Toast.makeText(MineCouponActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			// Runs on success and on a server error alike, so the dialog closes and the pull
			// spinner stops either way.
			dismiss();
			pullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
	}
	/**
	 * Passed to the adapter; what 1 claims the coupon at the bundled position, what 2 opens that
	 * coupon's supplier search.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 领取优惠券
			case 1:
				Bundle bundle = msg.getData();
				int position = bundle.getInt("position");
				String couponId = bundle.getString("couponId");
				List<Coupon> coupons = adapter.getCoupons();
				if (coupons != null && coupons.size() > 0) {
					// The claim runs in the background and marks the row when the server accepts
					// it.
					receiveCoupon(sharedPreference.getString("USER_ID"), couponId, position);
				}
				break;
			// 去使用优惠券
			case 2:
				// The position is an index into the adapter's current list, so it must come from
				// the rows now shown.
				SearchResultActivity_.intent(MineCouponActivity.this).extra("supplierId", adapter.getCoupons().get(msg.getData().getInt("position")).getSupplierId())
						.extra("keyVal", "").extra("from", "-1").start();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Background
	void receiveCoupon(String userId, String id, int position) {
		try {
			showProgressDialogUi();
			// The response is passed on unchecked; the UI step decides success by its code.
			Result result = clientWrapper.receiveCoupon(userId, id);
			receiveCouponUi(result,position);
		} catch (JSONException e) {
			receiveCouponFailUi();
			e.printStackTrace();
		} catch (Exception e) {
			receiveCouponFailUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void receiveCouponFailUi() {
		dismiss();
		Toast.makeText(this, "领取失败", Toast.LENGTH_LONG).show();
	}

	@UiThread
	void receiveCouponUi(Result result,int position) {
		try {
			if (result.getCode() == 0) {
				List<Coupon> coupons = adapter.getCoupons();
				if (coupons != null && coupons.size() > 0) {
					// Sets the same tag addState gives to coupons whose flag is "1", so the row
					// redraws in that state.
					coupons.get(position).setIsReceive("1");
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(MineCouponActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			dismiss();
		}
	}
	
	/**
	 * 给优惠劵添加状态
	 * 0-表示未使用，1-表示已使用，2-表示已过期
	 */
	private Result<ListResult<Coupon>> addState(){
		// Reads the field, so callers must store the response first, as getMineCouponListUi does.
		List<Coupon> coupons = result.getResult().getList();
		switch (state) {
		// On the unused tab the tag comes from each coupon's flag; the other tabs tag every coupon
		// with one fixed value.
		case Constant.MineCouponState.MINE_COUPON_UNUSE:
			for (int i = 0; i < coupons.size(); i++) {
				if ("1".equals(coupons.get(i).getFLAG())) {
					// 已领取
					coupons.get(i).setIsReceive("1");
				}
				else {
					// 未领取
					coupons.get(i).setIsReceive("0");
				}
			}
			break;
		case Constant.MineCouponState.MINE_COUPON_USED:
			for(int i = 0; i < coupons.size(); i++){
				coupons.get(i).setIsReceive("4");
			}
			break;
		case Constant.MineCouponState.MINE_COUPON_EXPIRED:
			for(int i = 0; i < coupons.size(); i++){
				coupons.get(i).setIsReceive("3");
			}
			break;
		default:
			break;
		}
		// The list is modified in place and the same response object is returned.
		result.getResult().setList(coupons);
		return result;
	}
	
	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}
	
	@UiThread
	void exceptionDismissUi() {
		dismiss();
		// The dialog always closes, but the spinner is stopped only if a pull started this load.
		if (pullRefreshListView.isRefreshing()) {
			pullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
	}
}

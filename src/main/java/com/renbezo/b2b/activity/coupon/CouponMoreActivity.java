/*
 * Shows coupon lists in two modes: a flash-sale mode with three day tabs, all loaded by one
 * request, and a category mode whose list is paged and narrowed by three toggle filters. The
 * flash-sale request also supplies the category names, which fill a horizontal tab strip and a
 * grid in a drop-down panel; a strip tab or grid row picks the mode and category. Each network
 * call runs on a background thread and passes its result to a paired UI-thread method. That method
 * builds or extends the list adapter, then closes the progress dialog and the pull-to-refresh
 * indicator. The list adapter is given a Handler whose messages claim a coupon or open its
 * supplier's goods.
 */
package com.renbezo.b2b.activity.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.adapter.CouponMoreAdapter;
import com.renbezo.b2b.adapter.CouponMoreCategoryAdapter;
import com.renbezo.b2b.bean.Coupon;
import com.renbezo.b2b.bean.CouponCategory;
import com.renbezo.b2b.bean.CouponInfo;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.renbezo.core.views.MyGridView;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * Listens for clicks on the category tabs it builds at run time; the other views are bound and
 * wired through the annotations.
 */
@EActivity(R.layout.coupon_more)
public class CouponMoreActivity extends B2BBaseActivity implements View.OnClickListener{
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	@ViewById(R.id.title_text)
	TextView titleText;
	@ViewById(R.id.coupon_more_filter_a)
	TextView filterA;
	@ViewById(R.id.coupon_more_filter_b)
	TextView filterB;
	@ViewById(R.id.coupon_more_filter_c)
	TextView filterC;
	@ViewById(R.id.coupon_more_day1)
	TextView day1;
	@ViewById(R.id.coupon_more_day2)
	TextView day2;
	@ViewById(R.id.coupon_more_day3)
	TextView day3;
	@ViewById(R.id.coupon_more_line1)
	View line1;
	@ViewById(R.id.coupon_more_line2)
	View line2;
	@ViewById(R.id.coupon_more_line3)
	View line3;
	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.coupon_more_horizontal_inner_layout)
	LinearLayout horizontalLayout;
	@ViewById(R.id.coupon_more_list)
	PullToRefreshListView pullToRefreshListView;
	@ViewById(R.id.coupon_more_horizontal_scroll)
	HorizontalScrollView horizontalScrollView;
	@ViewById(R.id.coupon_more_select_layout)
	LinearLayout selectLayout;
	@ViewById(R.id.coupon_more_horizontal_gird)
	MyGridView gridView;
	@ViewById(R.id.coupon_more_seckill_layout)
	LinearLayout seckillLayout;
	@ViewById(R.id.coupon_more_seckill_name)
	TextView seckillName;
	@ViewById(R.id.coupon_more_seckill_time_filter_layout)
	LinearLayout seckillTimeFilterLayout;
	@ViewById(R.id.coupon_more_category_filter_layout)
	LinearLayout categoryFilterLayout;
	/**
	 * Id of the chosen category, sent with every category page request; "" is the id given to the
	 * added "全部" entry.
	 */
	private String cateId = "";
	private boolean isSeckillChecked = true;
	/**
	 * Last responses, written on the background thread; couponResult is read by the pull handler
	 * to tell whether every item has been loaded.
	 */
	private Result<CouponInfo> result;
	private Result<ListResult<Coupon>> couponResult;
	private CouponMoreAdapter couponMoreAdapter;
	private CouponMoreCategoryAdapter couponMoreCategoryAdapter;
	private List<CouponCategory> categoryList;
	private ListView listView;
	/**
	 * Filter states sent as strings; each is -1 when off and 1, 2 or 3 when its filter is on, so
	 * only filter B on sends "-1", "2", "-1".
	 */
	private int wiStatus = -1;
	private int leStatus = -1;
	private int tiStatus = -1;
	/**
	 * Number of the last category page shown; refresh resets it to 1 and only a successful
	 * load-more raises it.
	 */
	private int pageIndex = 1;
	@Click({R.id.title_back})
	void back() {
		finish();
	}
	@Click({R.id.coupon_more_seckill_layout})
	void seckillLayoutClick() {
		// Scrolls the strip back to its start, since moveToPosition(0) sums no widths.
		moveToPosition(0);
		setHorizontalChildUnChecked();
		seckillName.setTextColor(Color.parseColor("#F04A49"));
		seckillTimeFilterLayout.setVisibility(View.VISIBLE);
		categoryFilterLayout.setVisibility(View.GONE);
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.GONE);
		day1.setTextColor(Color.parseColor("#F04A49"));
		day2.setTextColor(Color.parseColor("#ffffff"));
		day3.setTextColor(Color.parseColor("#ffffff"));
		// Reloads the whole flash-sale response and shows day 0, which also rebuilds the tab strip
		// and the grid.
		couponSeckill(sharedPreference.getString("USER_ID"), 0);
		isSeckillChecked = true;
		// Flash-sale lists are not paged, so pulling is turned off.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	@Click(R.id.coupon_more_filter_a)
	void filterAClick() {
		// Each filter toggles between -1 and its own code and restarts paging from page 1; the
		// other filters keep their state.
		if(wiStatus == 1) {
			wiStatus = -1;
			setFilterUnChecked(filterA);
		} else {
			wiStatus = 1;
			setFilterChecked(filterA);
		}
		refresh();
	}
	@Click(R.id.coupon_more_filter_b)
	void filterBClick() {
		if(leStatus == 2) {
			leStatus = -1;
			setFilterUnChecked(filterB);
		} else {
			leStatus = 2; 
			setFilterChecked(filterB);
		}
		refresh();
	}
	@Click(R.id.coupon_more_filter_c)
	void filterCClick() {
		if(tiStatus == 3) {
			tiStatus = -1;
			setFilterUnChecked(filterC);
		} else {
			tiStatus = 3; 
			setFilterChecked(filterC);
		}
		refresh();
	}
	
	/**
	 * Empties the shown list at once so old rows don't stay while page 1 of the new query loads;
	 * action 0 makes the UI method replace the adapter.
	 */
	private void refresh(){
		if(couponMoreAdapter != null){
			couponMoreAdapter.getCoupons().clear();
			couponMoreAdapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		getCouponCategoryMore(sharedPreference.getString("USER_ID"),cateId,""+wiStatus,""+leStatus,""+tiStatus,""+pageIndex,0);
	}
	
	private void loadMore(){
		// The first load-more asks for page 2; pageIndex keeps the number of the last page that
		// arrived, so a failed load-more is asked for again.
		getCouponCategoryMore(sharedPreference.getString("USER_ID"),cateId,""+wiStatus,""+leStatus,""+tiStatus,""+(pageIndex + 1),1);
	}
	@Click({R.id.coupon_more_day1})
	void day1Layout() {
		// Skips the reload when this day tab is already underlined.
		if(line1.getVisibility() != View.VISIBLE) {
			line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			day1.setTextColor(Color.parseColor("#F04A49"));
			day2.setTextColor(Color.parseColor("#ffffff"));
			day3.setTextColor(Color.parseColor("#ffffff"));
			// dayIndex 0, 1 or 2 picks the couponInfoList, otherOneDay or otherTwoDay list in
			// couponSeckillUi.
			couponSeckill(sharedPreference.getString("USER_ID"), 0);
		}
	}
	@Click({R.id.coupon_more_day2})
	void day2Layout() {
		if(line2.getVisibility() != View.VISIBLE) {
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.VISIBLE);
			line3.setVisibility(View.GONE);
			day1.setTextColor(Color.parseColor("#ffffff"));
			day2.setTextColor(Color.parseColor("#F04A49"));
			day3.setTextColor(Color.parseColor("#ffffff"));
			couponSeckill(sharedPreference.getString("USER_ID"), 1);
		}
	}
	@Click({R.id.coupon_more_day3})
	void day3Layout() {
		if(line3.getVisibility() != View.VISIBLE) {
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			line3.setVisibility(View.VISIBLE);
			day1.setTextColor(Color.parseColor("#ffffff"));
			day2.setTextColor(Color.parseColor("#ffffff"));
			day3.setTextColor(Color.parseColor("#F04A49"));
			couponSeckill(sharedPreference.getString("USER_ID"), 2);
		}
	}
	
	private void setFilterUnChecked(TextView textView){
		textView.setBackgroundResource(R.drawable.coupon_default_selector);
		textView.setTextColor(Color.parseColor("#ffffff"));
	}
	
	private void setFilterChecked(TextView textView){
		textView.setBackgroundResource(R.drawable.coupon_checked_selector);
		textView.setTextColor(Color.parseColor("#F04A49"));
	}
	
	
	@Click(R.id.coupon_more_down)
	void visibleSelectLayout() {
		// The panel holding the category grid is opened here and closed by any of three other
		// views.
		selectLayout.setVisibility(View.VISIBLE);
	}
	@Click(R.id.coupon_more_down_2)
	void coupon_more_down_2() {
		selectLayout.setVisibility(View.GONE);
	}
	@Click(R.id.coupon_more_down_2_text)
	void coupon_more_down_2_text() {
		selectLayout.setVisibility(View.GONE);
	}
	@Click(R.id.coupon_more_select_layout_close)
	void coupon_more_select_layout_close() {
		selectLayout.setVisibility(View.GONE);
	}
	/**
	 * Message 1 is a claim request carrying the adapter position and the couponId. It is ignored
	 * while the list is empty. Message 2 (a claimed coupon) opens the goods of its supplier.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				int position = data.getInt("position");
				String couponId = data.getString("couponId");
				List<Coupon> coupons = couponMoreAdapter.getCoupons();
				if(coupons != null && coupons.size() > 0)
					receiveCoupon(sharedPreference.getString("USER_ID"),couponId,position);
				break;
			case 2:
				// The position is looked up in the adapter's current list, so it must still point
				// at the row that sent the message.
				SearchResultActivity_.intent(CouponMoreActivity.this).extra("supplierId", couponMoreAdapter.getCoupons().get(msg.getData().getInt("position")).getSupplierId())
						.extra("keyVal", "").extra("from", "-1").start();
				break;

			default:
				break;
			}
			
			super.handleMessage(msg);
		};
	};
	/**
	 * 初始化ListView对象
	 */
	private void initListView() {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(CouponMoreActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				//判断是否已经加载全部
				if(couponResult != null && couponResult.getResult().getCurrentCount() == couponResult.getResult().getCount()){
					Toast.makeText(CouponMoreActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
					pullToRefreshListView.postDelayed(new Runnable() {
						public void run() {
							pullToRefreshListView.onRefreshComplete();
						}
					}, 500);
				}else if(couponMoreAdapter == null){
					refresh();
				}else{
					loadMore();
				}
				
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	@AfterViews
	void afterViews() {
		// Starts in flash-sale mode, which is not paged.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		titleText.setText("优惠券");
		titleBack.setVisibility(View.VISIBLE);
		initListView();
		// The first flash-sale load also supplies the categories for the strip and the grid.
		couponSeckill(sharedPreference.getString("USER_ID"),0);
	}
	
	private void createHorizontalChildren(List<CouponCategory> categoryList) {
		// Every flash-sale load rebuilds the tabs, so the old ones are removed first.
		horizontalLayout.removeAllViews();
		for (int i = 0; i < categoryList.size(); i++) {
			TextView textView = new TextView(this);
			textView.setPadding(20, 0, 20, 0);
			// The id is the tab's index, which onClick passes on as an index into both the strip
			// and categoryList.
			textView.setId(i);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			textView.setText(categoryList.get(i).getCategory());
			textView.setTextColor(Color.parseColor("#333333"));
			horizontalLayout.addView(textView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			textView.setOnClickListener(this);
		}
	}
	@Background
	void couponSeckill(String userId,int dayIndex) {
		try {
			// showProgressDialogUi and the Ui methods post to the main thread, so this method
			// itself only makes the network call.
			showProgressDialogUi();
			result = clientWrapper.otbMsList(userId);
			couponSeckillUi(result,dayIndex);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	@UiThread
	void couponSeckillUi(Result<CouponInfo> result,int dayIndex) {
		try {
			// A non-zero code shows the server message and leaves the current lists and adapters
			// as they are.
			if(result.getCode() == 0) {
				categoryList = result.getResult().getCategoryList();
				CouponCategory couponCategory = new CouponCategory();
				couponCategory.setCategory("全部");
				couponCategory.setId("");
				// The added "全部" entry with id "" sits at index 0, so strip index i matches
				// categoryList index i; with server categories X and Y the strip reads 全部, X, Y.
				categoryList.add(0, couponCategory);
				createHorizontalChildren(categoryList);
				day1.setText(result.getResult().getCTime1());
				day2.setText(result.getResult().getCTime2());
				day3.setText(result.getResult().getCTime3());
				// The adapter puts its "秒杀" row into the list it gets, so it gets a copy and the strip
				// indexes stay those of categoryList.
				couponMoreCategoryAdapter = new CouponMoreCategoryAdapter(this,
						new ArrayList<CouponCategory>(categoryList));
				gridView.setAdapter(couponMoreCategoryAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectLayout.setVisibility(View.GONE);
						// Grid row 0 is the adapter's "秒杀" row, so row p maps to strip index p -
						// 1; row 1 is "全部".
						if(position == 0) {
							moveToPosition(0);
							setHorizontalChildUnChecked();
							seckillName.setTextColor(Color.parseColor("#F04A49"));
							seckillTimeFilterLayout.setVisibility(View.VISIBLE);
							categoryFilterLayout.setVisibility(View.GONE);
							isSeckillChecked = true;
							pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
							line1.setVisibility(View.VISIBLE);
							line2.setVisibility(View.GONE);
							line3.setVisibility(View.GONE);
							day1.setTextColor(Color.parseColor("#F04A49"));
							day2.setTextColor(Color.parseColor("#ffffff"));
							day3.setTextColor(Color.parseColor("#ffffff"));
							couponSeckill(sharedPreference.getString("USER_ID"),0);
						} else{
							moveToPosition(position - 1);
							// setHorizontalChildChecked sets cateId, switches to category mode and
							// reloads page 1.
							setHorizontalChildChecked(position - 1);
							seckillTimeFilterLayout.setVisibility(View.GONE);
							categoryFilterLayout.setVisibility(View.VISIBLE);
						}
					}
				});
				// Any other dayIndex keeps the previous adapter, which is then set on the list
				// again.
				switch (dayIndex) {
				case 0:
					couponMoreAdapter = new CouponMoreAdapter(this, result.getResult().getCouponInfoList(),handler);
					break;
				case 1:
					couponMoreAdapter = new CouponMoreAdapter(this, result.getResult().getOtherOneDay(),handler);
					break;
				case 2:
					couponMoreAdapter = new CouponMoreAdapter(this, result.getResult().getOtherTwoDay(),handler);
					break;
				default:
					break;
				}
				listView.setAdapter(couponMoreAdapter);
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		finally{
			// Runs on a non-zero code and on exceptions too, so the dialog and the refresh
			// indicator are closed on every way out.
			dismiss();
			pullToRefreshListView.postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
		
	}
	@Background
	void getCouponCategoryMore(String userId,String cateId,String wiStatus,String leStatus,String tiStatus,String pageIndex,int action){
		try {
			showProgressDialogUi();
			// The response is stored in the field before the UI method runs, so the pull handler's
			// end-of-list check uses the newest page.
			couponResult = clientWrapper.otbList(userId, cateId, wiStatus, leStatus, tiStatus, pageIndex);
			getCouponCategoryMoreUi(couponResult, action);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
		
	}
	@UiThread
	void getCouponCategoryMoreUi(Result<ListResult<Coupon>> couponResult,int action) {
		try {
			if(couponResult.getCode() == 0) {
				// Action 0 replaces the adapter with page 1; action 1 appends the page to the
				// current adapter's list and only then counts the page as loaded.
				if(action == 0){
					couponMoreAdapter = new CouponMoreAdapter(this, couponResult.getResult().getList(),handler);
					listView.setAdapter(couponMoreAdapter);
				}else if(action == 1){
					// After the first successful load-more pageIndex is 2, so the next load-more
					// asks for page 3.
					this.pageIndex++;
					couponMoreAdapter.getCoupons().addAll(couponResult.getResult().getList());
					couponMoreAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, couponResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		finally{
			dismiss();
			pullToRefreshListView.postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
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
		// Only an active pull is ended, so a load started by a click leaves the indicator alone.
		if(pullToRefreshListView.isRefreshing()){
			pullToRefreshListView.postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
		dismiss();
	}
	
	@Override
	public void onClick(View v) {
		// v is a strip tab, whose id is its index.
		moveToPosition(v.getId());
		setHorizontalChildChecked(v.getId());
	}
	private void setHorizontalChildChecked(int position) {
		// Clears every tab's colour first so only the chosen tab is highlighted.
		setHorizontalChildUnChecked();
		TextView textView = (TextView)horizontalLayout.getChildAt(position);
		textView.setTextColor(Color.parseColor("#F04A49"));
		seckillName.setTextColor(Color.parseColor("#333333"));
		seckillTimeFilterLayout.setVisibility(View.GONE);
		categoryFilterLayout.setVisibility(View.VISIBLE);
		isSeckillChecked = false;
		// Index 0 yields "" from the added "全部" entry.
		cateId = categoryList.get(position).getId();
		// In category mode, pulling from the end loads the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		refresh();
	}
	
	private void setHorizontalChildUnChecked() {
		for(int i=0;i<horizontalLayout.getChildCount();i++) {
			TextView textView = (TextView)horizontalLayout.getChildAt(i);
			textView.setTextColor(Color.parseColor("#333333"));
		}
	}
	private void moveToPosition(int position) {
		int totalWidth = 0;
		// Sums the natural widths of tabs 0 to position - 2 so the chosen tab ends up second from
		// the left; position 3 scrolls past tabs 0 and 1. For positions 0 and 1 the loop is empty
		// and the strip returns to its start. Widths include the 20-pixel side padding set in
		// createHorizontalChildren.
		for(int i=0;i<=position - 2;i++) {
			TextView textView = (TextView)horizontalLayout.getChildAt(i);
			// UNSPECIFIED specs let each tab report the full width of its text whatever its
			// current layout.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			textView.measure(w, h);
			int width = textView.getMeasuredWidth();
			totalWidth += width;
		}
		horizontalScrollView.scrollTo(totalWidth, 0);
	}
	
	@Background
	void receiveCoupon(String userId,String couponId,int position) {
		try {
			showProgressDialogUi();
			// Only the code and the message of this result are used.
			Result result = clientWrapper.receiveCoupon(userId,couponId);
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
			if(result.getCode() == 0) {
				List<Coupon> coupons = couponMoreAdapter.getCoupons();
				if(coupons != null && coupons.size() > 0){
					// Marks the claimed row by setting isReceive to "1" and redraws; position is
					// the one carried by the claim message.
					coupons.get(position).setIsReceive("1");
					couponMoreAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		finally{
			dismiss();
		}
		
	}
}

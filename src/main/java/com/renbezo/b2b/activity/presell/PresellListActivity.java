/*
 * Shows a paged, pull-to-refresh list of presale goods that the user can narrow by category, parts
 * brand, car brand, series and model, and price order. Every filter choice is kept in activity
 * fields. refresh() clears the list and asks for page 1, and pulling up asks for the next page
 * through loadMore. Network calls run on background threads and pass their replies to @UiThread
 * methods, which fill adapters, show error codes as toasts and dismiss the progress dialog. The
 * category and brand panels fetch their options only when no filled adapter exists yet, and
 * opening one panel closes the other.
 */
package com.renbezo.b2b.activity.presell;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.PartsBrandAdapter;
import com.renbezo.b2b.adapter.PartsCategoryAdapter;
import com.renbezo.b2b.adapter.PresellListAdapter;
import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.CategoryOne;
import com.renbezo.b2b.bean.PartsBrand;
import com.renbezo.b2b.bean.Presell;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.ListResultOther;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.views.CarsBrandFilter;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.renbezo.core.views.MyGridView;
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

@EActivity(R.layout.presell_list)
public class PresellListActivity extends B2BBaseActivity {
	
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	
	@ViewById(R.id.title_back)
	ImageView back;
	
	@ViewById(R.id.title_text)
	TextView title;
	
	@ViewById(R.id.presell_list_list)
	PullToRefreshListView pullRefreshListView;
	
	
	@ViewById(R.id.presell_list_data_null)
	LinearLayout dataNullLayout;
	
	@Click(R.id.title_back)
	void back(){
		finish();
	}
	
	@AfterViews
	void afterViews(){
		title.setText("预售商品");
		back.setVisibility(View.VISIBLE);
		// Listeners are set before the first load so that pulls and taps work as soon as rows
		// appear.
		initListView();
		if(presellListAdapter != null){
		presellListAdapter.getList().clear();
		presellListAdapter.notifyDataSetChanged();
		}
		// Starts the first page with every filter id empty and sort at 0.
		refresh();
	}
	
	/**
	 * Last page appended to the list: 1 after a refresh, raised by searchListUi for each extra
	 * page that arrives. For example, after two successful pull-ups it is 3, so the next pull-up
	 * asks for page 4.
	 */
	private int pageIndex = 1;
	private ListView listView;
	
	@ViewById(R.id.presell_list_category)
	TextView categorySearch;
	@ViewById(R.id.presell_list_brand)
	TextView brandSearch;
	@ViewById(R.id.presell_list_price_sort)
	TextView priceSort;
	@ViewById(R.id.presell_list_price_sort_arrow)
	ImageView priceArrow;
	boolean isPriceUp = true;
	@ViewById(R.id.presell_list_criteria_layout)
	LinearLayout searchCriteriaLayout;
	
	@Click(R.id.presell_list_category)
	void categoryList(){
		// Only one selection panel is open at a time, so the brand panel is shut before the
		// category panel toggles.
		closeBrandSelectionLayout();
		if(categorySelectionLayout.getVisibility() == View.VISIBLE){
			closeCategorySelectionLayout();
		}else{
			// Reuses the grid built by categoryUi when it has entries; otherwise it fetches the
			// operator's categories, and categoryUi opens the panel when they arrive.
			if(partsCategoryAdapter != null && partsCategoryAdapter.getPartsCategoryList() != null && partsCategoryAdapter.getPartsCategoryList().size() > 0){
				categorySelectionLayout.setVisibility(View.VISIBLE);
			}else{
				getCategoryList(sharedPreference.getString("OPERATOR_ID"));
			}
		}
	}
	
	@ViewById(R.id.presell_list_category_selection_layout)
	LinearLayout categorySelectionLayout;
	@ViewById(R.id.presell_list_category_selection)
	MyGridView categorySelectionGrid;
	@ViewById(R.id.presell_list_category_selection_reset)
	Button categorySelectionReset;
	@ViewById(R.id.presell_list_category_selection_sure)
	Button categorySelectionSure;
	
	@Click(R.id.presell_list_category_selection_reset)
	void categorySelectionReset(){
		// clearChecked returns the id to keep, so cjmCageId follows the adapter's cleared state;
		// nothing reloads until the confirm button calls refresh.
		cjmCageId = partsCategoryAdapter.clearChecked();
	}
	
	@Click(R.id.presell_list_category_selection_sure)
	void categorySelectionSure(){
		closeCategorySelectionLayout();
		// Applies the chosen category by reloading from page 1.
		refresh();
	}
	
	@Click(R.id.presell_list_category_selection_close)
	void categorySelectionClose(){
		closeCategorySelectionLayout();
	}

	@Click(R.id.presell_list_brand)
	void brandList(){
		closeCategorySelectionLayout();
		if(brandSelectionLayout.getVisibility() == View.VISIBLE){
			closeBrandSelectionLayout();
		}else{
			if(partsBrandAdapter != null && partsBrandAdapter.getPartsBrandList() != null && partsBrandAdapter.getPartsBrandList().size() > 0){
				brandSelectionLayout.setVisibility(View.VISIBLE);
			}else{
				// Brand options are requested for the current threeCageId, and
				// partsBrandListUithread opens the panel when they arrive.
				getPartsBrandList(sharedPreference.getString("OPERATOR_ID"),threeCageId);
			}
		}
	}
	
	@ViewById(R.id.presell_list_brand_selection_layout)
	LinearLayout brandSelectionLayout;
	@ViewById(R.id.presell_list_brand_selection)
	MyGridView brandSelectionGrid;
	@ViewById(R.id.presell_list_brand_selection_reset)
	Button brandSelectionReset;
	@ViewById(R.id.presell_list_brand_selection_sure)
	Button brandSelectionSure;
	
	private PartsCategoryAdapter partsCategoryAdapter;
	
	private PartsBrandAdapter partsBrandAdapter;
	
	@Click(R.id.presell_list_brand_selection_reset)
	void brandSelectionReset(){
		brandId = partsBrandAdapter.clearChecked();
	}
	
	@Click(R.id.presell_list_brand_selection_sure)
	void brandSelectionSure(){
		closeBrandSelectionLayout();
		refresh();
	}
	
	@Click(R.id.presell_list_brand_selection_close)
	void brandSelectionClose(){
		closeBrandSelectionLayout();
	}
	
	@Click(R.id.presell_list_price_sort)
	void priceSort(){
		// While the brand panel is open, a tap only closes it and the sort order stays as it was.
		if(brandSelectionLayout.getVisibility() == View.VISIBLE){
			closeBrandSelectionLayout();
		}else{
			priceSort.setTextColor(getResources().getColor(com.renbezo.core.R.color.red));
			// Any value other than 3, including the starting 0, switches to 3, so the first tap
			// gives ascending order; later taps alternate between 3 and 2.
			if(sort != 3){
				sort = 3;//升序
				priceArrow.setImageResource(R.mipmap.blue_arrow_up);
			}else{
				sort = 2;//降序
				priceArrow.setImageResource(R.mipmap.blue_arrow_down);
			}
			priceArrow.setVisibility(View.VISIBLE);
			// The empty view is hidden before the new request, and searchListUi shows it again if
			// page 1 is still empty.
			dataNullLayout.setVisibility(View.GONE);
			refresh();
		}
	}
	
	private PresellListAdapter presellListAdapter;
	
	private void initListView(){
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
		// page.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						PresellListActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				refresh();
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						PresellListActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Load the next page unless everything is already loaded
				if(result != null &&  result.getResult().getCurrentCount() == result.getResult().getCount()){
					// result holds the reply from the latest search. When its current count equals
					// its total count, no request is made, and the pending pull is closed after
					// 500 ms with a toast.
					pullRefreshListView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							pullRefreshListView.onRefreshComplete();
							Toast.makeText(PresellListActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
						}
					},500);
				}else if(presellListAdapter == null){
					// With no adapter yet, because no search has returned rows, a pull-up starts
					// from page 1 instead.
					refresh();
				}else{
					// pageIndex advances once the next page has loaded; refresh resets it to 1.
					loadMore(pageIndex + 1);
				}
			}

		});
		
		// searchListUi sets adapters on this inner ListView.
		listView = pullRefreshListView.getRefreshableView();
		
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position counts the list's header row, so subtracting 1 maps the tapped row
				// into the adapter's list, which holds every page loaded.
				PresellDetailActivity_.intent(PresellListActivity.this).extra("comId", presellListAdapter.getList().get(position - 1).getID()).start();
			}

		});
		
	}
	
	@Click(R.id.presell_list_car_brand_filter)
	void brandFilter(){
		// As in priceSort, an open brand panel is only closed by this tap.
		if(brandSelectionLayout.getVisibility() == View.VISIBLE){
			closeBrandSelectionLayout();
		}else{
				// A car brand list already fetched is shown again from carBrandResult without
				// another request.
				if(carBrandResult != null && carBrandResult.getResult() != null && carBrandResult.getResult().size() > 0){
					carsBrandUithread(carBrandResult);
				}else{
					getCarsBrand();
				}
		}
	}
	
	@ViewById(R.id.carsBrandFilter)
	CarsBrandFilter carsBrandFilter;
	

	/**
	 * onPullUpToRefresh compares this reply's current and total counts to decide whether more
	 * pages exist.
	 */
	private Result<ListResult<Presell>> result;
	private ListResultOther<CarbrandList> carBrandResult;
	
	/**
	 * Every path out of this method ends in a dismiss: searchListUi on success, or
	 * exceptionDismissUi on any exception. showProgressDialogUi is posted to the UI thread,
	 * because this runs on a background thread. Searches run one at a time, so replies reach
	 * the list in the order they were started.
	 */
	@Background(serial = "presellSearch")
	void getSearchOtbCommodity(int action,String userId, String keyVal, String orgId, String cjmCageId, String productCageId,
			String threeCageId, String brandId, String carBrandId,
			String carSeriesId, String carModelId, int type, int pageIndex){
		try {
			showProgressDialogUi();
			System.out.println("****************搜索参数start****************");
			// The keyword is sent as an empty string, the sort value goes in the type slot, and
			// pageIndex selects the page.
			result = clientWrapper.getSearchOtbCommodity(userId, "", orgId, cjmCageId, productCageId, threeCageId, brandId, carBrandId, carSeriesId, carModelId, type, pageIndex, getField(), "");
			System.out.println("userId -->" +userId);
			System.out.println("orgId -->" +orgId);
			System.out.println("cjmCageId-->" +cjmCageId);
			System.out.println("productCageId-->" +productCageId);
			System.out.println("threeCageId-->" +threeCageId);
			System.out.println("carBrandId-->" +carBrandId);
			System.out.println("carSeriesId-->" +carSeriesId);
			System.out.println("carModelId-->" +carModelId);
			System.out.println("brandId-->" +brandId);
			System.out.println("sort -->" + sort );
			System.out.println("****************搜索参数end****************");
			// The reply is stored in the result field before it is handed over, so the next
			// pull-up check sees this page's counts.
			searchListUi(action,result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch(Exception e){
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	@UiThread
	void searchListUi(int action,Result<ListResult<Presell>> result){
		try {
			// A nonzero code is shown as a toast and leaves the list as it was.
			if (result.getCode() == 0) {
				List<Presell> list = result.getResult().getList();
				// action 0 comes from refresh and replaces the list; action 1 comes from loadMore
				// and appends to it.
				if(action == 0){
				if(list != null && list.size() > 0){
					// A new adapter replaces the old one, and pageIndex restarts at 1.
					pageIndex = 1;
					presellListAdapter = new PresellListAdapter(this, list);
					listView.setAdapter(presellListAdapter);
					dataNullLayout.setVisibility(View.GONE);
				}else{
					// An empty first page keeps the adapter that refresh already cleared and shows
					// the empty view.
					dataNullLayout.setVisibility(View.VISIBLE);
				}
				}else if(action == 1){
					// pageIndex rises only when a page has arrived, so a failed load asks for the
					// same page on the next pull. For example, page 2 arriving moves pageIndex
					// from 1 to 2.
					pageIndex++;
					presellListAdapter.getList().addAll(list);
					presellListAdapter.notifyDataSetChanged();
				}
			}else{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}finally{
			// Runs even if the update above throws, so the dialog and the pull indicator are
			// always closed.
			dismiss();
			pullRefreshListView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			},500);
		}
	}
	
	/**
	 * Current filter state. refresh and loadMore read these fields at call time, so a tap in a
	 * panel only changes what the next request sends. All start empty, and sort stays 0 until the
	 * price header is tapped.
	 */
	private String keyVal = "";
	private String cjmCageId = "";
	private String productCageId = "";
	private String threeCageId="";
	private String carBrandId = "";
	private String carSeriesId = "";
	private String carModelId = "";
	private String brandId = "";
	private int sort = 0;
	private String from = "";
	
	public void refresh() {
		// Clearing the old rows at once empties the screen while page 1 loads.
		if(presellListAdapter != null){
			presellListAdapter.getList().clear();
			presellListAdapter.notifyDataSetChanged();
			}
		pageIndex = 1;
		
		// Always asks for page 1 with action 0, so searchListUi builds a new adapter.
		getSearchOtbCommodity(0,sharedPreference.getString("USER_ID"),
				"", sharedPreference.getString("OPERATOR_ID"),cjmCageId, productCageId, threeCageId,
				brandId, carBrandId, carSeriesId, carModelId, sort, 1);
	}

	/**
	 * The caller chooses the page number; pageIndex itself is raised only in searchListUi, once
	 * the page arrives.
	 */
	public void loadMore(int pageIndex) {
		getSearchOtbCommodity(1,sharedPreference.getString("USER_ID"),
				"", sharedPreference.getString("OPERATOR_ID"),cjmCageId, productCageId, threeCageId,
				brandId, carBrandId, carSeriesId, carModelId, sort, pageIndex);
	}
	
	@Background
	void getCarsBrand(){
		try {
			showProgressDialogUi();
			// Kept in carBrandResult so brandFilter can reopen the filter without another request.
			carBrandResult = clientWrapper.getCarsFilter(getField());
			carsBrandUithread(carBrandResult);
		}catch(JSONException e){
			exceptionDismissUi();
			e.printStackTrace();
		}catch(Exception e){
			exceptionDismissUi();
			e.printStackTrace();
		}
		
	}
	
	@UiThread
	void carsBrandUithread(ListResultOther<CarbrandList> carBrandResult){
		try {
			if (carBrandResult.getCode() == 0) {
				carsBrandFilter
				.setVisibility(View.VISIBLE);
				// handler is passed to the filter view, so its messages reach handleMessage, which
				// updates the car filters and reloads.
				carsBrandFilter.show(
						carBrandResult.getResult(), handler);
			} else {
				Toast.makeText(this,
						carBrandResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		}finally{
			dismiss();
		}
		
	}
	
	@Background
	void getPartsBrandList(String orgId, String threeCateId){
		try {
			showProgressDialogUi();
			partsBrandResult = clientWrapper.getPartsBrandList(orgId, threeCateId, getField());
			partsBrandListUithread(partsBrandResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		}catch(Exception e){
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	private ListResultOther<PartsBrand> partsBrandResult;
	
	@UiThread
	void partsBrandListUithread(ListResultOther<PartsBrand> partsBrandResult){
		try {
			// The brand header turns red whether or not the request succeeded;
			// closeBrandSelectionLayout turns it grey again.
			brandSearch.setTextColor(getResources().getColor(com.renbezo.core.R.color.red));
			if (partsBrandResult.getCode() == 0) {
				partsBrandAdapter=new PartsBrandAdapter(this,
						partsBrandResult.getResult());
				brandSelectionGrid.setAdapter(partsBrandAdapter);
				brandSelectionLayout.setVisibility(View.VISIBLE);
				
				brandSelectionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// Each tap lets the adapter mark the item and return the
										// id to filter by; nothing reloads until the confirm
										// button is pressed.
										brandId = partsBrandAdapter.setCheckedAndResultId(position);
									}

								});
			} else {
				Toast.makeText(this,
						partsBrandResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		}finally{
			dismiss();
		}
		
	}
	
	@Background
	void getCategoryList(String orgId){
		try {
			categoryResult = clientWrapper.getCategoryOneList(orgId, getField());
			categoryUi(categoryResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		}catch(Exception e){
			exceptionDismissUi();
			e.printStackTrace();
		}
	}
	
	private Result<ListResult<CategoryOne>> categoryResult;
	
	@UiThread
	void categoryUi(Result<ListResult<CategoryOne>> result){
		try {
			// The category header turns red even on an error code; closeCategorySelectionLayout
			// turns it grey again.
			categorySearch.setTextColor(getResources().getColor(com.renbezo.core.R.color.red));
			if (result.getCode() == 0) {
				
				partsCategoryAdapter=new PartsCategoryAdapter(this,
						result.getResult().getList());
				categorySelectionGrid.setAdapter(partsCategoryAdapter);
				categorySelectionLayout.setVisibility(View.VISIBLE);
				
				categorySelectionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										// The adapter marks the tapped category and returns its
										// id, which the next refresh sends as cjmCageId.
										cjmCageId = partsCategoryAdapter.setCheckedAndResultId(position);
									}

								});
			} else {
				Toast.makeText(this,
						result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}finally{
			dismiss();
		}
		
	}

	
	/**
	 * The Handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs there and can touch views and call refresh directly.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if (data != null) {
				// Message codes other than 1 and 2 are ignored.
				switch (msg.what) {
				// Code 1 clears every car filter and reloads from page 1.
				case 1:
					carBrandId = "";
					carSeriesId = "";
					carModelId = "";
					
					dataNullLayout.setVisibility(View.GONE);
					refresh();
					break;
				case 2:
					// Code 2 reads the choice from the bundle: the carModelId key fills
					// carSeriesId, and carModeYearId fills carModelId.
					carBrandId = data.getString("carBrandId");
					carSeriesId = data.getString("carModelId");
					carModelId = data.getString("carModeYearId");
					
					dataNullLayout.setVisibility(View.GONE);
					refresh();
					break;
				}
			}
		};
	};

	/**
	 * 返回键响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the car brand filter is running, back closes it and consumes the event, so the
		// activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && (carsBrandFilter != null && carsBrandFilter.isRun())) {
			carsBrandFilter.close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void closeBrandSelectionLayout() {
		// Hides the panel and greys its header, undoing the red that was set when the panel was
		// filled.
		brandSelectionLayout.setVisibility(View.GONE);
		brandSearch.setTextColor(Color.parseColor("#949494"));
	}

	private void closeCategorySelectionLayout() {
		categorySelectionLayout.setVisibility(View.GONE);
		categorySearch.setTextColor(Color.parseColor("#949494"));
	}
	
	@UiThread
	void showProgressDialogUi(){
		// Background methods call this so the dialog is shown on the UI thread.
		showProgressDialog();
	}
	
	@UiThread
	void exceptionDismissUi(){
		dismiss();
		// The pull indicator is completed only if a pull is in progress; a load started another
		// way has nothing to stop.
		if(pullRefreshListView.isRefreshing()){
			pullRefreshListView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			},500);
		}
	}
	
	
}

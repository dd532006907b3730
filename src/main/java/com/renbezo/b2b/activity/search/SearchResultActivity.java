/*
 * Shows a paged, filterable list of parts matched by keyword, category, car and parts brand, and
 * opens a part's detail page when a row is tapped. Every query goes through refresh() for page 1
 * or loadMore() for later pages. Both feed getSearchList(), which calls the REST wrapper off the
 * UI thread and hands the reply to searchListUi() to replace or extend the list. The filter fields
 * are shared state: intent extras fill them at startup, and sort taps, the parts-brand grid, the
 * car filter's handler messages and a search broadcast change them, each change ending in
 * refresh(). The progress dialog and pull-to-refresh spinner are closed on both the success path
 * and the failure path.
 */
package com.renbezo.b2b.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.adapter.PartsBrandAdapter;
import com.renbezo.b2b.adapter.SearchResultAdapter;
import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.PartsBrand;
import com.renbezo.b2b.bean.Search;
import com.renbezo.b2b.bean.SearchResult;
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

@EActivity(R.layout.search_result)
public class SearchResultActivity extends B2BBaseActivity {

    @ViewById(R.id.search_result_list)       PullToRefreshListView pullRefreshListView;
    @ViewById(R.id.search_result_salefirst)  TextView salesSort;
    @ViewById(R.id.search_result_key)        TextView searchKey;
    @ViewById(R.id.search_result_price_sort) TextView priceSort;
    @ViewById(R.id.search_result_price_sort_arrow) ImageView priceArrow;
    @ViewById(R.id.carsBrandFilter)                 CarsBrandFilter carsBrandFilter;
    @ViewById(R.id.search_result_data_null)         LinearLayout dataNullLayout;
    @ViewById(R.id.search_result_criteria_layout)   LinearLayout searchCriteriaLayout;
    @ViewById(R.id.search_result_brand)             TextView brandSearch;
    @ViewById(R.id.search_result_brand_selection)   MyGridView brandSelectionGrid;
    @ViewById(R.id.search_result_brand_selection_layout)  LinearLayout brandSelectionLayout;
    @ViewById(R.id.search_result_brand_selection_sure)    Button brandSelectionSure;
    @ViewById(R.id.search_result_brand_selection_reset)    Button brandSelectionReset;
    
    /**
     * The inner ListView of the pull-to-refresh wrapper, set in initListView() and used for the
     * adapter and for item clicks.
     */
    private ListView       listView;
    /**
     * The number of the last page shown, counting from 1. refresh() sets it to 1 and each appended
     * page adds one.
     */
    private int            pageIndex  = 1;
    boolean isPriceUp = true; // 价格是否排升序
    
    /** 搜索的关键字 **/
    private String keyVal = "";
    /** CJM一级分类ID **/
    private String cjmCageId = "";
    /** 二级分类ID **/
    private String productCageId = "";
    /** 三级分类ID **/
    private String threeCageId = "";
    /** 汽车品牌ID **/
    private String carBrandId = "";
    /** 汽车系列ID **/
    private String carSeriesId = "";
    /** 汽车年款ID **/
    private String carModelId = "";
    /** 配件品牌ID,用于二次搜索条件，排序条件 **/
    private String brandId = "";
    /** 排序条件0=系统默认，1=销量，2=价格降序，3=价格升序**/
    private int sort = 0;
    /** 供应商**/
    private String supplierId = "";
    
    /**
     * Null until the first non-empty page 1 arrives; the pull-up listener checks for null to
     * choose refresh() over loadMore().
     */
    private SearchResultAdapter    searchAdapter;
    /**
     * Cached car filter data, so later taps on the car filter reopen it without another request.
     */
    private ListResultOther<CarbrandList> carBrandResult;
    private ListResultOther<PartsBrand>   partsBrandResult;
    
    @Bean 		   CjmB2BRestClientWrapper clientWrapper;
    /**
     * The latest search reply, written on the background thread; the pull-up listener compares its
     * current count with its total to decide whether more pages exist.
     */
    private Result<SearchResult> result;
    /**
     * Built the first time the brand list loads with code 0; brandList() reuses it while it holds
     * brands, and its checked item supplies brandId.
     */
    private PartsBrandAdapter    partsBrandAdapter;
    
    //搜索跳转来源参数，"-1"时不按关键字搜索
    private String from = "";
	
	@Click(R.id.to_search_layout)
	void toSearchLayout(){
		SearchActivity_.intent(this).start();
		dataNullLayout.setVisibility(View.GONE);
	}
	
   
    //搜索跳转参数重置为空
	private void resetRequestParams(){
		/** 搜索的关键字 **/
		keyVal = "";
		/** CJM一级分类ID **/
		cjmCageId = "";
		/** 二级分类ID **/
		productCageId = "";
		/** 三级分类ID **/
		threeCageId = "";
		/** 汽车品牌ID **/
		carBrandId = "";
		/** 汽车系列ID **/
		carSeriesId = "";
		/** 汽车年款ID **/
		carModelId = "";
		/** 配件品牌ID,用于二次搜索条件，排序条件 **/
		brandId = "";
		/** 排序条件0=系统默认，1=销量，2=价格降序，3=价格升序**/
		sort = 0;
		// Clearing from as well means the next search sends the keyword again, instead of the
		// empty keyword used when from is "-1".
		supplierId = "";
		from = "";
		
	}

	@Click(R.id.search_result_brand)
	void brandList(){
		// The brand label toggles the grid: a second tap closes it, a tap with brands already
		// loaded only shows it, and only otherwise are brands requested for the current
		// third-level category.
		if(brandSelectionLayout.getVisibility() == View.VISIBLE){
			closeBrandSelectionLayout();
		}else if(partsBrandAdapter != null && partsBrandAdapter.getPartsBrandList() != null && partsBrandAdapter.getPartsBrandList().size() > 0){
			brandSelectionLayout.setVisibility(View.VISIBLE);
		}else{
            getPartsBrandList(sharedPreference.getString("OPERATOR_ID"), threeCageId);
		}
	}
	
	@Click(R.id.search_result_brand_selection_reset)
	void brandSelectionReset(){
		// Only clears the checks and brandId; the list is not searched again until the confirm
		// button runs refresh().
		brandId = partsBrandAdapter.clearChecked();
	}
	
	@Click(R.id.search_result_brand_selection_sure)
	void brandSelectionSure(){
		closeBrandSelectionLayout();
		refresh();
	}
	
	@Click(R.id.search_result_brand_selection_close)
	void brandSelectionClose(){
		closeBrandSelectionLayout();
	}
	
	@Click(R.id.search_result_salefirst)
	void saleSort(){
		// While the brand grid is open, a tap on a sort header only closes the grid and leaves the
		// sort as it is.
		if(brandSelectionLayout.getVisibility() == View.VISIBLE){
			closeBrandSelectionLayout();
		}else{
			priceArrow.setVisibility(View.INVISIBLE);
			salesSort.setTextColor(getResources().getColor(com.renbezo.core.R.color.red));
			priceSort.setTextColor(Color.parseColor("#949494"));
			// Once sort is already 1, further taps on sales sort send no request.
			if (sort != 1) {
				sort = 1;
				dataNullLayout.setVisibility(View.GONE);
				refresh();
			}
		}
	}
	
	@Click(R.id.search_result_price_sort)
	void priceSort(){
		if(brandSelectionLayout.getVisibility() == View.VISIBLE){
			closeBrandSelectionLayout();
		}else{
			salesSort.setTextColor(Color.parseColor("#949494"));
			priceSort.setTextColor(getResources().getColor(com.renbezo.core.R.color.red));
			// From any other sort the first tap gives 3 (ascending, up arrow) and the next gives 2
			// (descending, down arrow), then 3 again; unlike sales sort, every tap searches again.
			if (sort != 3) {
				sort = 3;
				priceArrow.setImageResource(R.mipmap.blue_arrow_up);
			} else {
				sort = 2;
				priceArrow.setImageResource(R.mipmap.blue_arrow_down);
			}
			priceArrow.setVisibility(View.VISIBLE);
			dataNullLayout.setVisibility(View.GONE);
			refresh();
		}
	}
	
	@Click(R.id.iv_back)
	void back(){
		finish();
	}
	
	@AfterViews
	void afterViews() {
		getIntentData();
		searchKey.setText(keyVal);
		initListView();
		// In a freshly created activity searchAdapter is still null here, so this runs only if an
		// adapter already exists.
		if (searchAdapter != null) {
			searchAdapter.getList().clear();
			searchAdapter.notifyDataSetChanged();
		}
		// 获取搜索结果
		refresh();
		// Registered here and unregistered in onDestroy(), so the receiver lives as long as the
		// views it updates.
		registerReceiver(receiver, new IntentFilter("com.renbezo.b2b.search"));
	}

	// 获取跳转传递的数据
	private void getIntentData() {
		// An extra that is absent leaves its field null rather than "", and refresh() passes that
		// null on to the search request.
		keyVal = getIntent().getStringExtra("keyVal");
		cjmCageId = getIntent().getStringExtra("firstCategoryId");
		productCageId = getIntent().getStringExtra("secondCategoryId");
		threeCageId = getIntent().getStringExtra("thridCategoryId");
		carBrandId = getIntent().getStringExtra("carBrandId");
		carSeriesId = getIntent().getStringExtra("carSeriesId");
		carModelId = getIntent().getStringExtra("carModelId");
		from = getIntent().getStringExtra("from");
		supplierId = getIntent().getStringExtra("supplierId");
		System.out.println("keyVal-->"+keyVal);
		System.out.println("cjmCageId-->"+cjmCageId);
		System.out.println("productCageId-->"+productCageId);
		System.out.println("threeCageId-->"+threeCageId);
		System.out.println("carBrandId-->"+carBrandId);
		System.out.println("carSeriesId-->"+carSeriesId);
		System.out.println("carModelId-->"+carModelId);
		// brandId is not read from the intent, so this prints its current value, "" on first
		// start.
		System.out.println("brandId-->"+brandId);
	}

	/**
	 * 初始化list,上拉下啦加载更多
	 */
	private void initListView() {
		// BOTH lets a pull-down reload page 1 and a pull-up load the next page.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(SearchResultActivity.this, System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						refresh();
					}
					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(SearchResultActivity.this, System.currentTimeMillis(),
								   DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

						// When the last reply's current count equals its total, for example 40 of
						// 40, no request is sent; after 500 ms the spinner is closed and a "no
						// more data" toast is shown.
						if (result != null && result.getCode() == 0 && result.getResult().getCurrentCount() == result.getResult().getCount()) {
							pullRefreshListView.postDelayed(new Runnable() {
								@Override
								public void run() {
								  pullRefreshListView.onRefreshComplete();
						          Toast.makeText(SearchResultActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
								}
							}, 500);
						}else if (searchAdapter == null) {
							// With no adapter yet, because page 1 was empty or failed, a pull-up
							// reloads page 1 instead.
							refresh();
						}else{
							// Pages are 1-based. The next page is requested and the index advances
							// once it has loaded, so the second pull asks for page 2.
							loadMore(pageIndex + 1);
						}
					}
		});

		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	   // Item positions run one ahead of the adapter list, so position 1 opens element 0.
        	   GoodsDetailActivity_.intent(SearchResultActivity.this).extra("comId", searchAdapter.getList().get(position - 1).getId()).start();
			}
		});
	}
	
	
    /**
     * 筛选根据汽车查询配件，等各种条件筛选
     * @return void
     */
    @Click(R.id.search_result_car_brand_filter)
    void brandFilter(){
    	// Tapping while the brand grid is open only closes it; otherwise cached car data is shown
    	// without a request, and it is fetched when there is none.
    	if(brandSelectionLayout.getVisibility() == View.VISIBLE){
			closeBrandSelectionLayout();
		}else if(carBrandResult != null && carBrandResult.getResult() != null && carBrandResult.getResult().size() > 0){
    		carsBrandUithread(carBrandResult);
    	}else{
    		getCarsBrand();
    	}
    }

    /**
     * 需要请求网络的，如搜索根据关键字等等
     * @return void
     */
    // Searches run one at a time, so replies reach the list in the order they were started.
    @Background(serial = "search")
    void getSearchList(
    	int action,
    	String userId,
    	String keyVal,
    	String orgId,
    	String cjmCageId,
    	String productCageId,
    	String threeCageId,
    	String brandId,
    	String carBrandId, 
    	String carSeriesId,
    	String carModelId,
    	int    type,
    	int    pageIndex,
    	String supplierId
    	){
		try {
			showProgressDialogUi();
			 System.out.println("****************搜索参数start****************");
	        // from is read from the field, not from a parameter. When it is "-1" an empty keyword
	        // is sent, so only the category, car, brand and supplier filters narrow the search.
	        if("-1".equals(from)){
	        	System.out.println("keyVal-->"+"");
				// The type argument carries the sort code.
				result = clientWrapper.getSearchList(userId, "", orgId, cjmCageId, productCageId,threeCageId, brandId, carBrandId,	carSeriesId, carModelId,type, pageIndex,getField(),supplierId);
	        }else{
				System.out.println("keyVal-->"+keyVal);
				result = clientWrapper.getSearchList(userId, keyVal, orgId, cjmCageId, productCageId,threeCageId, brandId, carBrandId,	carSeriesId, carModelId,type, pageIndex,getField(),supplierId);
	        }
			System.out.println("userId -->"+userId);
			System.out.println("orgId -->"+orgId);
			System.out.println("cjmCageId-->"+cjmCageId);
			System.out.println("productCageId-->"+productCageId);
			System.out.println("threeCageId-->"+threeCageId);
			System.out.println("carBrandId-->"+carBrandId);
			System.out.println("carSeriesId-->"+carSeriesId);
			System.out.println("carModelId-->"+carModelId);
			System.out.println("brandId-->"+brandId);
			System.out.println("sort -->"+sort);
			System.out.println("****************搜索参数end****************");
			
			// searchListUi() runs on the UI thread; action 0 tells it to replace the list and
			// action 1 to append.
			searchListUi(action, result);
		} catch (JSONException e) {
			// Either failure closes the dialog and any pull-to-refresh that is still running.
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
    }

    @UiThread 
    void searchListUi(int action, Result<SearchResult> result){
		try {
			// On a non-zero code the server message is shown as a toast and the list is left
			// unchanged.
			if(result.getCode() == 0){
				List<Search> list = result.getResult().getResultList();
				if(action == 0){
					if (list != null && list.size() > 0) {
						// Page 1 replaces the adapter only when it holds items; an empty page 1
						// shows the no-data view over the list that refresh() already cleared.
						pageIndex = 1;
						searchAdapter = new SearchResultAdapter(SearchResultActivity.this, list);
						listView.setAdapter(searchAdapter);
						dataNullLayout.setVisibility(View.GONE);
					}else{
						dataNullLayout.setVisibility(View.VISIBLE);
					}
				}else if(action == 1){
					searchAdapter.getList().addAll(list);
					searchAdapter.notifyDataSetChanged();
					// A failed or non-zero reply leaves pageIndex unchanged, so the next pull asks
					// for the same page again.
					pageIndex++;
				}
			}else{
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally{
			// Runs whether the reply was good, bad or threw: it closes the dialog now and the
			// pull-to-refresh spinner half a second later.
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
	 * Starts a fresh search from page 1 with the current filters, clearing the shown rows first so
	 * the empty list is visible while the reply is awaited.
	 */
	public void refresh() {
		if (searchAdapter != null) {
			searchAdapter.getList().clear();
			searchAdapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		getSearchList(0, 
				sharedPreference.getString("USER_ID"), 
				keyVal,
				sharedPreference.getString("OPERATOR_ID"),
				cjmCageId, 
				productCageId,
				threeCageId,
				brandId, 
				carBrandId, 
				carSeriesId, 
				carModelId, 
				sort,
				1,
				supplierId);
	}

	/**
	 * The parameter shadows the field; the field changes only when searchListUi() appends the
	 * page.
	 */
	public void loadMore(int pageIndex) {
		getSearchList(1,
				sharedPreference.getString("USER_ID"), 
				keyVal,
				sharedPreference.getString("OPERATOR_ID"),
				cjmCageId, 
				productCageId,
				threeCageId,
				brandId,
				carBrandId, 
				carSeriesId, 
				carModelId, 
				sort,
				pageIndex,
				supplierId);
	}
	
    /**
     * 汽车厂商筛选
     * @return void
     */
    @Background 
    void getCarsBrand(){
		try {
			showProgressDialogUi();
			// Stored in the field before it is shown, so brandFilter() can reuse it.
			carBrandResult = clientWrapper.getCarsFilter(getField());
			carsBrandUithread(carBrandResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
    }
    
    @UiThread 
    void carsBrandUithread(ListResultOther<CarbrandList> carBrandResult){
		try {
			if(carBrandResult.getCode() == 0){
				carsBrandFilter.setVisibility(View.VISIBLE);
				// handler is passed to the filter; cases 1 and 2 of handler reset or set the car
				// fields and search again.
				carsBrandFilter.show(carBrandResult.getResult(), handler);
			}else{
				Toast.makeText(SearchResultActivity.this, carBrandResult.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally{
			dismiss();
		}
    }

    /**
     * 
     * @param threeCateId 三级分类ID
     * @return void
     */
    @Background 
    void getPartsBrandList(String orgId, String threeCateId){
		try {
			showProgressDialogUi();
			// Brands are requested for the operator's organisation and the current third-level
			// category only.
			partsBrandResult = clientWrapper.getPartsBrandList(orgId, threeCateId, getField());
			partsBrandListUithread(partsBrandResult);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
    }
    
    @UiThread 
    void partsBrandListUithread(ListResultOther<PartsBrand> partsBrandResult){
 		try {
 			// The label turns red even when the request returns a non-zero code.
 			brandSearch.setTextColor(this.getResources().getColor(com.renbezo.core.R.color.red));
 			if(partsBrandResult.getCode() == 0){
 				partsBrandAdapter = new PartsBrandAdapter(SearchResultActivity.this, partsBrandResult.getResult());
 				brandSelectionGrid.setAdapter(partsBrandAdapter);
 				brandSelectionLayout.setVisibility(View.VISIBLE);
 				brandSelectionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
						// A tap stores the id the adapter returns as brandId; the search runs only
						// when the confirm button is tapped.
						brandId = partsBrandAdapter.setCheckedAndResultId(position);
					}
				});
 			}else{
 				Toast.makeText(SearchResultActivity.this, partsBrandResult.getMessage(), Toast.LENGTH_LONG).show();
 			}
 		} finally{
 			dismiss();
 		}
     }

    BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.renbezo.b2b.search")) {
				// A keyword broadcast first drops every filter, the sort and the from flag, so the
				// new search uses only the broadcast keyword.
				resetRequestParams();
				keyVal = intent.getStringExtra("keyVal");
				searchKey.setText(keyVal);
				refresh();
			}
		}
	};
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			if(data != null){
				switch (msg.what) {
				// Case 1 clears car brand, series and model. Case 2 takes them from the bundle,
				// with the series read from key "carModelId" and the model from "carModeYearId".
				// Both cases hide the no-data view and search again from page 1.
				case 1:
					carBrandId = "";
					carSeriesId = "";
					carModelId = "";
					dataNullLayout.setVisibility(View.GONE);
					refresh();
					break;
				case 2:
					carBrandId = data.getString("carBrandId");
					carSeriesId = data.getString("carModelId");
					carModelId = data.getString("carModeYearId");
					dataNullLayout.setVisibility(View.GONE);
					refresh();
					break;
				}
			}
		}
	};
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open car filter instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && carsBrandFilter != null && carsBrandFilter.isRun()) {
			carsBrandFilter.close();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	};
	
	@Override protected void onDestroy() {
		// Pairs with registerReceiver() in afterViews().
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void closeBrandSelectionLayout() {
		brandSelectionLayout.setVisibility(View.GONE);
		brandSearch.setTextColor(Color.parseColor("#949494"));
	}
	
	/**
	 * Wraps the base dialog call so the background methods can show the dialog on the UI thread.
	 */
	@UiThread void showProgressDialogUi(){
		showProgressDialog();
	}
	
	@UiThread void exceptionDismissUi(){
		dismiss();
		// Only a pull-to-refresh that is still running is completed, again after 500 ms as with a
		// normal reply.
		if(pullRefreshListView.isRefreshing()){
			pullRefreshListView.postDelayed(new Runnable() {
				@Override public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
	}
}

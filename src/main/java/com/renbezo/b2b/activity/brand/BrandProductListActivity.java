/*
 * Lists the products of one brand with pull-to-refresh paging, sales and price sorting, and a car
 * brand, series and model filter. Every load goes through refresh (page 1, clearing the adapter)
 * or loadMore (the next page). Both call the background getBrandProducts, which posts the response
 * to invalidateUi on the UI thread. invalidateUi builds a new adapter on a refresh and appends on
 * a load-more. Shared fields hold the current filter, sort type and page index. The car filter
 * list is fetched once and reused while it holds entries, and the filter view sends choices back
 * through handler.
 */
package com.renbezo.b2b.activity.brand;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.goods.GoodsDetailActivity_;
import com.renbezo.b2b.adapter.BrandProductListAdapter;
import com.renbezo.b2b.bean.BrandProduct;
import com.renbezo.b2b.bean.CarbrandList;
import com.renbezo.b2b.bean.ListResult2;
import com.renbezo.b2b.entity.ListResultOther;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.views.CarsBrandFilter;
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

@EActivity(R.layout.brand_product_list)
public class BrandProductListActivity extends B2BBaseActivity {

	@ViewById(R.id.title_back)
	ImageView titleBack;

	@ViewById(R.id.title_text)
	TextView titleText;

	@ViewById(R.id.carsBrandFilter)
	CarsBrandFilter carsBrandFilter;

	@ViewById(R.id.brand_product_list_view)
	PullToRefreshListView pullRefreshListView;

	@ViewById(R.id.brand_product_list_sale_sort)
	TextView salesSort;

	@ViewById(R.id.brand_product_list_price_sort)
	TextView priceSort;

	@ViewById(R.id.brand_product_list_price_sort_arrow)
	ImageView priceArrow;

	@ViewById(R.id.brand_product_no_data)
	LinearLayout noDataLayout;

	@ViewById(R.id.brand_product_criteria_layout)
	LinearLayout brandProductCriteriaLayout;
	
	private ListView listView;

	private BrandProductListAdapter adapter;

	/**
	 * Index of the last page shown, counting from 1. refresh resets it to 1, and invalidateUi
	 * raises it only after a load-more succeeds.
	 */
	private int pageIndex = 1;

	private String userId = "";
	private String brandId = "";
	private String brandName = "";
	private String carBrandId = "";
	private String carSeriesId = "";
	private String carModelId = "";
	/**
	 * The sales sort sets 3, and the price sort alternates between 1 (up arrow) and 2 (down
	 * arrow). 4 is the starting value, which neither button sets.
	 */
	private int sortType = 4;

	/**
	 * Latest list response, written on the background thread. The pull-up handler compares its
	 * current count with its total.
	 */
	Result<ListResult2<BrandProduct>> result;

	private ListResultOther<CarbrandList> carBrandResult;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	/**
	 * Receives choices from the car filter view. what 1 clears the car filter. what 2 reads ids
	 * with keys shifted one level: carModelId fills carSeriesId and carModeYearId fills
	 * carModelId. Both hide the no-data view and reload page 1 with the current sort.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				carBrandId = "";
				carSeriesId = "";
				carModelId = "";
				noDataLayout.setVisibility(View.GONE);
				refresh(userId, brandId, carBrandId, carSeriesId, carModelId, 1, sortType);
				break;
			case 2:
				carBrandId = bundle.getString("carBrandId");
				carSeriesId = bundle.getString("carModelId");
				carModelId = bundle.getString("carModeYearId");
				noDataLayout.setVisibility(View.GONE);
				refresh(userId, brandId, carBrandId, carSeriesId, carModelId, 1, sortType);
				break;
			default:
				break;
			}
		}
	};

	@Click(R.id.brand_product_list_sale_sort)
	void saleSort() {
		priceArrow.setVisibility(View.INVISIBLE);
		salesSort.setTextColor(getResources().getColor(com.renbezo.core.R.color.red));
		priceSort.setTextColor(Color.parseColor("#949494"));
		// Tapping sales sort again does nothing, since only a change from another sort reloads the
		// list.
		if (sortType != 3) {
			sortType = 3;
			refresh(userId, brandId, carBrandId, carSeriesId, carModelId, 1, sortType);
		}
	}

	@Click(R.id.brand_product_list_price_sort)
	void priceSort() {
		salesSort.setTextColor(Color.parseColor("#949494"));
		priceSort.setTextColor(getResources().getColor(com.renbezo.core.R.color.red));
		// Price sort reloads on every tap. Coming from any other sort it starts at 1; each further
		// tap flips between 1 and 2, for example 4 → 1 → 2 → 1.
		if (sortType != 1) {
			sortType = 1;
			priceArrow.setImageResource(R.mipmap.blue_arrow_up);
		} else {
			sortType = 2;
			priceArrow.setImageResource(R.mipmap.blue_arrow_down);
		}
		priceArrow.setVisibility(View.VISIBLE);
		refresh(userId, brandId, carBrandId, carSeriesId, carModelId, 1, sortType);
	}

	@Click(R.id.brand_product_list_brand_filter)
	void brandFilter() {
		// Reuses the cached filter list when it has entries; otherwise fetches it, and the filter
		// appears once the fetch returns.
		if (carBrandResult != null && carBrandResult.getResult() != null && carBrandResult.getResult().size() > 0) {
			carsBrandUithread(carBrandResult);
		} else {
			getCarsBrand();
		}
	}

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@AfterViews
	void afterViews() {
		// The user id comes from shared preferences, and the brand id and name come from the
		// launching intent.
		userId = sharedPreference.getString("USER_ID");
		brandId = getIntent().getStringExtra("brandId");
		brandName = getIntent().getStringExtra("brandName");
		titleText.setText(brandName);
		titleBack.setVisibility(View.VISIBLE);
		initListView();
	}

	private void initListView() {

		// BOTH enables pull-down to reload page 1 and pull-up to fetch the next page.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(BrandProductListActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refresh(userId, brandId, carBrandId, carSeriesId, carModelId, 1, sortType);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(BrandProductListActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// No more pages once the loaded count equals the total. If the first load failed,
				// result is null and no list exists, so the first page is requested again.
				if (result != null && result.getResult().getCurrentCount() == result.getResult().getCount()) {
					Toast.makeText(BrandProductListActivity.this, "没有更多数据", Toast.LENGTH_LONG).show();
					pullRefreshListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							pullRefreshListView.onRefreshComplete();
						}
					}, 500);
				} else if (adapter == null) {
					refresh(userId, brandId, carBrandId, carSeriesId, carModelId, 1, sortType);
				} else {
					// The first pull-up after a refresh asks for page 2. The index advances once that page arrives.
					loadMore(userId, brandId, carBrandId, carSeriesId, carModelId, pageIndex + 1, sortType);
				}
			}
		});

		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the product detail screen, passing the tapped row's product id, taken from
				// the adapter at that position, as comId.
				GoodsDetailActivity_.intent(BrandProductListActivity.this)
						.extra("comId", ((BrandProduct) parent.getAdapter().getItem(position)).getId()).start();
			}
		});

		// Initial load: page 1, no car filter, sortType 4.
		refresh(userId, brandId, carBrandId, carSeriesId, carModelId, 1, sortType);
	}

	/**
	 * Always requests page 1 with action 0. Clearing the current adapter first empties the view
	 * while the request runs.
	 */
	private void refresh(String userId, String brandId, String carBrandId, String carSeriesId, String carModelId,
			int pageIndex, int type) {
		// a refresh starts paging over from the first page
		this.pageIndex = 1;
		if (adapter != null) {
			adapter.getBrandProducts().clear();
			adapter.notifyDataSetChanged();
		}
		getBrandProducts(0, userId, brandId, carBrandId, carSeriesId, carModelId, 1, type);
	}

	/**
	 * Action 1 makes invalidateUi append the returned page and advance pageIndex.
	 */
	private void loadMore(String userId, String brandId, String carBrandId, String carSeriesId, String carModelId,
			int pageIndex, int type) {
		getBrandProducts(1, userId, brandId, carBrandId, carSeriesId, carModelId, pageIndex, type);
	}

	/**
	 * Runs on a background thread. The response overwrites the result field and is handed to
	 * invalidateUi. Any exception goes to exceptionDismissUi instead, which closes the dialog and
	 * ends a running pull animation.
	 */
	@Background
	void getBrandProducts(int action, String userId, String brandId, String carBrandId, String carSeriesId,
			String carModelId, int pageIndex, int sortType) {

		try {
			showProgressDialogUi();
			result = clientWrapper.getBrandProducts(userId, brandId, carBrandId, carSeriesId, carModelId, pageIndex,
					sortType, getField());
			invalidateUi(action, result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}

	}

	@UiThread
	void invalidateUi(int action, Result<ListResult2<BrandProduct>> result) {

		try {
			// Code 0 counts as success. Any other code shows the server's message and leaves the
			// list and pageIndex unchanged.
			if (result.getCode() == 0) {
				List<BrandProduct> brandProducts = result.getResult().getResultList();
				// A refresh builds a new adapter on the returned list. The no-data view shows when
				// that list is null or empty.
				if (action == 0) {// refresh
					if (brandProducts != null && brandProducts.size() > 0) {
						noDataLayout.setVisibility(View.GONE);
					} else {
						noDataLayout.setVisibility(View.VISIBLE);
					}
					adapter = new BrandProductListAdapter(this, brandProducts);
					listView.setAdapter(adapter);
				} else if (action == 1) {// loadmore
					// pageIndex advances only here, so a failed load-more keeps it, and the next
					// pull-up asks for the same page again. After pages 1 and 2 it is 2, and the
					// next pull-up requests page 3.
					pageIndex++;
					adapter.getBrandProducts().addAll(brandProducts);
					adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
			pullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
	}

	// get cars
	@Background
	void getCarsBrand() {
		try {
			showProgressDialogUi();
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
	void carsBrandUithread(ListResultOther<CarbrandList> result) {
		try {
			if (result.getCode() == 0) {
				carsBrandFilter.setVisibility(View.VISIBLE);
				// The filter view gets handler, through which the chosen brand, series and model
				// come back.
				carsBrandFilter.show(result.getResult(), handler);
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} finally {
			dismiss();
		}
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi() {
		// Only a running pull animation is stopped, after the same 500 ms delay used elsewhere;
		// the progress dialog is dismissed in every case.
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

/*
 * Shows the car models of one car series passed in through the intent, and returns the chosen
 * model to the caller. afterViews reads the brand id, series id and serialized CarseriesList
 * extras. initListView then wires the list and calls refresh, which fills the list from that
 * series' model list. Tapping a row packs the model id, a combined display name and both ids into
 * a result intent with code 8, then closes the screen.
 */
package com.renbezo.b2b.activity.search;

import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.MyCarDetailSelectAdapter;
import com.renbezo.b2b.bean.CarseriesList;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的爱车 - 添加爱车界面 - 车系点击进入
 */
@EActivity(R.layout.my_car_detail_select)
public class MyCarDetailSelectActivity extends B2BBaseActivity {
	
	@ViewById(R.id.title_text)
	TextView titleText;
	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.my_car_detail_list)
	PullToRefreshListView pullRefreshListView;
	
	private MyCarDetailSelectAdapter adapter;
	private ListView listView;
	private Handler handler = new Handler();
	private CarseriesList carseriesList;
	/**
	 * Brand and series ids play no part in the list; they are only carried through to the result
	 * intent, so the caller gets them back along with the chosen model.
	 */
	private String carBrandId,carSeriesId;
	@Click(R.id.title_back)
	void back() {
		finish();
	}
	
	@AfterViews
	void afterViews() {
		titleText.setText("选择车型车系");
		titleBack.setVisibility(View.VISIBLE);
		carBrandId = getIntent().getStringExtra("carBrandId");
		carSeriesId = getIntent().getStringExtra("carSeriesId");
		// carseriesList must be present, because refresh and the item click both dereference it
		// without a null check.
		carseriesList = (CarseriesList) getIntent().getSerializableExtra("carseriesList");
		initListView();
	}

	private void initListView() {
		// Pull gestures are switched off, so the list is filled by the direct refresh call at the
		// end of initListView.
		pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(MyCarDetailSelectActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				handler.post(new Runnable() {

					@Override
					public void run() {
						refresh();
					}
				});
			}
		});
		listView = pullRefreshListView.getRefreshableView();
		listView.setSelector(com.renbezo.core.R.color.transparent);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i = new Intent();
				// The row position is shifted down by one, so the first clickable row, at position
				// 1, reads model index 0.
				i.putExtra("carModelId", carseriesList.getCarModelList().get(position-1).getCarmodelId());
				// The display name joins series and model with a space; for example, series "A4"
				// and model "2.0T" give "A4 2.0T". MyCarSelectActivity later puts the brand name
				// in front when it receives result code 8.
				i.putExtra("carName", carseriesList.getCarseriesName()+" "+carseriesList.getCarModelList().get(position-1).getCarmodelName());
				i.putExtra("carBrandId", carBrandId);
				i.putExtra("carSeriesId", carSeriesId);
				// Result code 8 is the value MyCarSelectActivity.onActivityResult checks for
				// before it forwards the choice.
				setResult(8, i);
				finish();
			}
		});
		refresh();
	}
	
	
	public void refresh() {
		adapter = new MyCarDetailSelectAdapter(this,carseriesList.getCarModelList());
		listView.setAdapter(adapter);
		// Each call rebuilds the adapter from the full model list; the delayed onRefreshComplete
		// resets the pull-to-refresh indicator half a second later.
		pullRefreshListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullRefreshListView.onRefreshComplete();
			}
		}, 500);
	}

}

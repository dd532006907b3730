/*
 * Loads the list of car brands in the background and shows them in a pinned-section list, with a
 * touchable first-letter index beside it. afterViews sets the title and starts getCars, whose
 * result is handed to invalidate on the UI thread. On code 0, the letter index and the sectioned
 * list are both built from the same car list, so index i in the letter array matches car i in the
 * list. When a later screen returns result code 8, the brand name is put in front of the returned
 * name and the result is passed back to this screen's caller.
 */
package com.renbezo.b2b.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.CarSelectListAdapter;
import com.renbezo.b2b.bean.Car;
import com.renbezo.b2b.entity.ListResultOther;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.views.MyLetterListView;
import com.renbezo.core.astickyheader.library.SimpleSectionedListAdapter;
import com.renbezo.core.astickyheader.ui.PinnedSectionListView;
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
 * 我的爱车：按品牌选择，带首字母索引
 *
 */
@EActivity(R.layout.my_car_select)
public class MyCarSelectActivity extends B2BBaseActivity {
	@ViewById(R.id.title_back)
	ImageView iv_back;
	@ViewById(R.id.title_text)
	TextView tv_title;
	@ViewById(R.id.list)
	PinnedSectionListView carBandPinnedSectionListView;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	CarSelectListAdapter carSelectListAdapter;

	/**
	 * Filled by initControls with one section per car; because it is a field, each call appends to
	 * whatever it already holds.
	 */
	private ArrayList<SimpleSectionedListAdapter.Section> carBandSections = new ArrayList<SimpleSectionedListAdapter.Section>();
	String[] letterArray;
	@ViewById(R.id.letter_list)
	MyLetterListView letterListView;	
	
	@Click(R.id.title_back)
	void back() {
		finish();
	}

	@AfterViews
	void afterViews() {
		initWidget();

		getCars();
	}

	private void initFirstLetterGrid(final String[] letterArray) {
		letterListView.setBackgroundColor(Color.parseColor("#40000000"));
		letterListView.setCarLocations(letterArray);
		letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// A linear scan finds the first matching letter. Since a section header
						// sits before every car, car i is at list row i*2; for example, the letter
						// at index 3 jumps to row 6. If no letter matches, the selection is left
						// unchanged.
						for (int i = 0; i < letterArray.length; i++) {
							if (letterArray[i].equals(s)) {
								carBandPinnedSectionListView.setSelection(i*2);
								break;
							}
						}
					}
				});
	}

	private void initWidget() {
		iv_back.setVisibility(View.VISIBLE);
		tv_title.setText("我的爱车" );
	}
	private void initControls(List<Car> cars) {
		carSelectListAdapter = new CarSelectListAdapter(MyCarSelectActivity.this, cars);
		for(int i = 0;i<cars.size();i++){
			// Every car gets its own section, titled with its first-letter name; this
			// one-header-per-car layout is what lets the letter index use i*2 as the row.
			carBandSections.add(new SimpleSectionedListAdapter.Section(i, cars.get(i).getZmName()));
		}
		SimpleSectionedListAdapter simpleSectionedGridAdapter = new SimpleSectionedListAdapter(this, 
				carSelectListAdapter,
				R.layout.car_select_head,
				R.id.header);
		simpleSectionedGridAdapter.setSections(carBandSections.toArray(new SimpleSectionedListAdapter.Section[0]));
		carBandPinnedSectionListView.setSelector(com.renbezo.core.R.color.transparent);
		carBandPinnedSectionListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		carBandPinnedSectionListView.setAdapter(simpleSectionedGridAdapter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 8, the code MyCarDetailSelectActivity sets, is handled. The screen then
		// closes whether or not data came back, but it forwards a result only when data is
		// present.
		if(resultCode==8){
			if(data!=null){
				String carModelName = data.getStringExtra("carName");
				Intent intent = new Intent();
				intent.putExtra("carModelId", data.getStringExtra("carModelId"));
				// carSelectListAdapter must already exist here. Its brand name is joined to the
				// returned series-and-model name, giving brand, series and model separated by
				// spaces.
				intent.putExtra("carName", carSelectListAdapter.getCarBrandName() +" "+ carModelName);
				setResult(8,intent);
			}
			finish();
		}
	}

	@Background
	void getCars() {
		try {
			// Runs off the UI thread; if the call throws, the error is only printed and invalidate
			// is never reached, so the list stays empty.
			ListResultOther<Car> result = clientWrapper.getCars(getField());
			invalidate(result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@UiThread
	void invalidate(ListResultOther<Car> result) {
		// A code of 0 means success; any other code shows the server message as a toast and builds
		// neither the list nor the index.
		if (result.getCode() == 0) {
			initFirstLetterGrid(convertLettetsArray(result.getResult()));
			initControls(result.getResult());
		} else {
			Toast.makeText(MyCarSelectActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	private String [] convertLettetsArray(List<Car> list){
		// Also stores the array in the letterArray field; the i-th letter comes from the i-th car,
		// which keeps letters aligned with list sections.
		letterArray = new String [list.size()];
		for(int i=0;i<letterArray.length;i++){
			letterArray[i] = list.get(i).getZmName();
		}
		return letterArray;
	}
}

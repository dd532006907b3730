/*
 * Lets the user type a product keyword or pick a past one, keeps a most-recent-first search
 * history in shared preferences, and opens the search results screen. initSearchList loads the
 * comma-joined history into historyList and the adapter. Both the search button and a history tap
 * set the keyVal field and go through toSearchResult. That method updates and saves the history,
 * starts SearchResultActivity_ with the keyword, broadcasts it, and finishes this screen.
 */
package com.renbezo.b2b.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.SearchHistoryAdapter;
import com.renbezo.b2b.application.Constant;
import com.renbezo.b2b.bean.SearchResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.search)
public class SearchActivity extends B2BBaseActivity {

	@ViewById(R.id.search_key)
	EditText searchKey;
	@ViewById(R.id.search_history_list)
	ListView historyListView;
	@ViewById(R.id.search_history_clean_layout)
	LinearLayout historyCleanLayout;
	private String historyRecord;
	private List<String> historyList;
	private SearchHistoryAdapter adapter;
	/**
	 * addHistoryRecord reads this field rather than a parameter, so the field must be set before
	 * toSearchResult runs.
	 */
	String keyVal ;
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	private Result<SearchResult> result;

	@Click(R.id.search_history_clean)
	void cleanHistory() {
		// Clears the stored record and the list on screen, then hides the clear button.
		sharedPreference.putString("HISTORY_RECORD", "");
		sharedPreference.commit();
		if (adapter != null) {
			adapter.getSearchHistorys().clear();
			adapter.notifyDataSetChanged();
		}
		historyCleanLayout.setVisibility(View.GONE);
	}

	/**
	 * 点击Back按钮
	 */
	@Click(R.id.search_back)
	void back() {
		finish();
	}

	/**
	 * 点击搜索按钮
	 */
	@Click(R.id.search_btn)
	void search() {
		keyVal = searchKey.getText().toString();
		// Empty input only shows a toast; nothing is saved or searched.
		if (!StringUtils.isNotNull(keyVal)) {
			Toast.makeText(SearchActivity.this, "请输入需要搜索的商品名称", Toast.LENGTH_SHORT).show();
		} else {
			toSearchResult(keyVal);
		}
	}

	@AfterViews
	void afterViews() {
		initSearchList();
	}

	private void initSearchList() {
		historyRecord = sharedPreference.getString("HISTORY_RECORD");
		if (StringUtils.isNotNull(historyRecord)) {
			// String.split drops trailing empty strings, so the trailing comma that saveKeyVal
			// writes adds no blank entry; for example, "b,a," loads as [b, a].
			String historys[] = historyRecord.split(",");
			historyList = new ArrayList<String>();
			Collections.addAll(historyList, historys);
		}

		// When nothing is stored, historyList is still null at this point, and the adapter is
		// built with null.
		adapter = new SearchHistoryAdapter(this, historyList);
		historyListView.setAdapter(adapter);
		historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				keyVal = adapter.getSearchHistorys().get(position);
				toSearchResult(keyVal);
			}
		});
		// The clear button is shown only when at least one entry was loaded.
		if (historyList != null && historyList.size() > 0) {
			historyCleanLayout.setVisibility(View.VISIBLE);
		}

	}
	
	private void toSearchResult(String keyVal){
		// A first-ever search arrives with a null list, so a list is created before the history is
		// updated.
		if (historyList == null) {
			historyList = new ArrayList<String>();
		}
		addHistoryRecord(historyList);
		adapter = new SearchHistoryAdapter(this, historyList);
		historyListView.setAdapter(adapter);
		SearchResultActivity_.intent(this).extra("keyVal", keyVal).start();
		// 广播本次搜索的关键字
		Intent intent = new Intent("com.renbezo.b2b.search");  
		intent.putExtra("keyVal", keyVal);
		sendBroadcast(intent);
		finish();
	}
	/**
	 * @param historyList
	 *            添加历史查询记录，包括去重
	 */
	private void addHistoryRecord(List<String> historyList) {
		// A repeated keyword is moved to the front instead of being added again, and the list
		// length stays the same; for example, [a, b, c] searched for b becomes [b, a, c].
		for (int i = 0; i < historyList.size(); i++) {
			if (historyList.get(i).equals(keyVal)) {
				historyList.remove(i);
				historyList.add(0, keyVal);
				saveKeyVal(historyList);
				return;
			}
		}
		// A new keyword on a full list evicts the oldest entry at the end, so a list already at
		// Constant.SEARCH_HISTORY_RECORD keeps that size.
		if (historyList.size() >= Constant.SEARCH_HISTORY_RECORD) {
			historyList.remove(historyList.size() - 1);
		}
		historyList.add(0, keyVal);
		saveKeyVal(historyList);
	}

	/**
	 * @param historyList
	 *            将历史查询记录存入本地
	 */
	private void saveKeyVal(List<String> historyList) {
		StringBuffer sb = new StringBuffer();
		for (String his : historyList) {
			// Each entry is followed by a comma, so [b, a] is stored as "b,a,".
			sb.append(his).append(",");
		}
		sb.subSequence(0, sb.length() - 1);
		// 保存历史纪录
		sharedPreference.putString("HISTORY_RECORD", sb.toString());
		sharedPreference.commit();
	}
}

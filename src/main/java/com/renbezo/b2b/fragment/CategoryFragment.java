/*
 * Fragment that loads the category tree in the background, then fills the left list and checks the
 * first entry on the UI thread. Tapping a left entry checks it and replaces the right list's
 * adapter with that entry's second levels. Each second-level adapter gets the handler, which turns
 * a third-level tap into a search-results start. The first-level id is read from the checked left
 * entry and the lower ids from the message bundle.
 */
package com.renbezo.b2b.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renbezo.b2b.activity.search.SearchActivity_;
import com.renbezo.b2b.activity.search.SearchResultActivity_;
import com.renbezo.b2b.adapter.CategoryFirstLevelAdapter;
import com.renbezo.b2b.adapter.CategorySecondLevelAdapter;
import com.renbezo.b2b.bean.Category;
import com.renbezo.b2b.entity.ListResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.sydero.b2b.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * Category tab: first-level categories on the left; the checked one's second levels on the right,
 * each with a grid of third levels. A third level opens the search results for it.
 */
@EFragment(R.layout.category_fragment)
public class CategoryFragment extends B2BBaseFragment {

	/**
	 * Injected REST wrapper for the category request.
	 */
	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	@ViewById(R.id.category_fragment_title_layout)
	RelativeLayout titleLayout;
	@ViewById(R.id.category_fragment_first_level_list)
	ListView firstLevelList;
	@ViewById(R.id.category_fragment_second_level_list)
	ListView secondLevelList;

	/**
	 * Set only after a successful load. The handler and showSecondLevel read its checked entry.
	 */
	private CategoryFirstLevelAdapter firstLevelAdapter;

	@Click(R.id.to_search_layout)
	void toSearch() {
		// Opens free-text search, separate from the category path.
		SearchActivity_.intent(getActivity()).start();
	}

	/**
	 * Message 1 from CategorySecondLevelAdapter: a third level was tapped. Its name is the title of
	 * the results, and from "-1" keeps it out of the search itself.
	 */
	Handler handler = new Handler() {
		// Runs on the main thread, since the Handler is created when the fragment is constructed.
		public void handleMessage(Message msg) {
			// Only message 1 is acted on. Other messages go straight to super.
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				// The first-level id comes from the left list's checked entry, so it must match
				// the entry whose second levels are shown. The bundle keys, including
				// "thridCategoryId" as spelled, must match the adapter's keys.
				SearchResultActivity_.intent(getActivity())
						.extra("firstCategoryId", firstLevelAdapter.getCheckId())
						.extra("secondCategoryId", bundle.getString("secondCategoryId"))
						.extra("thridCategoryId", bundle.getString("thridCategoryId"))
						.extra("keyVal", bundle.getString("categoryName"))
						.extra("from", "-1")
						.start();
			}
			super.handleMessage(msg);
		}
	};

	@AfterViews
	void afterViews() {
		applyTheme(titleLayout);
		// Each tap on the left list rebuilds the right list.
		firstLevelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showSecondLevel(position);
			}
		});
		// The tree is requested for the stored OPERATOR_ID.
		getCategoryList(sharedPreference.getString("OPERATOR_ID"));
	}

	/**
	 * Checks a first level and lists its second levels.
	 */
	private void showSecondLevel(int position) {
		// Marks the entry checked first, so getCheckId returns this category when a third level is
		// tapped later.
		firstLevelAdapter.itemClick(position);
		Category category = firstLevelAdapter.getItem(position);
		// A new adapter each time, passed the shared handler.
		secondLevelList.setAdapter(new CategorySecondLevelAdapter(getActivity(), category.getTwoCategory(), handler));
	}

	@Background
	void getCategoryList(String orgId) {
		try {
			showProgressDialogUi();
			// Runs on a background thread. The result is passed to the UI-thread method below.
			Result<ListResult<Category>> result = clientWrapper.getCategoryList(orgId, getField());
			getCategoryListUi(result);
		} catch (JSONException e) {
			// Any failure only closes the dialog, leaving both lists empty.
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void getCategoryListUi(Result<ListResult<Category>> result) {
		try {
			// Code 0 fills the lists. Any other code shows the server's message.
			if (result.getCode() == 0) {
				List<Category> categories = result.getResult().getList();
				firstLevelAdapter = new CategoryFirstLevelAdapter(getActivity(), categories);
				firstLevelList.setAdapter(firstLevelAdapter);
				// The first category starts checked.
				if (categories != null && !categories.isEmpty()) {
					// Only when there is at least one category, so an empty or null list leaves
					// the right side blank.
					showSecondLevel(0);
				}
			} else {
				Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			// In finally, so the dialog closes even if filling the lists throws.
			dismiss();
		}
	}

	@UiThread
	void showProgressDialogUi() {
		// UI-thread wrapper so the background method can show the dialog.
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi() {
		dismiss();
	}
}

package com.renbezo.b2b.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbezo.b2b.activity.advertisement.AdvertisementDetailActivity_;
import com.renbezo.b2b.activity.coupon.SpreeActivity_;
import com.renbezo.b2b.bean.Home;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshView;
import com.sydero.b2b.R;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * Home tab placeholder: loads the home data, then has TabFragment swap in the page that shows it.
 * A template in Home.paramList picks HomeTemplate2Fragment, otherwise HomeFragment. While it is
 * shown, a pull retries the load.
 */
@EFragment(R.layout.home_base_fragment)
public class HomeBaseFragment extends B2BBaseFragment {

	/** Extras kept on TabFragment's intent so each happens once per main screen, not per tab switch. */
	private static final String ADVERTISEMENT_DATA = "advertisementData";
	private static final String SPREE_CHECKED = "spreeChecked";

	private TabFragment tabFragment;
	/** The host screen, kept for the gift-pack check that ends after this fragment is replaced. */
	private Activity hostActivity;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	@ViewById(R.id.ll_search)
	LinearLayout ll_search;
	@ViewById(R.id.home_fragment_pullToRefreshView)
	PullToRefreshView pullToRefreshView;

	@AfterViews
	void afterViews() {
		applyTheme(ll_search);
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				home(sharedPreference.getString("USER_ID"), sharedPreference.getString("OPERATOR_ID"));
			}
		});
		showAdvertisement();
		home(sharedPreference.getString("USER_ID"), sharedPreference.getString("OPERATOR_ID"));
	}

	/**
	 * The splash ad the user tapped reaches TabFragment through LoginActivity as
	 * "advertisementData"; it is opened once and then dropped from the intent.
	 */
	private void showAdvertisement() {
		Intent intent = getActivity().getIntent();
		Serializable advertisementData = intent.getSerializableExtra(ADVERTISEMENT_DATA);
		if (advertisementData != null) {
			intent.removeExtra(ADVERTISEMENT_DATA);
			AdvertisementDetailActivity_.intent(getActivity()).extra(ADVERTISEMENT_DATA, advertisementData).start();
		}
	}

	/**
	 * A home with a template section list uses the template page.
	 */
	private static boolean isTemplate(Home home) {
		return home != null && home.getParamList() != null && home.getParamList().getType() != null
				&& !home.getParamList().getType().isEmpty();
	}

	@Background
	void home(String userId, String orgId) {
		try {
			showProgressDialogUi();
			Result<Home> result = clientWrapper.home(userId, orgId, getField());
			homeUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	@UiThread
	void homeUi(Result<Home> result) {
		try {
			if (result.getCode() == 0) {
				// Skipped when the user has left the tab's fragment meanwhile.
				if (tabFragment != null && isAdded()) {
					Fragment homeFragment = isTemplate(result.getResult()) ? new HomeTemplate2Fragment_()
							: new HomeFragment_();
					tabFragment.replayHomeFragment(homeFragment, result);
					checkSpree();
				}
			} else {
				Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			pullToRefreshView.onHeaderRefreshComplete();
			dismiss();
		}
	}

	/**
	 * Asks once per main screen whether a gift pack is waiting.
	 */
	private void checkSpree() {
		hostActivity = getActivity();
		Intent intent = hostActivity.getIntent();
		if (!intent.getBooleanExtra(SPREE_CHECKED, false)) {
			intent.putExtra(SPREE_CHECKED, true);
			// The version field is made here: the background part may run after this fragment
			// has left its activity.
			checkReceiveDLB(sharedPreference.getString("USER_ID"), getField());
		}
	}

	@Background
	void checkReceiveDLB(String userId, String field) {
		try {
			Result result = clientWrapper.checkReceiveDLB(userId, field);
			checkReceiveDLBUi(result);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Code 0 means a gift pack can be claimed, so the claim popup opens. Any other code (already
	 * claimed, none offered) shows nothing.
	 */
	@UiThread
	void checkReceiveDLBUi(Result result) {
		if (result.getCode() == 0 && !hostActivity.isFinishing()) {
			SpreeActivity_.intent(hostActivity).start();
		}
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	@UiThread
	void exceptionDismissUi() {
		pullToRefreshView.onHeaderRefreshComplete();
		dismiss();
	}

	public void setTabFragment(TabFragment tabFragment) {
		this.tabFragment = tabFragment;
	}
}

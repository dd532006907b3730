package com.renbezo.b2b.fragment;

import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.renbezo.b2b.activity.search.SearchActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Home;
import com.renbezo.b2b.bean.HomeType;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.receiver.MsgStateReceiver;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshView;
import com.renbezo.core.views.ObservableScrollView;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * Home page built from the server's template: Home.paramList.type lists the sections (typeCode) in
 * orderNum order, and each one inflates its home_split_* layout into contentLayout. The committed
 * HomeTemplate2Fragment_ fixes the annotated members below, so they must stay as they are.
 */
@EFragment(R.layout.home_base_fragment)
public class HomeTemplate2Fragment extends B2BBaseFragment {

	private TabFragment tabFragment;
	private MsgStateReceiver msgStateReceiver;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	@ViewById(R.id.home_fragment_content_layout)
	LinearLayout contentLayout;
	@ViewById(R.id.home_fragment_to_top)
	ImageView toTop;
	@ViewById(R.id.to_chat)
	ImageView toChatImg;
	@ViewById(R.id.home_fragment_search_layout)
	LinearLayout searchLayout;
	@ViewById(R.id.home_base_fragment_layout)
	LinearLayout homeBaseLayout;
	@ViewById(R.id.ll_search)
	LinearLayout ll_search;
	@ViewById(R.id.home_fragment_pullToRefreshView)
	PullToRefreshView pullToRefreshView;
	@ViewById(R.id.home_fragment_scrollView)
	ObservableScrollView scrollView;

	@Click(R.id.home_fragment_to_top)
	void toTop() {
		scrollView.smoothScrollTo(0, 0);
	}

	@Click(R.id.to_chat)
	void toChat() {
		MsgActivity_.intent(getActivity()).start();
	}

	@AfterViews
	void afterViews() {
		applyTheme(ll_search);
		// The committed twin binds no click for the search box, so it is set here.
		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchActivity_.intent(getActivity()).start();
			}
		});
		HomeSectionBinder.bindToTop(scrollView, toTop);
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				home(sharedPreference.getString("USER_ID"), sharedPreference.getString("OPERATOR_ID"));
			}
		});

		if (B2BApplication.getInstance().isHasUnread()) {
			toChatImg.setImageResource(R.mipmap.msg_new_black);
		} else {
			toChatImg.setImageResource(R.mipmap.msg_news_black);
		}
		msgStateReceiver = new MsgStateReceiver(toChatImg);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renbezo.b2b.msg.unread");
		// Unregistered in onDestroy.
		getActivity().registerReceiver(msgStateReceiver, filter);

		@SuppressWarnings("unchecked")
		Result<Home> result = (Result<Home>) getArguments().getSerializable("result");
		showHome(result.getResult());
	}

	/**
	 * Rebuilds contentLayout from the template. Sections with an unknown typeCode are left out.
	 */
	private void showHome(Home home) {
		if (home == null || home.getParamList() == null || home.getParamList().getType() == null) {
			return;
		}
		contentLayout.removeAllViews();
		List<HomeType> types = new ArrayList<HomeType>(home.getParamList().getType());
		// orderNum is a String; it is compared as a number, so "10" comes after "2". A missing or
		// non-numeric value sorts last; the sort is stable, so ties keep the server's order.
		Collections.sort(types, new Comparator<HomeType>() {
			@Override
			public int compare(HomeType a, HomeType b) {
				return Integer.compare(orderOf(a), orderOf(b));
			}
		});
		HomeSectionBinder binder = new HomeSectionBinder(getActivity(), tabFragment);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (HomeType type : types) {
			int layout = HomeSectionBinder.layoutOf(type.getTypeCode());
			if (layout != 0) {
				View section = inflater.inflate(layout, contentLayout, false);
				contentLayout.addView(section);
				binder.bind(type.getTypeCode(), section, home);
			}
		}
	}

	private static int orderOf(HomeType type) {
		try {
			return Integer.parseInt(type.getOrderNum().trim());
		} catch (Exception e) {
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public void onStart() {
		// Same unread check as the cart tab, keyed by DEPT_ID.
		checkUnread(sharedPreference.getString("DEPT_ID"));
		super.onStart();
	}

	@UiThread
	void checkUnreadUi(int hasUnread) {
		if (hasUnread > 0) {
			B2BApplication.getInstance().setHasUnread(true);
			toChatImg.setImageResource(R.mipmap.msg_new_black);
		} else {
			B2BApplication.getInstance().setHasUnread(false);
			toChatImg.setImageResource(R.mipmap.msg_news_black);
		}
	}

	@UiThread
	void homeUi(Result<Home> result) {
		try {
			if (result.getCode() == 0) {
				showHome(result.getResult());
			} else {
				Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			pullToRefreshView.onHeaderRefreshComplete();
			dismiss();
		}
	}

	@UiThread
	void exceptionDismissUi() {
		pullToRefreshView.onHeaderRefreshComplete();
		dismiss();
	}

	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	@Background
	void checkUnread(String sender) {
		try {
			int count = clientWrapper.checkUnread(sender, getField());
			checkUnreadUi(count);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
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

	public void setTabFragment(TabFragment tabFragment) {
		this.tabFragment = tabFragment;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(msgStateReceiver);
		super.onDestroy();
	}
}

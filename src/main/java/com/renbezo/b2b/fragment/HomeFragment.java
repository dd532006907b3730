package com.renbezo.b2b.fragment;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renbezo.b2b.activity.msg.MsgActivity_;
import com.renbezo.b2b.activity.search.SearchActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.Home;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.receiver.MsgStateReceiver;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshView;
import com.renbezo.core.views.ObservableScrollView;
import com.sydero.b2b.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * Home page with the fixed layout: every section in home_fragment, in the layout's order. It
 * starts from the Result<Home> that HomeBaseFragment loaded (argument "result"); a pull reloads it.
 */
@EFragment(R.layout.home_fragment)
public class HomeFragment extends B2BBaseFragment {

	private TabFragment tabFragment;
	private MsgStateReceiver msgStateReceiver;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	@ViewById(R.id.home_fragment_pullToRefreshView)
	PullToRefreshView pullToRefreshView;
	@ViewById(R.id.home_fragment_scrollView)
	ObservableScrollView scrollView;
	@ViewById(R.id.home_fragment_to_top)
	ImageView toTop;
	@ViewById(R.id.to_chat)
	ImageView toChatImg;
	@ViewById(R.id.ll_search)
	LinearLayout ll_search;

	@Click(R.id.home_fragment_search_layout)
	void toSearch() {
		SearchActivity_.intent(getActivity()).start();
	}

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

	private void showHome(Home home) {
		if (home != null) {
			new HomeSectionBinder(getActivity(), tabFragment).bindAll(getView(), home);
		}
	}

	@Override
	public void onStart() {
		// Same unread check as the cart tab, keyed by DEPT_ID.
		checkUnread(sharedPreference.getString("DEPT_ID"));
		super.onStart();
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
				showHome(result.getResult());
			} else {
				Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
			}
		} finally {
			pullToRefreshView.onHeaderRefreshComplete();
			dismiss();
		}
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

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(msgStateReceiver);
		super.onDestroy();
	}
}

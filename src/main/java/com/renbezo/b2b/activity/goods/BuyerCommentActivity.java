/*
 * Shows a product's buyer comments in four swipeable tabs: all, good, middle and bad. Each tab has
 * its own pull-to-refresh list, adapter, last result and page index. Setup makes this activity the
 * refresh listener for all four lists, then fires a pull-down refresh on each, so every tab starts
 * loading page 1 at once. The pull handlers map the pulled list's view id to a tab code and start
 * getBuyerComments on a background thread. It passes the response to uiThread on the main thread,
 * where refreshOrLoadMoreComment replaces or extends that tab's adapter.
 */
package com.renbezo.b2b.activity.goods;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.adapter.BuyerCommentAdapter;
import com.renbezo.b2b.bean.BuyerComment;
import com.renbezo.b2b.bean.BuyerCommentResult;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.core.pulltorefresh.library.PullToRefreshBase;
import com.renbezo.core.pulltorefresh.library.PullToRefreshListView;
import com.renbezo.core.views.TabIndicatorView;
import com.renbezo.core.views.ViewPagerIndicatorView;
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

/**
 * 
 * 描述： 买家评论
 */
@SuppressWarnings("deprecation")
@EActivity(R.layout.buyer_comment)
public class BuyerCommentActivity extends B2BBaseActivity implements
		ViewPager.OnPageChangeListener, TabIndicatorView.OnIndicateChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Injected by AndroidAnnotations; its getBuyerComment call is the only source of comment data
	 * here.
	 */
	@Bean
	CjmB2BRestClientWrapper clientWrapper;
	@ViewById(R.id.title_back)
	ImageView titleBack;
	@ViewById(R.id.title_text)
	TextView titleText;
	@ViewById(R.id.comment_viewpager_indicator_view)
	ViewPagerIndicatorView viewPagerIndicatorView;

	Handler handler = new Handler();
	/**
	 * Each adapter stays null until its tab's first successful page-1 refresh builds it. Pull-up
	 * cannot reach the append code before that, because canLoadMore refuses while the matching
	 * result field is null, and that field is set in the same step as the adapter.
	 */
	BuyerCommentAdapter allCommentAdapter;
	BuyerCommentAdapter goodCommentAdapter;
	BuyerCommentAdapter middleCommentAdapter;
	BuyerCommentAdapter badCommentAdapter;

	ListView allCommentList;
	ListView goodCommentList;
	ListView middleCommentList;
	ListView badCommentList;

	PullToRefreshListView allPullToRefreshListView;
	PullToRefreshListView goodPullToRefreshListView;
	PullToRefreshListView middlePullToRefreshListView;
	PullToRefreshListView badPullToRefreshListView;

	/**
	 * Latest server result per tab. canLoadMore reads its counts to decide whether another page
	 * exists, and null means the tab has never loaded.
	 */
	BuyerCommentResult allCommentResult;
	BuyerCommentResult goodCommentResult;
	BuyerCommentResult middleCommentResult;
	BuyerCommentResult badCommentResult;

	private LinearLayout allCommentLayout;
	private LinearLayout goodCommentLayout;
	private LinearLayout middleCommentLayout;
	private LinearLayout badCommentLayout;

	private ViewPager viewPager;
	private TabIndicatorView tabIndicatorView;

	private LayoutInflater inflater;

	private String comId;
	private String userId;

	/**
	 * Written by both the tab-strip and pager listeners so it follows the visible tab.
	 */
	private int currentTabPos = 0;

	/**
	 * Sent to the server as istop and matched again by the switch cases in
	 * refreshOrLoadMoreComment. Their values also match the page order built in
	 * initViewPagerIndicatorView.
	 */
	public static final int ALL_COMMNET = 0;
	public static final int GOOD_COMMNET = 1;
	public static final int MIDDLE_COMMNET = 2;
	public static final int BAD_COMMNET = 3;

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	/**
	 * Last page loaded per tab. A refresh resets it to 1, pull-up asks for index + 1, and the
	 * index only advances once that page arrives. For example: refresh gives 1, pull-up fetches 2
	 * and the index becomes 2, and the next pull-up fetches 3.
	 */
	int allCommentPageIndex = 1;
	int goodCommentPageIndex = 1;
	int middleCommentPageIndex = 1;
	int badCommentPageIndex = 1;

	@AfterViews
	void afterViews() {
		// Both ids must be read before initLayout, because initLayout fires the first requests
		// that send them.
		comId = getIntent().getStringExtra("comId");
		userId = sharedPreference.getString("USER_ID");
		initTitle();
		initLayout();
	}

	private void initTitle() {
		titleText.setText("评论");
		titleBack.setVisibility(View.VISIBLE);
	}

	private void initLayout() {
		inflater = LayoutInflater.from(this);
		// Inflated without a parent; setupLayout later attaches them as pager pages.
		allCommentLayout = (LinearLayout) inflater.inflate(
				R.layout.all_comment, null);
		goodCommentLayout = (LinearLayout) inflater.inflate(
				R.layout.good_comment, null);
		middleCommentLayout = (LinearLayout) inflater.inflate(
				R.layout.middle_comment, null);
		badCommentLayout = (LinearLayout) inflater.inflate(
				R.layout.bad_comment, null);

		viewPager = viewPagerIndicatorView.getViewPager();
		tabIndicatorView = viewPagerIndicatorView.getTabIndicatorView();
		viewPager.setOnPageChangeListener(this);
		tabIndicatorView.setOnIndicateChangeListener(this);
		// Order matters here. The pages must exist before they are handed to the pager, and the
		// init*CommentLayout calls must assign the list fields before the refresh calls below pass
		// those fields on.
		initViewPagerIndicatorView();
		initAllCommentLayout();
		initGoodCommentLayout();
		initMiddleCommentLayout();
		initBadCommentLayout();
		// Calls the pull-down handler directly, not through a gesture, to load page 1 of every
		// tab. The four background requests may finish in any order; each result is routed by its
		// istop code, so it only touches its own tab.
		onPullDownToRefresh(allPullToRefreshListView);
		onPullDownToRefresh(goodPullToRefreshListView);
		onPullDownToRefresh(middlePullToRefreshListView);
		onPullDownToRefresh(badPullToRefreshListView);
	}

	private void initViewPagerIndicatorView() {
		List<String> titleList = new ArrayList<String>();
		List<View> viewList = new ArrayList<View>();
		titleList.add("全部");
		titleList.add("好评");
		titleList.add("中评");
		titleList.add("差评");
		viewList.add(allCommentLayout);
		viewList.add(goodCommentLayout);
		viewList.add(middleCommentLayout);
		viewList.add(badCommentLayout);
		// Titles and pages are paired by list position, so position 0 to 3 lines up with
		// ALL_COMMNET to BAD_COMMNET.
		viewPagerIndicatorView.setupLayout(titleList, viewList);
	}

	// 所有评论
	private void initAllCommentLayout() {
		allPullToRefreshListView = (PullToRefreshListView) allCommentLayout
				.findViewById(R.id.buyer_comment_all_list);
		// BOTH enables pull-down and pull-up, which land in onPullDownToRefresh and
		// onPullUpToRefresh respectively.
		allPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		allCommentList = allPullToRefreshListView.getRefreshableView();
		allCommentList.setSelector(com.renbezo.core.R.color.transparent);
		allCommentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		allPullToRefreshListView.setOnRefreshListener(this);
	}

	// 差评
	private void initBadCommentLayout() {
		badPullToRefreshListView = (PullToRefreshListView) badCommentLayout
				.findViewById(R.id.buyer_comment_bad_list);
		badPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		badCommentList = badPullToRefreshListView.getRefreshableView();
		badCommentList.setSelector(com.renbezo.core.R.color.transparent);
		badCommentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		badPullToRefreshListView.setOnRefreshListener(this);
	}

	// 中评
	private void initMiddleCommentLayout() {
		middlePullToRefreshListView = (PullToRefreshListView) middleCommentLayout
				.findViewById(R.id.buyer_comment_middle_list);
		middlePullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		middleCommentList = middlePullToRefreshListView.getRefreshableView();
		middleCommentList.setSelector(com.renbezo.core.R.color.transparent);
		middleCommentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		middlePullToRefreshListView.setOnRefreshListener(this);
	}

	// 好评
	private void initGoodCommentLayout() {
		goodPullToRefreshListView = (PullToRefreshListView) goodCommentLayout
				.findViewById(R.id.buyer_comment_good_list);
		goodPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		goodCommentList = goodPullToRefreshListView.getRefreshableView();
		goodCommentList.setSelector(com.renbezo.core.R.color.transparent);
		goodCommentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		goodPullToRefreshListView.setOnRefreshListener(this);
	}

	/**
	 * Runs off the main thread. action 0 means refresh and 1 means load more, and istop is the tab
	 * code. Any exception, including a JSON parse failure, goes to loadError, which only stops the
	 * spinner, so the tab keeps its previous list and page index.
	 */
	@Background
	void getBuyerComments(int action, String userId, String comId, int istop,
			int pageIndex, final PullToRefreshListView pullToRefreshListView,
			ListView commentList) {
		try {
			// The response is kept in a local variable, so each tab's request passes on its own
			// result.
			Result<BuyerCommentResult> result = clientWrapper.getBuyerComment(userId, comId, istop,
					pageIndex, getField());
			// Hands the result to the main thread, since adapters and list views must be changed
			// there.
			uiThread(action, istop, result, pullToRefreshListView, commentList);
		} catch (JSONException e) {
			loadError(pullToRefreshListView);
			e.printStackTrace();
		} catch (Exception e) {
			loadError(pullToRefreshListView);
			e.printStackTrace();
		}
	}

	/**
	 * A null result means the tab never loaded, so the spinner is stopped after half a second and
	 * no request is made. Otherwise the decision is left to whetherLoadMore.
	 */
	private boolean canLoadMore(BuyerCommentResult commentResult,
			final PullToRefreshListView pullToRefreshListView) {
		if (commentResult == null) {
			pullToRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 500);
			return false;
		}
		return whetherLoadMore(commentResult.getCurrentCount(), commentResult.getCount(), pullToRefreshListView);
	}

	/**
	 * Runs on the main thread because it is called from the background method's catch blocks.
	 */
	@UiThread
	void loadError(final PullToRefreshListView pullToRefreshListView) {

		pullToRefreshListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				pullToRefreshListView.onRefreshComplete();
			}
		}, 500);
	}

	/**
	 * Code 0 means success; any other code shows the server's message as a toast and leaves the
	 * tab unchanged.
	 */
	@UiThread
	void uiThread(int action, int istop, Result<BuyerCommentResult> result,
			final PullToRefreshListView pullToRefreshListView,
			ListView commentList) {
		try {
			if (result.getCode() == 0) {
				BuyerCommentResult buyerCommentResult = result
						.getResult();
				refreshOrLoadMoreComment(action, istop, buyerCommentResult);
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
		} finally {
			// Inside finally, so the spinner is stopped even if applying the result throws.
			pullToRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 500);
		}
	}

	/**
	 * Action 0 builds a fresh adapter from the page and resets the index to 1. Action 1 appends
	 * the page through the existing adapter and bumps the index. Both store the new result, so the
	 * next canLoadMore sees the updated counts. Other action or istop values change nothing.
	 */
	public void refreshOrLoadMoreComment(int action, int istop,
			BuyerCommentResult buyerCommentResult) {
		List<BuyerComment> buyerComments = buyerCommentResult.getResultList();
		// 刷新
		if (action == 0) {
			switch (istop) {
			case 0:
				allCommentPageIndex = 1;
				allCommentAdapter = new BuyerCommentAdapter(this, buyerComments);
				allCommentList.setAdapter(allCommentAdapter);
				allCommentResult = buyerCommentResult;
				break;
			case 1:
				goodCommentPageIndex = 1;
				goodCommentAdapter = new BuyerCommentAdapter(this,
						buyerComments);
				goodCommentList.setAdapter(goodCommentAdapter);
				goodCommentResult = buyerCommentResult;
				break;
			case 2:
				middleCommentPageIndex = 1;
				middleCommentAdapter = new BuyerCommentAdapter(this,
						buyerComments);
				middleCommentList.setAdapter(middleCommentAdapter);
				middleCommentResult = buyerCommentResult;
				break;
			case 3:
				badCommentPageIndex = 1;
				badCommentAdapter = new BuyerCommentAdapter(this, buyerComments);
				badCommentList.setAdapter(badCommentAdapter);
				badCommentResult = buyerCommentResult;
				break;
			default:
				break;
			}
			// 加载
		} else if (action == 1) {
			switch (istop) {
			case 0:
				allCommentPageIndex++;
				// Appends to the list returned by the adapter's getBuyerComments accessor;
				// notifyDataSetChanged then redraws the list.
				allCommentAdapter.getBuyerComments().addAll(buyerComments);
				allCommentAdapter.notifyDataSetChanged();
				allCommentResult = buyerCommentResult;
				break;
			case 1:
				goodCommentPageIndex++;
				goodCommentAdapter.getBuyerComments().addAll(buyerComments);
				goodCommentAdapter.notifyDataSetChanged();
				goodCommentResult = buyerCommentResult;
				break;
			case 2:
				middleCommentPageIndex++;
				middleCommentAdapter.getBuyerComments().addAll(buyerComments);
				middleCommentAdapter.notifyDataSetChanged();
				middleCommentResult = buyerCommentResult;
				break;
			case 3:
				badCommentPageIndex++;
				badCommentAdapter.getBuyerComments().addAll(buyerComments);
				badCommentAdapter.notifyDataSetChanged();
				badCommentResult = buyerCommentResult;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The current date and time become the "last updated" text in the pull header.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Dispatches on the pulled view's id, not on currentTabPos, so the request always goes to
		// the list that was actually pulled. A pull-down always asks for page 1.
		switch (refreshView.getId()) {
		case R.id.buyer_comment_all_list:
			getBuyerComments(0, userId, comId,
					ALL_COMMNET, 1, allPullToRefreshListView, allCommentList);
			break;
		case R.id.buyer_comment_bad_list:
			getBuyerComments(0, userId, comId,
					BAD_COMMNET, 1, badPullToRefreshListView, badCommentList);
			break;
		case R.id.buyer_comment_good_list:
			getBuyerComments(0, userId, comId,
					GOOD_COMMNET, 1, goodPullToRefreshListView, goodCommentList);
			break;
		case R.id.buyer_comment_middle_list:
			getBuyerComments(0, userId, comId,
					MIDDLE_COMMNET, 1, middlePullToRefreshListView, middleCommentList);
			break;

		default:
			break;
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Same timestamp label as on pull-down.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Each branch fetches only if canLoadMore allows it; otherwise the spinner has already
		// been scheduled to stop.
		switch (refreshView.getId()) {
		case R.id.buyer_comment_all_list:
			if (canLoadMore(allCommentResult, allPullToRefreshListView)) {
				// After a refresh at page 1 the first pull-up requests page 2; the page index
				// advances once that page has loaded.
				getBuyerComments(1, userId, comId, ALL_COMMNET,
						allCommentPageIndex + 1, allPullToRefreshListView, allCommentList);
			}
			break;
		case R.id.buyer_comment_bad_list:
			if (canLoadMore(badCommentResult, badPullToRefreshListView)) {
				getBuyerComments(1, userId, comId, BAD_COMMNET,
						badCommentPageIndex + 1, badPullToRefreshListView, badCommentList);
			}
			break;
		case R.id.buyer_comment_good_list:
			if (canLoadMore(goodCommentResult, goodPullToRefreshListView)) {
				getBuyerComments(1, userId, comId, GOOD_COMMNET,
						goodCommentPageIndex + 1, goodPullToRefreshListView, goodCommentList);
			}
			break;
		case R.id.buyer_comment_middle_list:
			if (canLoadMore(middleCommentResult, middlePullToRefreshListView)) {
				getBuyerComments(1, userId, comId, MIDDLE_COMMNET,
						middleCommentPageIndex + 1, middlePullToRefreshListView, middleCommentList);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 是否加载跟多数据
	 * @param currentCount 当前数目
	 * @param count 总数目
	 * @param pullToRefreshListView 加载更多的listview
	 * @return 是否继续加载
	 */
	private boolean whetherLoadMore(int currentCount, int count,
			final PullToRefreshListView pullToRefreshListView) {
		// Stops only when the loaded count equals the total. For example, currentCount 20 and
		// count 20 shows the "no more" toast, stops the spinner and returns false, while 10 of 25
		// returns true.
		boolean loadMore = true;
		if (currentCount == count) {
			try {
				Toast.makeText(this, "没有更多数据", Toast.LENGTH_LONG).show();
			} finally {
				// In finally, so the spinner stops even if the toast fails.
				pullToRefreshListView.postDelayed(new Runnable() {

					@Override
					public void run() {
						pullToRefreshListView.onRefreshComplete();
					}
				}, 500);
			}
			loadMore = false;
		}
		return loadMore;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.renbezo.core.views.TabIndicatorView.OnIndicateChangeListener#onTabChanged
	 * (int)
	 */
	@Override
	public void onTabChanged(int position) {
		// A tap on the tab strip scrolls the pager to that page with animation.
		currentTabPos = position;
		viewPager.setCurrentItem(position, true);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
	 * (int)
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(
	 * int, float, int)
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int
	 * )
	 */
	@Override
	public void onPageSelected(int position) {
		currentTabPos = position;
		// A swipe moves the tab-strip highlight without animation. Together with onTabChanged this
		// keeps the tab strip and the pager on the same position.
		tabIndicatorView.setCurrentTab(position, false);
	}

}

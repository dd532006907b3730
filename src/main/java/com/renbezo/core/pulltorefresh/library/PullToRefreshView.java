package com.renbezo.core.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.renbezo.core.R;
import com.renbezo.core.pulltorefresh.library.internal.LoadingLayout;
import com.renbezo.core.pulltorefresh.library.utils.TimeUtils;

/**
 * Pull-to-refresh around a ScrollView given as its only XML child (the home page's
 * ObservableScrollView). The header (refresh_header) sits above the scroll view and the footer
 * (refresh_footer) below it. After each refresh the header's "updated at" line shows the time.
 */
public class PullToRefreshView extends PullToRefreshBase<ScrollView> {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return null;
	}

	@Override
	protected LoadingLayout createHeaderLayout(Context context) {
		return new LoadingLayout(context, R.layout.refresh_header, R.id.pull_to_refresh_image,
				R.id.pull_to_refresh_progress, R.id.pull_to_refresh_text, R.id.pull_to_refresh_updated_at,
				R.drawable.ic_pulltorefresh_arrow, true, R.string.pull_to_refresh_pull_label1,
				R.string.pull_to_refresh_release_label1, R.string.pull_to_refresh_refreshing_label1);
	}

	@Override
	protected LoadingLayout createFooterLayout(Context context) {
		return new LoadingLayout(context, R.layout.refresh_footer, R.id.pull_to_load_image,
				R.id.pull_to_load_progress, R.id.pull_to_load_text, 0,
				R.drawable.ic_pulltorefresh_arrow_up, false, R.string.pull_to_refresh_footer_pull_label,
				R.string.pull_to_refresh_footer_release_label, R.string.pull_to_refresh_footer_refreshing_label);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mRefreshableView = (ScrollView) getChildAt(0);
		// The scroll view takes what the header and footer leave.
		mRefreshableView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mHeaderLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View content = mRefreshableView.getChildAt(0);
		return content == null
				|| mRefreshableView.getScrollY() >= content.getHeight() - mRefreshableView.getHeight();
	}

	/** Same as setOnRefreshListener, for a pull from the top. */
	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				listener.onHeaderRefresh(PullToRefreshView.this);
			}
		});
	}

	/** Same as onRefreshComplete. */
	public void onHeaderRefreshComplete() {
		onRefreshComplete();
	}

	@Override
	public void onRefreshComplete() {
		if (isRefreshing()) {
			mHeaderLayout.setLastUpdatedLabel("最近更新：" + TimeUtils.getCurrentTime());
		}
		super.onRefreshComplete();
	}
}

package com.renbezo.core.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renbezo.core.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh for a ListView. The header and the footer are the list's first and last rows
 * (not selectable), so item positions the list reports count the header: the first adapter item
 * is position 1.
 */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inner list took the XML attributes too (divider, selector…), but not the id.
		mRefreshableView.setId(android.R.id.list);
		mRefreshableView.addHeaderView(mHeaderLayout, null, false);
		mRefreshableView.addFooterView(mFooterLayout, null, false);
	}

	/**
	 * Shows emptyView in this layout in place of the list while the list's adapter is empty.
	 */
	public final void setEmptyView(View emptyView) {
		if (emptyView.getParent() != null) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Row 0 is the header, zero high while idle.
		if (mRefreshableView.getFirstVisiblePosition() <= 1) {
			View first = mRefreshableView.getChildAt(0);
			return first != null && first.getTop() >= mRefreshableView.getPaddingTop();
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastVisible = mRefreshableView.getLastVisiblePosition();
		if (lastVisible >= mRefreshableView.getCount() - 2) {
			View last = mRefreshableView.getChildAt(lastVisible - mRefreshableView.getFirstVisiblePosition());
			return last != null
					&& last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
		}
		return false;
	}

	/**
	 * Keeps the growing footer row in view: the last item is placed so that the footer below it ends
	 * at the bottom edge. (The footer row itself is not selectable, so it cannot be the anchor.)
	 */
	@Override
	protected void onPullHeightChanged(Mode end, int height) {
		if (end == Mode.PULL_FROM_END) {
			int lastItem = mRefreshableView.getCount() - 2;
			View lastView = mRefreshableView.getChildAt(lastItem - mRefreshableView.getFirstVisiblePosition());
			if (lastItem > 0 && lastView != null) {
				mRefreshableView.setSelectionFromTop(lastItem, mRefreshableView.getHeight()
						- mRefreshableView.getPaddingTop() - mRefreshableView.getPaddingBottom()
						- mRefreshableView.getDividerHeight() - height - lastView.getHeight());
			}
		}
	}
}

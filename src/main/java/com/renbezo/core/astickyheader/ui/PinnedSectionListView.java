package com.renbezo.core.astickyheader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header row of the section in view drawn over its top edge; the next
 * header pushes it up as it arrives. Header rows are those whose view type the adapter marks as
 * pinned.
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	private int pinnedPosition = -1;
	/** Zero or negative: how far the next header has pushed the pinned one up. */
	private int pinnedOffset;
	private OnScrollListener delegateOnScrollListener;

	private final OnScrollListener onScrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (delegateOnScrollListener != null) {
				delegateOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (delegateOnScrollListener != null) {
				delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			updatePinnedSection(firstVisibleItem, visibleItemCount);
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		super.setOnScrollListener(onScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(onScrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		delegateOnScrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		pinnedView = null;
		pinnedPosition = -1;
		super.setAdapter(adapter);
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		return adapter instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		View firstChild = getChildAt(0);
		int section = -1;
		if (adapter != null && visibleItemCount > 0 && firstChild != null) {
			for (int position = Math.min(firstVisibleItem, adapter.getCount() - 1); position >= 0; position--) {
				if (isPinned(adapter, position)) {
					section = position;
					break;
				}
			}
		}
		// The header itself at the very top needs no copy.
		if (section < 0 || (section == firstVisibleItem && firstChild.getTop() >= getPaddingTop())) {
			pinnedView = null;
			pinnedPosition = -1;
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = adapter.getView(section, pinnedView, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		pinnedOffset = 0;
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(adapter, firstVisibleItem + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedView.getHeight()) {
					pinnedOffset = top - pinnedView.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}
}

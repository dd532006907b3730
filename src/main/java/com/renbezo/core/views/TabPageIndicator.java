/*
 * Lays out one text tab per title in a horizontally scrolling row and marks a single tab as
 * selected. setTitle replaces every tab, and each tab records its position. Clicks go through one
 * shared listener into setCurrentItem, which selects the tab, scrolls to centre it after layout,
 * and hands the tab object to the change listener.
 */
package com.renbezo.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.core.R;

/**
 * A scrollable row of text tabs without a pager. Tapping a tab, or setCurrentItem, selects it,
 * scrolls it into view and tells the OnTabChangeListener. Tabs take the theme's
 * vpiTabPageIndicatorStyle.
 */
public class TabPageIndicator extends HorizontalScrollView {

	public interface OnTabChangeListener {
		void tabChange(TabView tabView);
	}

	public class TabView extends TextView {
		/**
		 * Position in the row, set by setTitle. The shared click listener reads it back to learn
		 * which tab was tapped.
		 */
		private int index;

		public TabView(Context context) {
			super(context, null, R.attr.vpiTabPageIndicatorStyle);
			setGravity(Gravity.CENTER);
		}

		public int getIndex() {
			return index;
		}
	}

	private final LinearLayout tabLayout;
	private OnTabChangeListener onTabChangeListener;

	private final OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			setCurrentItem(((TabView) view).getIndex());
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to at least the scroll view's width, so a short row fills it.
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.onTabChangeListener = listener;
	}

	public void setTitle(String[] titles) {
		tabLayout.removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TabView tabView = new TabView(getContext());
			tabView.index = i;
			tabView.setText(titles[i]);
			tabView.setFocusable(true);
			tabView.setOnClickListener(tabClickListener);
			tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		requestLayout();
	}

	public void setCurrentItem(int item) {
		// Out-of-range indexes, including any call before setTitle, are ignored, and the listener
		// is not told.
		if (item < 0 || item >= tabLayout.getChildCount()) {
			return;
		}
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == item);
		}
		final View tabView = tabLayout.getChildAt(item);
		// Posted so the scroll uses positions from the pending layout. A 720-wide view and a
		// 200-wide tab at left 900 scroll to 900 - (720 - 200) / 2 = 640, centring the tab.
		post(new Runnable() {
			@Override
			public void run() {
				smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
			}
		});
		// Reported even when the tab was already selected.
		if (onTabChangeListener != null) {
			onTabChangeListener.tabChange((TabView) tabView);
		}
	}
}

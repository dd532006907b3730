/*
 * Builds a horizontal strip of tabs from a title list and keeps one tab marked as selected, with
 * its bottom line visible and the other lines hidden. setTabs rebuilds all children and selects
 * the first without animation. A tap calls setCurrentTab with animation, then the listener.
 * currentTab remembers the last index, so the fade runs only when the selection moves to another
 * tab.
 */
package com.renbezo.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbezo.core.R;

import java.util.List;

/**
 * A row of equal-width tabs (layout tab_indicator_layout, one tab_indicator_item per title). The
 * current tab is selected and shows its bottom line. A tap selects the tab and tells the listener,
 * which moves the pager.
 */
public class TabIndicatorView extends LinearLayout {

	public interface OnIndicateChangeListener {
		void onTabChanged(int position);
	}

	private static final long LINE_FADE_MS = 200;

	private final LinearLayout tabHost;
	private OnIndicateChangeListener onIndicateChangeListener;
	/**
	 * -1 matches no child index, so the first selection after construction or after setTabs always
	 * counts as a move.
	 */
	private int currentTab = -1;

	public TabIndicatorView(Context context) {
		this(context, null);
	}

	public TabIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.tab_indicator_layout, this, true);
		tabHost = (LinearLayout) findViewById(R.id.tab_host);
		tabHost.setOrientation(HORIZONTAL);
	}

	public void setOnIndicateChangeListener(OnIndicateChangeListener listener) {
		this.onIndicateChangeListener = listener;
	}

	public void setTabs(List<String> titles) {
		tabHost.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < titles.size(); i++) {
			View item = inflater.inflate(R.layout.tab_indicator_item, tabHost, false);
			((TextView) item.findViewById(R.id.indicator_text)).setText(titles.get(i));
			final int position = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selection is updated before the listener runs, so the listener sees the
					// tapped tab already marked.
					setCurrentTab(position, true);
					if (onIndicateChangeListener != null) {
						onIndicateChangeListener.onTabChanged(position);
					}
				}
			});
			// Width 0 with weight 1 splits the host's width equally: three titles on a 360-pixel
			// host give 120 pixels each.
			tabHost.addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		currentTab = -1;
		if (!titles.isEmpty()) {
			setCurrentTab(0, false);
		}
	}

	/**
	 * Selects the tab at index; with animate its line fades in.
	 */
	public void setCurrentTab(int index, boolean animate) {
		for (int i = 0; i < tabHost.getChildCount(); i++) {
			View item = tabHost.getChildAt(i);
			boolean selected = i == index;
			item.setSelected(selected);
			View line = item.findViewById(R.id.bottom_line);
			// INVISIBLE rather than GONE keeps each line's space, so a tab lays out the same
			// whether selected or not.
			line.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
			// Reselecting the current tab, or passing animate false, shows the line with no fade.
			// An index outside the children leaves every tab unselected but is still stored.
			if (selected && animate && i != currentTab) {
				AlphaAnimation fade = new AlphaAnimation(0f, 1f);
				fade.setDuration(LINE_FADE_MS);
				line.startAnimation(fade);
			}
		}
		currentTab = index;
	}
}

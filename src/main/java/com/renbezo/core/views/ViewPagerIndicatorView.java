package com.renbezo.core.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A TabIndicatorView above a ViewPager. The caller links the two: tab clicks come through
 * TabIndicatorView.OnIndicateChangeListener and page changes through the pager's own listener.
 * All pages are kept in the pager, as its children in page order.
 */
public class ViewPagerIndicatorView extends LinearLayout {

	private final TabIndicatorView tabIndicatorView;
	private final ViewPager viewPager;

	public ViewPagerIndicatorView(Context context) {
		this(context, null);
	}

	public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		tabIndicatorView = new TabIndicatorView(context);
		viewPager = new ViewPager(context);
		addView(tabIndicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public TabIndicatorView getTabIndicatorView() {
		return tabIndicatorView;
	}

	/**
	 * One tab per title and one page per view, in the same order; shows the first.
	 */
	public void setupLayout(List<String> titles, final List<View> pages) {
		tabIndicatorView.setTabs(titles);
		viewPager.setOffscreenPageLimit(Math.max(1, pages.size() - 1));
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setCurrentItem(0);
	}
}

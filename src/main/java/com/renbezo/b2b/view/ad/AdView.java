/*
 * ViewPager for ads nested inside another pager. Once an outer pager is set through setPagerView,
 * each key event, intercept check and touch event first calls
 * requestDisallowInterceptTouchEvent(true) on it, so the outer pager leaves swipes to this one.
 * With no outer pager set it behaves as a plain ViewPager.
 */
package com.renbezo.b2b.view.ad;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class AdView extends ViewPager {
	private ViewPager viewPager;

	public AdView(Context context) {
		this(context,null);
	}
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void setPagerView(ViewPager viewPager){
		this.viewPager=viewPager;
	}
	// 阻止外层ViewPager拦截事件
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (viewPager != null)
			viewPager.requestDisallowInterceptTouchEvent(true);
		return super.dispatchKeyEvent(event);
	}

	// 阻止外层ViewPager拦截触摸事件
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (viewPager != null)
			viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onInterceptTouchEvent(ev);
	}

	// 阻止外层ViewPager拦截触摸事件
	public boolean onTouchEvent(MotionEvent ev) {
		if (viewPager != null)
			viewPager.requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
	
}

package com.renbezo.core.pulltorefresh.library;

/**
 * Lets callers ask a view whether it is scrolling and where.
 */
public interface IScrollView {

	/**
	 * 判断是否正在滚动中
	 * @return
	 */
	public boolean isScrolling();
	
	/**
	 * 获取当前滚动的Y值
	 * @return
	 */
	public int getScrollY();
}

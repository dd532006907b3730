package com.renbezo.core.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.renbezo.core.pulltorefresh.library.IScrollView;

/**
 * A ScrollView that reports each scroll change to a listener (e.g. to show a back-to-top button)
 * and tells whether it is scrolling.
 */
public class ObservableScrollView extends ScrollView implements IScrollView {

	public interface ScrollViewListener {
		void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	/** A scroll change less than this many ms ago still counts as scrolling (a fling). */
	private static final long SCROLL_IDLE_MS = 100;

	private ScrollViewListener scrollViewListener;
	private boolean touching;
	private long lastScrollTime = -SCROLL_IDLE_MS;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		lastScrollTime = SystemClock.uptimeMillis();
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * True while a finger is on the view or the content moved within the last 100 ms.
	 */
	@Override
	public boolean isScrolling() {
		return touching || SystemClock.uptimeMillis() - lastScrollTime < SCROLL_IDLE_MS;
	}
}

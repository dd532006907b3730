/*
 * Exercises PullToRefreshListView with synthetic touch drags on a 30-row list laid out at 480 by
 * 800 pixels. Each test sets a mode and a listener, moves the list to its top or bottom, drags,
 * and counts the callbacks collected in calls. The helpers lay the view out again and idle the
 * main looper after every change, so scroll position and refresh state are settled before the next
 * assertion.
 */
package com.renbezo.core.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A drag at the list's top or bottom fires the refresh listener that the mode allows, as the list screens set it. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView pull;
	/**
	 * Filled by both kinds of listener; JUnit makes a new test object per test method, so each
	 * test starts with it empty.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		pull = new PullToRefreshListView(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			rows.add("row " + i);
		}
		pull.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				// Fixed 100-pixel rows make 30 rows 3000 pixels tall against an 800-pixel
				// viewport, so the list has a distinct top and bottom.
				row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
				return row;
			}
		});
		activity.setContentView(pull, new ViewGroup.LayoutParams(480, 800));
		layout();
	}

	private void listenBoth() {
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
	}

	private void layout() {
		pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 480, 800);
		// Runs whatever the measure, layout or touch handling posted to the main thread before the
		// test reads any state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Down at y=400, moves to y=400+dy in steps, then up. */
	private void drag(int dy) {
		long t = SystemClock.uptimeMillis();
		send(t, MotionEvent.ACTION_DOWN, 400);
		for (int i = 1; i <= 10; i++) {
			// Ten moves of a tenth of dy, 10 ms apart; with dy = 600 the finger goes 460, 520 and
			// so on up to 1000, beyond the view's bottom.
			send(t + i * 10, MotionEvent.ACTION_MOVE, 400 + dy * i / 10);
		}
		send(t + 200, MotionEvent.ACTION_UP, 400 + dy);
		layout();
	}

	private void send(long time, int action, float y) {
		// x stays at 240, the middle of the 480-pixel width, so only the vertical movement varies;
		// metaState 0 means no modifier keys.
		MotionEvent event = MotionEvent.obtain(time, time, action, 240, y, 0);
		pull.dispatchTouchEvent(event);
		event.recycle();
	}

	private void toBottom() {
		ListView list = pull.getRefreshableView();
		// With 30 rows this selects position 28, which scrolls the list down to its last rows.
		list.setSelection(list.getCount() - 2);
		layout();
	}

	@Test
	public void bothEndsFireTheirOwnCallbackOnlyAtTheirEnd() {
		pull.setMode(PullToRefreshBase.Mode.BOTH);
		listenBoth();

		drag(-600); // up at the top: the list scrolls, no refresh
		assertEquals(0, calls.size());
		// Back to the top, so the next downward drag starts where pull-from-start applies.
		pull.getRefreshableView().setSelection(0);
		layout();

		drag(600);
		assertEquals("[down]", calls.toString());
		assertTrue(pull.isRefreshing());
		drag(600); // no second refresh while one runs
		assertEquals(1, calls.size());
		// Ending the refresh clears the refreshing state, so the bottom end can fire next.
		pull.onRefreshComplete();
		assertFalse(pull.isRefreshing());

		toBottom();
		drag(-600); // a drag up at the bottom
		assertEquals("[down, up]", calls.toString());
		pull.onRefreshComplete();

		pull.getRefreshableView().setSelection(0);
		layout();
		drag(60); // a short pull at the top is let go before it arms
		assertEquals(2, calls.size());
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void pullFromStartIgnoresTheBottomAndDisabledIgnoresBoth() {
		// A plain OnRefreshListener gets onRefresh for every pull the mode allows; this mode
		// allows the top only.
		pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("refresh");
			}
		});
		drag(600);
		assertEquals("[refresh]", calls.toString());
		pull.onRefreshComplete();

		toBottom();
		// The upward drag at the bottom is outside what PULL_FROM_START allows, so the count stays
		// at one.
		drag(-600);
		assertEquals(1, calls.size());

		// DISABLED ignores even the top drag that fired the listener earlier in this test.
		pull.setMode(PullToRefreshBase.Mode.DISABLED);
		pull.getRefreshableView().setSelection(0);
		layout();
		drag(600);
		assertEquals(1, calls.size());
	}
}

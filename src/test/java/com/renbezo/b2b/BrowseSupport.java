package com.renbezo.b2b;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** For the browsing tests: a pull on the app's pull-to-refresh views, a tap on a list row, a server on edited seed data. */
public final class BrowseSupport {

	private BrowseSupport() {
	}

	/** Drags a pull-to-refresh view down (from the top) or up (at the end) and lets go. */
	public static void pull(View view, boolean down) {
		float to = down ? 900 : -900;
		long t = SystemClock.uptimeMillis();
		for (float y : new float[] { 0, to / 8, to }) {
			view.onTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, y, 0));
		}
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, to, 0));
	}

	/** Scrolls a list to its last row, as a user does before pulling up for the next page. */
	public static void scrollToEnd(ListView list) {
		for (int i = 0; i < list.getCount(); i++) {
			list.scrollListBy(list.getHeight());
		}
	}

	/** Taps row position of a list or grid (positions count list headers). */
	public static void tapRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	/** In an open car filter (CarsBrandFilter), taps a car brand, one of its series and a model, then commits. */
	public static void chooseCar(View filter, int brand, int series, int model) {
		tapRow((AdapterView<?>) filter.findViewById(R.id.cars_brand_filter_cars_brand), brand);
		tapRow((AdapterView<?>) filter.findViewById(R.id.cars_brand_filter_car_models), series);
		tapRow((AdapterView<?>) filter.findViewById(R.id.cars_brand_filter_car_model_year), model);
		filter.findViewById(R.id.cars_brand_filter_commit).performClick();
	}

	/** The given names in the order the list's rows show them, scrolled or not. */
	public static List<String> order(AdapterView<?> list, String... names) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			for (String text : AppTestBase.texts(row(list, i))) {
				if (Arrays.asList(names).contains(text)) {
					out.add(text);
				}
			}
		}
		return out;
	}

	/** A list row view as the list would show it: measured and laid out at a phone's width. */
	public static View row(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, (ViewGroup) list);
		row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		return row;
	}
}

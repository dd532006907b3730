package com.renbezo.b2b;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps the buying and order tests share: results back to the starter, rows of lists, the cart and mine tabs. */
public abstract class BuyerTestBase extends AppTestBase {

	/** Signs in and opens the cart tab. */
	protected TabFragment_ openCart() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_cart);
		return tabs;
	}

	/** Signs in, opens the mine tab and taps the entry with this id. */
	protected <T extends Activity> T fromMine(int entry, Class<T> expected) {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, entry);
		return next(tabs, expected);
	}

	/** Hands the finished child's result back to the activity that started it, as the platform does. */
	protected void returnTo(Activity from, Activity child) {
		assertTrue("child still open", child.isFinishing());
		ShadowActivity shadow = shadowOf(child);
		shadowOf(from).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		settle();
	}

	/** Taps the index-th data row of a list (after its header rows). */
	protected void tapRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		settle();
	}

	/** The shown views with this id under the root. */
	public static List<View> all(View root, int id) {
		List<View> out = new ArrayList<View>();
		collect(root, id, out);
		return out;
	}

	private static void collect(View v, int id, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, out);
			}
		}
	}

	/** The first shown view with this id under the root. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T first(View root, int id) {
		List<View> found = all(root, id);
		if (found.isEmpty()) {
			fail("no shown view " + id);
		}
		return (T) found.get(0);
	}

	public static <T extends View> T first(Activity activity, int id) {
		return first(activity.getWindow().getDecorView(), id);
	}

	/** The shown view with this id in the row of the list that shows the given text. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T inRow(ViewGroup list, String text, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(text) && !all(row, id).isEmpty()) {
				return (T) all(row, id).get(0);
			}
		}
		fail("no row with " + text + " in " + texts(list));
		return null;
	}

	public static String textOf(View view) {
		return ((TextView) view).getText().toString();
	}

	public static List<String> shown(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}

/*
 * Builds a four-page swipe guide from fixed layouts and leaves it through the start button on the
 * last page. afterViews inflates every page once into pages, wires that button, then gives the
 * ViewPager an adapter that adds and removes those same View objects as the pager asks. An
 * off-screen page therefore keeps its view state. start writes and commits the guide flag before
 * it opens login and finishes this screen.
 */
package com.renbezo.b2b.activity.intro;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.application.Constant;
import com.sydero.b2b.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * First-run guide: four feature pages; the start button on the last one marks the guide as seen
 * and opens login.
 */
@EActivity(R.layout.intro)
public class IntroActivity extends B2BBaseActivity {

	@ViewById(R.id.intro_viewpager)
	ViewPager viewPager;

	/**
	 * Filled once in afterViews and read by the adapter, so its order is the page order.
	 */
	private final List<View> pages = new ArrayList<View>();

	@AfterViews
	void afterViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		int[] layouts = { R.layout.intro_feature_view_1, R.layout.intro_feature_view_2, R.layout.intro_feature_view_3,
				R.layout.intro_feature_view_4 };
		for (int layout : layouts) {
			// Passing the pager as parent with attachToRoot false gives each root its layout
			// params without adding it; instantiateItem does the adding.
			pages.add(inflater.inflate(layout, viewPager, false));
		}
		// The button is looked up on the last inflated page, so the last layout in the array must
		// contain startBtn or findViewById returns null here.
		pages.get(pages.size() - 1).findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key, so identity comparison
				// matches a view to its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Adds the view inflated in afterViews rather than a new one; destroyItem takes it
				// back out of the container.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	void start() {
		// WelcomeActivity skips this guide once STOP_GUIDE is true.
		sharedPreference.putBoolean(Constant.CommonField.STOP_GUIDE, true);
		// Committed before leaving so the flag is stored even though this activity finishes right
		// after.
		sharedPreference.commit();
		LoginActivity_.intent(this).start();
		// Finishing drops the guide from the back stack, so back from login does not return here.
		finish();
	}
}

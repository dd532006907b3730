/*
 * Inflates the real tab layout under Robolectric and checks that NestRadioGroup keeps exactly one
 * tab checked across buttons at different depths. It also checks that its listener hears each real
 * change once. The test drives the buttons by clicks and by setChecked, then compares the ids the
 * listener recorded, in order.
 */
package com.renbezo.b2b.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import com.sydero.b2b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The tab bar of the tab screen: the cart tab sits in its own FrameLayout beside its badge. */
@RunWith(RobolectricTestRunner.class)
public class NestRadioGroupTest {

	@Test
	public void checkingATabAtAnyDepthUnchecksTheOthersAndTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View tabs = LayoutInflater.from(activity).inflate(R.layout.tab_fragment, null);
		NestRadioGroup group = (NestRadioGroup) tabs.findViewById(R.id.nest_radio_group);
		RadioButton home = (RadioButton) tabs.findViewById(R.id.tab_home);
		RadioButton cart = (RadioButton) tabs.findViewById(R.id.tab_cart);
		RadioButton mine = (RadioButton) tabs.findViewById(R.id.tab_mine);
		// Keeps every checkedId the listener receives, so the order of changes can be asserted
		// after all the clicks.
		final List<Integer> fired = new ArrayList<Integer>();
		group.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(NestRadioGroup g, int checkedId) {
				fired.add(checkedId);
			}
		});
		// The layout starts with home checked, so the first click below is already a change and is
		// recorded.
		assertTrue(home.isChecked());

		cart.performClick(); // nested one level down
		assertTrue(cart.isChecked());
		assertFalse(home.isChecked());
		mine.performClick();
		assertFalse(cart.isChecked());
		mine.performClick(); // a checked tab stays checked and fires nothing
		assertTrue(mine.isChecked());

		home.setChecked(true); // as TabFragment.toHomeFragment does
		assertFalse(mine.isChecked());
		// Three entries mean the second click on an already checked tab added nothing, while the
		// programmatic setChecked fired just like a click.
		assertEquals(3, fired.size());
		assertEquals(R.id.tab_cart, (int) fired.get(0));
		assertEquals(R.id.tab_mine, (int) fired.get(1));
		assertEquals(R.id.tab_home, (int) fired.get(2));
	}
}

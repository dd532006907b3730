/*
 * Builds a CouponMoreAdapter over three coupons in different receive states and hands it a
 * main-looper Handler that records a copy of every message it gets. The test then clicks each
 * row's state view and checks which messages arrived. Each getView call passes no recycled view,
 * so every row is inflated fresh. Clicks only queue messages, so the looper must be idled before
 * the recorded list is read.
 */
package com.renbezo.b2b.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renbezo.b2b.bean.Coupon;
import com.sydero.b2b.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** More coupons: a row's state button claims (what=1) or uses (what=2) the coupon; other states do nothing. */
@RunWith(RobolectricTestRunner.class)
public class CouponMoreAdapterTest {

	/**
	 * Only the test's handler fills this. It holds copies because the Looper recycles a Message
	 * once handleMessage returns.
	 */
	private final List<Message> posted = new ArrayList<Message>();

	/**
	 * The full amount is ten times the reduction, so reduce 600 gives 6000. Only the id, the
	 * receive flag and the reduce amount feed the assertions.
	 */
	private Coupon coupon(String id, String isReceive, int reduce) {
		Coupon c = new Coupon();
		c.setId(id);
		c.setIsReceive(isReceive);
		c.setReduceAmount(new BigDecimal(reduce));
		c.setFullAmount(new BigDecimal(reduce * 10));
		c.setCouponName("coupon " + id);
		c.setValidityEndDate("2027-01-31");
		return c;
	}

	@Test
	public void stateButtonPostsClaimOrUseByState() {
		Application app = RuntimeEnvironment.getApplication();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// copyFrom takes the what and arg fields and the data Bundle, so the copy outlives
				// the recycled original.
				Message copy = Message.obtain();
				copy.copyFrom(msg);
				posted.add(copy);
			}
		};
		CouponMoreAdapter adapter = new CouponMoreAdapter(app,
				Arrays.asList(coupon("c1", "0", 600), coupon("c2", "1", 50), coupon("c3", "3", 50)), handler);

		// Row 0 has isReceive "0". Its label and its price, the reduce amount of 600, are checked
		// before the click.
		View row = adapter.getView(0, null, null);
		TextView state = (TextView) row.findViewById(R.id.coupon_more_item_state);
		assertEquals("立即领取", state.getText().toString());
		assertEquals("￥600", ((TextView) row.findViewById(R.id.coupon_more_item_price)).getText().toString());
		state.performClick();
		adapter.getView(1, null, null).findViewById(R.id.coupon_more_item_state).performClick();
		// Row 2's state "3" posts nothing, which is why exactly two messages are expected.
		adapter.getView(2, null, null).findViewById(R.id.coupon_more_item_state).performClick();
		// Drains the main looper so the queued messages reach handleMessage.
		shadowOf(Looper.getMainLooper()).idle();

		// Messages come in click order: c1's claim (what 1, keyed by the coupon id), then c2's use
		// (what 2, keyed by row position 1).
		assertEquals(2, posted.size());
		assertEquals(1, posted.get(0).what);
		assertEquals("c1", posted.get(0).getData().getString("couponId"));
		assertEquals(2, posted.get(1).what);
		assertEquals(1, posted.get(1).getData().getInt("position"));
	}
}

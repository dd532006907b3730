/*
 * Walks the feedback screen from the account tab. A submit with an empty field must toast and keep
 * the screen open. Only after text is typed does a second submit report success and finish it.
 */
package com.renbezo.b2b.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renbezo.b2b.AppTestBase;
import com.renbezo.b2b.fragment.TabFragment_;
import com.sydero.b2b.R;

import org.junit.Test;

/** Feedback from the account hub: empty text is refused, a text is sent and the screen closes. */
public class AdviceActivityTest extends AppTestBase {

	@Test
	public void feedbackIsSent() {
		TabFragment_ tabs = signIn();
		click(tabs, R.id.tab_mine);
		click(tabs, R.id.rl_advice);
		AdviceActivity_ advice = next(tabs, AdviceActivity_.class);
		assertEquals("意见反馈", text(advice, R.id.title_text));
		click(advice, R.id.submit);
		assertEquals("请输入意见内容", lastToast());
		// The refused submit leaves the same activity open, so the typed text and second submit
		// below act on this instance.
		assertFalse(advice.isFinishing());
		type(advice, R.id.et_advice, "希望增加夜间配送");
		click(advice, R.id.submit);
		assertEquals("提交成功", lastToast());
		assertTrue(advice.isFinishing());
	}
}

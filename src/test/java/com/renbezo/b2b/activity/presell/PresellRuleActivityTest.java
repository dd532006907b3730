package com.renbezo.b2b.activity.presell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renbezo.b2b.AppTestBase;
import com.sydero.b2b.R;

import org.junit.Test;

/** The presell rules open from a presell's detail and close with back. */
public class PresellRuleActivityTest extends AppTestBase {

	@Test
	public void rulesOpenFromTheDetail() {
		signIn();
		// as the presell list and the hub open it
		PresellDetailActivity_ detail = start(PresellDetailActivity_.class, new Intent().putExtra("comId", "701"));
		click(detail, R.id.presell_detail_rule);
		PresellRuleActivity_ rules = next(detail, PresellRuleActivity_.class);
		assertEquals("预售规则", text(rules, R.id.title_text));
		assertTrue(texts(rules.getWindow().getDecorView()).toString().contains("第一期付定金，第二期付尾款"));
		click(rules, R.id.title_back);
		assertTrue(rules.isFinishing());
	}
}

package com.renbezo.b2b.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

/** Prices show two decimals, rounded half up, as the screens put them after "￥". */
public class PriceFormatUtilTest {

	@Test
	public void keepsTwoDecimalsRoundingHalfUp() {
		assertEquals("12.50", PriceFormatUtil.keepTwoDecimal("12.5"));
		assertEquals("10.00", PriceFormatUtil.keepTwoDecimal("10"));
		assertEquals("0.01", PriceFormatUtil.keepTwoDecimal("0.005"));
		assertEquals("￥3.46", "￥" + PriceFormatUtil.keepTwoDecimal(new BigDecimal("3.455")));
	}
}

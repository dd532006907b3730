package com.renbezo.b2b.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices are shown with two decimals, rounded half up: 12.5 gives 12.50 and 3.456 gives 3.46.
 */
public class PriceFormatUtil {

	public static BigDecimal keepTwoDecimal(BigDecimal price) {
		return price.setScale(2, RoundingMode.HALF_UP);
	}

	public static String keepTwoDecimal(String price) {
		return keepTwoDecimal(new BigDecimal(price.trim())).toString();
	}
}

/*
 * Does decimal arithmetic on doubles by turning each operand into a decimal string first, so 0.1
 * plus 0.2 comes out as 0.3 rather than the binary-rounded sum. Each operation computes in
 * BigDecimal and converts back to double.
 */
package com.renbezo.core.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * <p>四则计算数学工具类
 */
public class CalcUtil {

	/**加*/
	public static double add(double arg1, double arg2) {
		BigDecimal b1 = new BigDecimal(numberToStr(arg1));
		BigDecimal b2 = new BigDecimal(numberToStr(arg2));
		return b1.add(b2).doubleValue();
	}

	/**减*/
	public static double sub(double arg1, double arg2) {
		BigDecimal b1 = new BigDecimal(numberToStr(arg1));
		BigDecimal b2 = new BigDecimal(numberToStr(arg2));
		return b1.subtract(b2).doubleValue();
	}

	/**乘*/
	public static double mul(double arg1, double arg2) {
		BigDecimal b1 = new BigDecimal(numberToStr(arg1));
		BigDecimal b2 = new BigDecimal(numberToStr(arg2));
		return b1.multiply(b2).doubleValue();
	}

	/**默认保留15位小数，除法*/
	public static double div(double arg1, double arg2) {
		// A zero divisor returns 0 instead of letting BigDecimal throw ArithmeticException.
		if(arg2 == 0)
			return 0;
		BigDecimal b1 = new BigDecimal(numberToStr(arg1));
		BigDecimal b2 = new BigDecimal(numberToStr(arg2));
		// Example: div(1, 3) keeps 15 fractional digits, rounded half up, giving
		// 0.333333333333333.
		return b1.divide(b2, 15, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 除法
	 * @param arg1 运算参数1
	 * @param arg2 运算参数2
	 * @param scale 精度
	 * @return
	 */
	public static double div(double arg1, double arg2, int scale) {
		if(arg2 == 0)
			return 0;
		BigDecimal b1 = new BigDecimal(numberToStr(arg1));
		BigDecimal b2 = new BigDecimal(numberToStr(arg2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**四舍五入*/
	public static double round(double arg1, int scale) {
		BigDecimal b = new BigDecimal(numberToStr(arg1));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one only reapplies the scale with half-up rounding: round(2.345, 2) gives
		// 2.35.
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Number转字符串
	 * @param val
	 * @return
	 */
	public static String numberToStr(Number val) {
		NumberFormat nf = NumberFormat.getInstance(Locale.CHINA);
		nf.setMaximumFractionDigits(15);
		// Keeps at most 15 fractional digits and strips the grouping commas, which BigDecimal
		// cannot parse; NaN or infinite values still yield strings BigDecimal rejects.
		return nf.format(val).replace(",", "");
	}
}

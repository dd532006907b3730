/*
 * Feeds PayResult raw strings in the SDK's key={value};… form and reads back the status and
 * result. In the paid case the result holds quotes, nested braces, ampersands and base64
 * characters, and the whole braced text must come back unchanged.
 */
package com.renbezo.b2b.alipay;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pay SDK's answer as CashierActivity and RechargeActivity read it: "9000" is paid, anything else is not. */
public class PayResultTest {

	@Test
	public void readsTheStatusAndResultOfTheSdkAnswer() {
		PayResult paid = new PayResult("resultStatus={9000};memo={处理成功};result={partner=\"2088\"&out_trade_no=\"50001\""
				+ "&subject=\"机油滤清器\"&body=\"{\"n\":1}\"&success=\"true\"&sign_type=\"RSA\"&sign=\"a+b/c==\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("partner=\"2088\"&out_trade_no=\"50001\"&subject=\"机油滤清器\"&body=\"{\"n\":1}\""
				+ "&success=\"true\"&sign_type=\"RSA\"&sign=\"a+b/c==\"", paid.getResult());

		PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		// Empty braces give an empty string, not null.
		assertEquals("", cancelled.getResult());

		assertEquals("8000", new PayResult("resultStatus={8000};memo={};result={}").getResultStatus());
	}
}

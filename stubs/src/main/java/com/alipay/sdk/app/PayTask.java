// Stand-in for the Alipay SDK (not served by any registry): nothing is paid. pay() answers
// "user cancelled" unless a test has set another answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";

	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** For tests only: the raw answer of the next pay() call, after which it is cancelled again. */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	/** Answers in the SDK's form resultStatus={..};memo={..};result={..}. */
	public String pay(String orderInfo, boolean showLoading) {
		synchronized (PayTask.class) {
			String result = nextResult != null ? nextResult : CANCELLED;
			nextResult = null;
			return result;
		}
	}
}

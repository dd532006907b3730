// Stand-in for the WeChat SDK (not served by any registry): there is no WeChat app to talk to, so
// nothing is ever paid. sendReq answers false (not sent) unless a test sets another answer with
// setNextSendResult.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private static Boolean nextSendResult;

	/** For tests only: the answer of the next sendReq call, after which it is false again. */
	public static synchronized void setNextSendResult(boolean sent) {
		nextSendResult = sent;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				synchronized (WXAPIFactory.class) {
					boolean sent = nextSendResult != null && nextSendResult;
					nextSendResult = null;
					return sent;
				}
			}
		};
	}
}

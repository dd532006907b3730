// Stand-in for the WeChat SDK (not served by any registry): there is no WeChat app to talk to, so
// nothing is ever paid: sendReq answers false (not sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}

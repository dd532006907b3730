/*
 * Registers the app with the WeChat SDK whenever this receiver gets a broadcast, building a new
 * API handle each time.
 */
package com.renbezo.b2b.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
		// The app ID is given afterwards through registerApp, not here.
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
	     // 将该app注册到微信
	    msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

    }
}

// Stand-in for the WeChat SDK (not served by any registry).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);
}

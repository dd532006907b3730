// Stand-in for the WeChat SDK (not served by any registry): the request type IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served SDK needs the WeChat app): WeChat's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;
}

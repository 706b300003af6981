// Stand-in for the Qiyu SDK's YSFOptions (not served): the options the app hands to Unicorn.init.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {
    public OnMessageItemClickListener onMessageItemClickListener;
    public SDKEvents sdkEvents;
}

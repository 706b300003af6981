// Stand-in for the Qiyu SDK's SDKEvents (not served).
package com.qiyukf.unicorn.api.event;

public class SDKEvents {
    public EventProcessFactory eventProcessFactory;
}

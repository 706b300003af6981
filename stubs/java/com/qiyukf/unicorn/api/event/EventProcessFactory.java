// Stand-in for the Qiyu SDK's EventProcessFactory (not served).
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {
    UnicornEventBase eventOf(int eventType);
}

// Stand-in for the Qiyu SDK's RequestStaffEntry (not served): a request for a human agent.
package com.qiyukf.unicorn.api.event.entry;

public class RequestStaffEntry {
    private boolean humanOnly;

    public boolean isHumanOnly() {
        return humanOnly;
    }

    public void setHumanOnly(boolean humanOnly) {
        this.humanOnly = humanOnly;
    }
}

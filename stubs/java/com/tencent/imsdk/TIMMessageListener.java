// Stand-in for Tencent IM SDK's TIMMessageListener.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true to stop passing the messages to the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}

/*
 * Handler that holds its object weakly through WeakHandler and also keeps a SearchStateListener
 * reference. Incoming messages go to Handler's default handling.
 */
package com.welmenex.zhibo.utils.handler.weak;

import android.os.Message;

import com.welmenex.zhibo.utils.handler.WeakHandler;
import com.welmenex.zhibo.utils.handler.callback.SearchStateListener;

public class ListenerWeakHandler extends WeakHandler {

    private SearchStateListener listener;

    /**
     * The raw WeakHandler supertype makes the referent type Object, so getReferent callers must
     * cast.
     */
    @SuppressWarnings("unchecked")
    public ListenerWeakHandler(Object obj, SearchStateListener listener) {
        super(obj);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }


}

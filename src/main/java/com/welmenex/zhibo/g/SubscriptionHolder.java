/*
 * Wraps one RxJava 1 CompositeSubscription so that callers can collect subscriptions with add()
 * and release them in a batch, either reusably with clear() or permanently with unsubscribeAll().
 */
package com.welmenex.zhibo.g;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Rxjava1使用时Subscription管理者
 */
public class SubscriptionHolder {
    /**
     * After unsubscribeAll() this composite stays unsubscribed, so RxJava 1 unsubscribes any later
     * add() argument at once, and clear() does nothing.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The constructor is private, so create() is the only way to get an instance.
     */
    private SubscriptionHolder(){
    }

    public static SubscriptionHolder create(){
        return new SubscriptionHolder();
    }

    /**
     * add subscribe
     * @param subscription
     */
    public void add(Subscription subscription){
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * 解除订阅但不销毁Subscription，在clear方法后还可以继续使用add
     */
    public void clear() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.clear();
        }
    }

    /**
     * 解除订阅同时销毁Subscription
     */
    public void unsubscribeAll() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}

// Stand-in for Tencent IM SDK's TIMGroupManager: joining and leaving groups on the IM stand-in (TIMManager).
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Fails with 10013 when the signed-in user is already a member, as the IM service does. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        if (!im.isLoggedIn()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        if (im.members(groupId).contains(im.getLoginUser())) {
            callBack.onError(10013, "already group member");
            return;
        }
        im.members(groupId).add(im.getLoginUser());
        callBack.onSuccess();
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        if (!im.isLoggedIn()) {
            callBack.onError(6014, "not logged in");
            return;
        }
        if (!im.members(groupId).remove(im.getLoginUser())) {
            callBack.onError(10007, "not a group member");
            return;
        }
        callBack.onSuccess();
    }
}

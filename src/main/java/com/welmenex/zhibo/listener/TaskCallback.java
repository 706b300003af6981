/*
 * Callback for reporting that a task has finished or that a room id was chosen.
 */
package com.welmenex.zhibo.listener;

public interface TaskCallback {
    void onDone();

    void onRoomSelected(String roomId);
}

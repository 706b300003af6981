/*
 * Handles the result of one upload started by an UploadTask and records it in the owning fragment.
 * On success the JSON reply becomes a JsUploadPhotoBean, tagged with the page's callback name and
 * the photo's position looked up by key. Once uploadedPhotos is as long as photos, the dialog
 * closes and the list is posted sticky. A failure sends message 0 to uploadHandler and closes the
 * dialog.
 */
package com.welmenex.zhibo.module.h5;

import com.welmenex.zhibo.bean.JsUploadPhotoBean;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletion implements UpCompletionHandler {

    final UploadTask task;

    UploadCompletion(UploadTask task) {
        this.task = task;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        LogUtils.info("上传结果: " + key + " >>> " + info);
        if (info.isOK()) {
            JsUploadPhotoBean photoBean = JsonUtils.fromJson(response.toString(), JsUploadPhotoBean.class);
            photoBean.setCall_back_func(task.fragment.openPhotoBean.getCall_back_func());
            photoBean.setPosi((Integer) task.positions.get(key));
            task.fragment.uploadedPhotos.add(photoBean);

            if (task.photos.size() == task.fragment.uploadedPhotos.size()) {
                //图片上传完毕
                LogUtils.debug("mzc" + task.fragment.uploadedPhotos);
                if (task.fragment.loadingDialog != null)
                    task.fragment.loadingDialog.dismissSafely();
                EventBusUtils.postSticky(task.fragment.uploadedPhotos);
            }
        } else {
            task.fragment.uploadHandler.sendEmptyMessage(0);
            if (task.fragment.loadingDialog != null)
                task.fragment.loadingDialog.dismissSafely();
        }
        // Checks the task's index, not how many uploads have finished, so message 1 goes out when
        // the last-indexed upload completes, in whatever order the others finish.
        if (task.index == task.photos.size() - 1) {  //循环完毕
            task.fragment.uploadHandler.sendEmptyMessage(1);
        }
    }
}

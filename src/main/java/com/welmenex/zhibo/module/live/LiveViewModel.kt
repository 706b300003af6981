/*
 * Fetches the anchor ranking through ApiClient on an IO thread and publishes the outcome to
 * rankData on the main thread. Observers get the payload on success. They get null for a failed
 * response or an error, so null must be read as failure.
 */
package com.welmenex.zhibo.module.live

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welmenex.zhibo.bean.LiveRankBean
import com.welmenex.zhibo.utils.logs.LogUtils

import net.client.api.ApiClient
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 直播间ViewModel，用于处理直播间相关的数据逻辑
 */
class LiveViewModel : ViewModel() {
    // 刷新主播排行的结果
    val rankData = MutableLiveData<LiveRankBean>()

    /**
     * 刷新主播排行
     */
    fun refreshLiveRank() {
        ApiClient.getInstance().getRankingList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ httpResultV2 ->
                if (httpResultV2?.isSuccess() == true) {
                    LogUtils.info("刷新主播排行成功")
                    rankData.postValue(httpResultV2.getData())
                } else {
                    LogUtils.error("刷新主播排行失败: ${httpResultV2?.ret_code}")
                    rankData.postValue(null)
                }
            }) { throwable ->
                LogUtils.error("刷新主播排行异常: ${throwable.message}")
                rankData.postValue(null)
            }
    }
}

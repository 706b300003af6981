/*
 * Builds analytics records as JSON and posts them to the environment's report host. Page start and
 * stop and errors go through trackEvent, which puts the event name in track_id plus one field. The
 * other track methods fill their own fields. Each record gets the PlumFrontend client tag before
 * send, which posts it fire-and-forget on the IO scheduler. Several public hooks have empty bodies
 * and send nothing.
 */
package com.welmenex.zhibo.tracking;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.g.RecordLogApi;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

public class PageTrack {

    //启动页面
    public static final String launchPage="启动页面";
    // 引导页面
    public static final String guidePage="引导页面";
    // 首页面
    public static final String homePage="首页面";
    // 购物袋页面
    public static final String cartPage="购物袋页面";
    // 分类页面
    public static final String categoryPage="分类页面";
    // 我的页面
    public static final String myPage="我的页面";
    // 寄卖页面
    public static final String consignPage="寄卖页面";
    // 登录页
    public static final String loginPage="登录页";
    // 商品详情页面
    public static final String productDetailPage="商品详情页面";
    // 登录页（手机号登录）
    public static final String phoneLoginPage="手机号登录页";

    public static void onAppStart(Context context) {
    }
    public static void onAppExit(Context context) {
    }
    public static void logMessage(String s){
    }
    public static void logPath(String s){
    }
    public static void logPageEndTime(Context context, String title) {
    }
    /**
     * Sent with track_id "error" and the text under "message"; reportWarning, by contrast, sends
     * nothing.
     */
    public static void reportError(String err){
        trackEvent("error", "message", err);
    }
    public static void reportWarning(String warning) {
    }
    public static void reportEvent(Context context,String name,String content1,String content2,String content3){
    }

    public static void reportClickEvent(Context context, String eventName, String content1, String content2, String content3) {
    }

    public static void handleUrl(Context context, final String href) {
    }
    /**
     * Records track_id "pageStart" with the activity under "page"; notifyPageStop mirrors it with
     * "pageStop" and the title.
     */
    public static void notifyPageStart(Context context, String activity) {
        trackEvent("pageStart", "page", activity);
    }

    public static void notifyPageView(Context context, String title, String page) {
    }

    public static void notifyPageStop(Context context,String title) {
        trackEvent("pageStop", "page", title);
    }
    public static void openLink(Context context,String link) {
    }

    public static void trackTrustPopup() {
        try {
            JSONObject object = new JSONObject();
            object.put("track_id", "信任弹屏");
            object.put("PlumFrontend", "Android客户端");
            send(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPage(String sourcePath,String sourceSubPath,String trackId) {
        try {
            JSONObject object = new JSONObject();
            object.put("sourcePath", sourcePath);
            object.put("sourceSubPath", sourceSubPath);
            object.put("track_id", trackId);
            object.put("PlumFrontend", "Android客户端");
            send(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same record shape as trackPage, with both paths fixed to "/my/index".
     */
    public static void trackMyPage(String trackId) {
        try {
            JSONObject object = new JSONObject();
            object.put("sourcePath", "/my/index");
            object.put("sourceSubPath", "/my/index");
            object.put("track_id", trackId);
            object.put("PlumFrontend", "Android客户端");
            send(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackClick(String trackId) {
        try {
            JSONObject object = new JSONObject();
            object.put("track_id", trackId);
            object.put("PlumFrontend", "Android客户端");
            send(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The group name goes under the key "GroupName", spelled exactly as here.
     */
    public static void trackGroupClick(String trackId,String sourcePath,String GroupName) {
        try {
            JSONObject object = new JSONObject();
            object.put("sourcePath", sourcePath);
            object.put("GroupName", GroupName);
            object.put("track_id", trackId);
            object.put("PlumFrontend", "Android客户端");
            send(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面开始/结束、错误：track_id 为事件名，再带一个字段
     */
    private static void trackEvent(String trackId, String key, String value) {
        try {
            JSONObject object = new JSONObject();
            object.put("track_id", trackId);
            object.put(key, value);
            object.put("PlumFrontend", "Android客户端");
            send(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 经 RecordLogApi 发到日志中心（AppEnv 的 reportHost），结果不处理
     */
    private static void send(JSONObject object) {
        // A new Retrofit client is built on every call. The base URL gets a trailing "/" because
        // Retrofit requires a base URL with a path to end in one. The org.json object is re-parsed
        // into a fastjson object for the API body. Both subscribe handlers are empty, so results
        // are ignored and errors are swallowed instead of reaching RxJava's default error
        // handling.
        new Retrofit.Builder()
                .baseUrl(AppEnvManager.getInstance().getReportHost() + "/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RecordLogApi.class)
                .postRecordLog(JSON.parseObject(object.toString()))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, error -> {
                });
    }
}

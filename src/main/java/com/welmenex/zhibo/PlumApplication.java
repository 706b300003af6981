/*
 * Sets up process-wide services when the Android application starts and keeps some of them in
 * static fields for the rest of the app. attachBaseContext installs MultiDex before onCreate runs.
 * onCreate then stores the application context, sets the logging flag, and initialises Fresco, the
 * JLibrary SDK, the Unicorn customer-service SDK, the WeChat API, the socket manager and channel
 * detection, in that order. The customer-service options wire SDK events to the inner handler
 * classes and send evaluation clicks to a network request that may open the evaluation screen.
 * Memory callbacks clear Glide's caches.
 */
package com.welmenex.zhibo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import net.client.api.ApiClient;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.activity.DemoEvaluationActivity;
import com.welmenex.zhibo.bean.AppRaiseBean;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.module.live.play.controller.TCVodControllerFloat;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.ChannelHelper;
import com.welmenex.zhibo.utils.ChatImageLoader;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.image.ImageLoader;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.bun.miitmdid.core.JLibrary;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.EventProcessFactory;
import com.qiyukf.unicorn.api.event.SDKEvents;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.event.entry.RequestStaffEntry;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welmenex.zhibo.socket.WebSocketManager;

import rx.schedulers.Schedulers;

public class PlumApplication extends Application {

    /**
     * Set once in onCreate; getAppContext returns null if called before the application has been
     * created.
     */
    private static Context appContext;
    /**
     * Starts empty and is replaced only by a non-empty channel reported to channelListener.
     */
    public static String sourceChannel = "";
    /**
     * Created and registered in onCreate; null until then.
     */
    public static IWXAPI wxApi;
    /**
     * Copied into LogUtils.debug once in onCreate, so it must be set before onCreate runs to take
     * effect.
     */
    public static boolean debugEnabled;
    public static String appTag = "";
    /**
     * An empty channel is ignored, so an earlier value of sourceChannel is kept.
     */
    private ChannelHelper.Listener channelListener = new ChannelHelper.Listener() {
        @Override
        public void onChannel(@NonNull String channel) {
            if (!TextUtils.isEmpty(channel)) {
                sourceChannel = channel;
            }
        }
    };
    public static TCVodControllerFloat floatController;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Fetches appraisal info on an IO thread and handles the result on the main thread. Only a
     * successful response opens DemoEvaluationActivity, passing the evaluation entry and the
     * button name from the payload. onFilad is empty, so a failed request opens nothing.
     */
    private void openEvaluation(Context context, EvaluationOpenEntry entry) {
        ApiClient.getInstance().getAppraiseInfo().subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultSubV2<AppRaiseBean>() {
            @Override
            public void onSuccsess(HttpResultV2<AppRaiseBean> tHttpResultV2) {
                if (tHttpResultV2.isSuccess()) {
                    AppRaiseBean data = tHttpResultV2.getData();
                    Intent intent = new Intent(context, DemoEvaluationActivity.class);
                    // The extras use the keys ENTRYTAG and HONGDOUTAG, and the receiving activity
                    // must read them under the same names.
                    intent.putExtra("ENTRYTAG", entry);
                    intent.putExtra("HONGDOUTAG", data.getBtn_name());
                    context.startActivity(intent);
                }
            }

            @Override
            public void onFilad(NetException error) {
            }
        });
    }

    /**
     * Builds the options passed to Unicorn.init. URL clicks in messages are only logged, and event
     * types are mapped to handlers. As a side effect, it also registers the global evaluation
     * listener.
     */
    private YSFOptions buildOptions() {
        YSFOptions yo = new YSFOptions();
        yo.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String url) {
                LogUtils.log("mzc:" + url);
            }
        };
        SDKEvents sdkEvents = new SDKEvents();
        sdkEvents.eventProcessFactory = new EventProcessFactory() {
            @Override
            public UnicornEventBase eventOf(int eventType) {
                // Type 3 gets a ConversationKeepHandler and type 0 a StaffRequestHandler; type 1
                // and every other type fall through to null.
                if (eventType == 3) {
                    return new ConversationKeepHandler();
                } else if (eventType == 1) {
                    //分给客服事件
                } else if (eventType == 0) {
                    //请求人工客服
                    return new StaffRequestHandler();
                }
                return null;
            }
        };
        yo.sdkEvents = sdkEvents;
        //满意度评价事件监听
        EvaluationApi.getInstance().setOnEvaluationEventListener(new EvaluationApi.OnEvaluationEventListener() {
            @Override
            public void onEvaluationStateChange(int evaluationState) {

            }

            @Override
            public void onEvaluationMessageClick(EvaluationOpenEntry openEntry, Context context) {
                //openEntry是一个结构体，包含了调用满意度评价弹窗时所需要的相关数据
                if (context == null) {
                    // Without a context the activity cannot be started, so the click is ignored.
                    return;
                }
                openEvaluation(context, openEntry);
            }
        });
        return yo;
    }

    /**
     * Marks each staff request as human-only and reports it back; with a null context the callback
     * is never called.
     */
    public class StaffRequestHandler implements UnicornEventBase<RequestStaffEntry> {
        @Override
        public void onEvent(RequestStaffEntry requestStaffEntry, final Context context, EventCallback<RequestStaffEntry> eventCallBack) {
            if (context != null) {
                requestStaffEntry.setHumanOnly(true);
                eventCallBack.onProcessEventSuccess(requestStaffEntry);
            }
        }
    }

    /**
     * Shows a keep-or-end dialog. Either choice sends a system text message into the current
     * session and then finishes the host if it is an Activity, so both buttons close the chat
     * screen.
     */
    public class ConversationKeepHandler implements UnicornEventBase<String> {

        @Override
        public void onEvent(String action, final Context context, EventCallback<String> eventCallBack) {
            CommonDialogBean bean = new CommonDialogBean("2", "需要保持对话吗?", "选择保持对话后，您的对话将保持 10分钟，请尽快返回咨询~", "保持", "结束");
            //打开会话时弹窗提示用户是否继续保持会话
            CommonDialog commonDialog = new CommonDialog(context, bean, true, new CommonDialog.CommonDialogListener() {
                @Override
                public void cancel() {
                    MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(UnicornMessageBuilder.getSessionId(), "【系统提示】用户已退出会话窗口，并希望结束会话，请根据实际情况处理该条会话"));
                    if (context instanceof Activity) {
                        Activity ac = (Activity) context;
                        ac.finish();
                    }
                }

                @Override
                public void confirm() {
                    MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(UnicornMessageBuilder.getSessionId(), "【系统提示】用户切换会话窗口并需要继续保留10分钟，请勿关闭会话并保持等待10分钟"));
                    if (context instanceof Activity) {
                        Activity ac = (Activity) context;
                        ac.finish();
                    }
                }
            });
            commonDialog.show();
        }
    }

    /**
     * Shows a toast with the staff type when the result code is 200, and with the code itself
     * otherwise.
     */
    public class StaffConnectionHandler implements UnicornEventBase<ConnectionStaffResultEntry> {
        @Override
        public void onEvent(ConnectionStaffResultEntry connetionResultEntry, final Context context, EventCallback<ConnectionStaffResultEntry> eventCallBack) {
            if (connetionResultEntry.getCode() == 200) {
                ToastUtils.show("请求客服成功，请求到的客服类型为:" + connetionResultEntry.getStaffType());
            } else {
                ToastUtils.show("请求客服失败，失败的类型" + connetionResultEntry.getCode());
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes from secondary dex files can be loaded by
        // the time onCreate initialises the libraries.
        MultiDex.install(this);
        AppHelper.fixOppoFinalizerCrash();
    }

    /**
     * Finds this process's name by matching its pid among the running processes. Returns an empty
     * string when the service is missing, no entry matches, or any exception is thrown.
     */
    String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                        .getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because getAppContext and several initialisers below use it.
        appContext = getApplicationContext();
        LogUtils.debug = debugEnabled;
        AppContext.init(this);
        Fresco.initialize(this, ImageLoader.getInstance().buildPipelineConfig(this));

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // 初始化移动联盟sdk
        try {
            // Failures from this SDK are printed and do not stop the rest of onCreate.
            JLibrary.InitEntry(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //七鱼的初始化
        Unicorn.init(appContext, "YOUR_QIYU_APP_KEY", buildOptions(), new ChatImageLoader(appContext));

        // 微信：分享、支付、登录都经 wxApi 发出
        wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
        // Both calls use one app id, so changing it means changing both.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 长连接：启动时连上，登录/退出登录后由 WebSocketManager 按新状态重连
        WebSocketManager.getInstance().init();

        try {
            // Channel detection runs last, and any exception is printed and swallowed, so
            // sourceChannel stays empty if it fails.
            new ChannelHelper(channelListener).init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //低内存的时候，释放
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden the memory cache is cleared in full, and trimMemory still runs
        // afterwards for every level, this one included.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // 释放内存占用
            com.bumptech.glide.Glide.get(this).clearMemory();
        }
        com.bumptech.glide.Glide.get(this).trimMemory(level);
    }
}

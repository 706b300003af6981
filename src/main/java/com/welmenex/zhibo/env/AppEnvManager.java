/*
 * Singleton that decides which AppEnv the app uses and persists choices in one PrefsStore
 * preferences file. Each getter resolves the environment afresh through getCurrentEnv. That method
 * prefers the stored custom entry, then the stored current entry, and otherwise returns the
 * built-in production instance. saveCustomEnv and clearCustomEnv write and remove the custom
 * entry, and useProdEnv writes production as the current entry. Entries are written as JSON by
 * JsonUtils and parsed with Gson.
 */
package com.welmenex.zhibo.env;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 项目环境管理器。负责处理项目host环境交换逻辑
 */
public final class AppEnvManager {

    /**
     * 正式环境
     */
    private static final AppEnv PROD_ENV = AppEnv.createProdEnv();

    /**
     * 测试环境
     */
    private static final AppEnv TEST_ENV = AppEnv.createTestEnv();

    /**
     * 预发环境
     */
    private static final AppEnv PRE_PROD_ENV = AppEnv.createPreProdEnv();

    /**
     * 环境类型和环境的对应集合。
     */
    public static final Map<AppEnv.EnvType, AppEnv> ENV_MAP =
            new LinkedHashMap<AppEnv.EnvType, AppEnv>() {{
                // LinkedHashMap keeps insertion order, so iteration yields production, test, then
                // pre-production. CUSTOM has no entry, so looking it up returns null.
                put(PROD_ENV.type, PROD_ENV);
                put(TEST_ENV.type, TEST_ENV);
                put(PRE_PROD_ENV.type, PRE_PROD_ENV);
            }};

    /**
     * 将环境信息转换成 json 的序列化工具。
     */
    private final Gson gson = new Gson();

    /**
     * 当前的环境实例。
     */
    private AppEnv currentEnv;

    /**
     * 单例获取。
     */
    public static AppEnvManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 从本地获取当前的环境实例。
     *
     * @return 已保存的环境实例。
     */
    @Nullable
    private AppEnv loadCurrentEnv() {
        String envJson = new PrefsStore("com.plum.app.env").getString("currentEnv", "");

        // Any parse failure, such as malformed JSON, is logged and turned into null so that
        // getCurrentEnv falls through to its next source.
        try {
            AppEnv appEnv;
            if (TextUtils.isEmpty(envJson)) {
                appEnv = null;
            } else {
                appEnv = gson.fromJson(envJson, AppEnv.class);
            }
            return appEnv;
        } catch (Throwable e) {
            LogUtils.e("反序列化本地当前环境异常: " + e);
            return null;
        }
    }

    /**
     * 保存当前的环境实例到本地。
     *
     * @param env 当前的环境实例。
     * @return 是否保存成功。
     */
    private boolean saveCurrentEnv(AppEnv env) {
        // Returns false for null without touching storage; otherwise the result is whatever
        // putString2 reports.
        if (env == null) {
            return false;
        }
        return new PrefsStore("com.plum.app.env")
                .putString2("currentEnv", JsonUtils.toJson(env));
    }

    /**
     * 清空本地自定义的环境的序列化信息。
     */
    public void clearCustomEnv() {
        // Removes only the custom entry. The stored current entry stays, so getCurrentEnv falls
        // back to it, or to production when it is absent.
        new PrefsStore("com.plum.app.env").remove2("customEnv");
    }


    /**
     * 获取接口域名。
     */
    public String getApiHost() {
        return getCurrentEnv().apiHost;
    }

    /**
     * 切换为正式环境。
     */
    public boolean useProdEnv(AppEnv env) {
        currentEnv = PROD_ENV;
        return saveCurrentEnv(currentEnv);
    }

    /**
     * 获取 web 域名。
     */
    public String getWebHost() {
        return getCurrentEnv().webHost;
    }

    /**
     * 获取 im-sdk-id。
     */
    public long getImSdkId() {
        return getCurrentEnv().imSdkId;
    }

    /**
     * 获取 web-socket 地址。
     */
    public String getWebSocketUrl() {
        return getCurrentEnv().webSocketUrl;
    }

    /**
     * 获取埋点或日志上报地址。
     */
    public String getReportHost() {
        return getCurrentEnv().reportHost;
    }

    /**
     * 从本地获取自定义的环境实例。
     *
     * @return 已保存的环境实例。
     */
    @Nullable
    public AppEnv loadCustomEnv() {
        String envJson = new PrefsStore("com.plum.app.env").getString("customEnv", "");

        try {
            AppEnv appEnv;
            if (TextUtils.isEmpty(envJson)) {
                appEnv = null;
            } else {
                appEnv = gson.fromJson(envJson, AppEnv.class);
            }
            return appEnv;
        } catch (Throwable e) {
            LogUtils.e("反序列化本地自定义环境异常: " + e);
            return null;
        }
    }

    /**
     * 保存自定义环境实例到本地。
     *
     * @param env 自定义环境的环境实例。
     */
    public void saveCustomEnv(AppEnv env) {
        if (env == null) {
            return;
        }
        new PrefsStore("com.plum.app.env")
                .putString2("customEnv", JsonUtils.toJson(env));
    }

    /**
     * 获取生效的环境：已保存的自定义环境，其次已保存的当前环境，都没有时为正式环境。
     */
    @NonNull
    private AppEnv getCurrentEnv() {
        // Custom wins. With a custom entry and a stored TEST entry both saved, the custom one is
        // returned. After clearCustomEnv the same call returns TEST, and with neither entry stored
        // it returns PROD_ENV. Storage is read on every call, so each getter costs up to two
        // preference reads.
        AppEnv env = loadCustomEnv();
        if (env == null) {
            env = loadCurrentEnv();
        }
        return env != null ? env : PROD_ENV;
    }

    /**
     * 获取正式环境实例。
     *
     * @return 正式环境实例。
     */
    @NonNull
    public AppEnv getProdEnv() {
        return PROD_ENV;
    }

    /**
     * 单例的静态类。
     */
    private static class SingletonHolder {
        /**
         * The holder defers creating the instance until getInstance first touches it, and class
         * initialisation runs that creation once.
         */
        private static final AppEnvManager INSTANCE = new AppEnvManager();
    }

    private AppEnvManager() {
    }
}

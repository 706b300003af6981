/*
 * Describes one server environment as an immutable set of API host, web host, report host,
 * web-socket URL and IM sdk id, tagged with an EnvType. The three static factories build fixed
 * instances from the per-environment constants, and all three share REPORT_HOST. createWithEnv
 * builds a new instance that takes the type, API host and web host from the caller and copies the
 * other three values from an existing environment. AppEnvManager also reads instances back from
 * JSON, which is why @Keep stops shrinking from renaming the fields.
 */
package com.welmenex.zhibo.env;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.welmenex.zhibo.utils.BeanConverter;

/**
 * 项目环境类。
 */
@Keep
public final class AppEnv {
    /**
     * 环境类型。
     */
    public enum EnvType {
        /**
         * 正式环境。
         */
        PROD("正式环境"),

        /**
         * 测试环境。
         */
        TEST("测试环境"),

        /**
         * 预发环境。
         */
        PRE_PROD("预发环境"),

        /**
         * 自定义环境。
         */
        CUSTOM("自定义环境");

        /**
         * Display label for the type. It sits beside the enum's built-in name() method, which
         * still returns the constant identifier such as PROD.
         */
        public final String name;

        EnvType(String name) {
            this.name = name;
        }
    }

    /**
     * 正式环境。
     */
    public static final String API_HOST_PROD = "https://app.shop.example";
    public static final String WEB_HOST_PROD = "https://app.shop.example";
    public static final long IM_SDK_ID_PROD = 0L;
    public static final String WS_URL_PROD = "wss://odyssey.shop.example/ws";

    /**
     * 测试环境地址。
     */
    public static final String API_HOST_TEST = "https://test-app.shop-test.example";
    public static final String WEB_HOST_TEST = "https://test-app.shop-test.example";
    public static final long IM_SDK_ID_TEST = 0L;
    public static final String WS_URL_TEST = "wss://odyssey-test.shop.example/ws";

    /**
     * 预发环境。
     */
    public static final String API_HOST_PRE_PROD = "https://pre-app.shop.example";
    public static final String WEB_HOST_PRE_PROD = "https://pre-app.shop.example";
    public static final long IM_SDK_ID_PRE_PROD = 0L;
    /**
     * Pre-production uses the same web-socket URL as production, although its API and web hosts
     * differ.
     */
    public static final String WS_URL_PRE_ROD = "wss://odyssey.shop.example/ws";


    /**
     * h5 上报地址和日志中心地址。测试/预发/正式环境都通用。
     */
    public static final String REPORT_HOST = "https://rp.shop.example";

    /**
     * 环境类型。
     */
    public final EnvType type;

    /**
     * 接口域名。
     */
    public final String apiHost;

    /**
     * 网页域名。
     */
    public final String webHost;

    /**
     * 埋点上报域名。
     */
    public final String reportHost;

    /**
     * web-socket 连接地址。
     */
    public final String webSocketUrl;

    /**
     * IM 的 sdk-id。
     */
    public final long imSdkId;

    /**
     * Package-private, so code outside this package gets instances through the static factories.
     * Each argument goes through a BeanConverter check before it is stored, and the final fields
     * keep an instance unchanged after construction.
     */
    AppEnv(EnvType type, String apiHost, String webHost, String reportHost,
            String webSocketUrl, long imSdkId) {
        this.type = BeanConverter.requireNonNull(type);
        this.apiHost = BeanConverter.requireNonNullString(apiHost);
        this.webHost = BeanConverter.requireNonNullString(webHost);
        this.reportHost = BeanConverter.requireNonNullString(reportHost);
        this.webSocketUrl = BeanConverter.requireNonNullString(webSocketUrl);
        this.imSdkId = BeanConverter.requireNonNullLong(imSdkId);
    }

    /**
     * 构造正式环境。
     *
     * @return 正式环境实例。
     */
    @NonNull
    static AppEnv createProdEnv() {
        // Unlike the other two factories this one is package-private, so code outside the env
        // package reaches production through AppEnvManager.getProdEnv.
        return new AppEnv(
                EnvType.PROD,
                API_HOST_PROD, WEB_HOST_PROD, REPORT_HOST,
                WS_URL_PROD, IM_SDK_ID_PROD);
    }

    /**
     * 构造测试环境。
     *
     * @return 测试环境实例。
     */
    @NonNull
    public static AppEnv createTestEnv() {
        return new AppEnv(
                EnvType.TEST,
                API_HOST_TEST, WEB_HOST_TEST, REPORT_HOST,
                WS_URL_TEST, IM_SDK_ID_TEST);
    }

    /**
     * 构造预发环境。
     *
     * @return 预发环境实例。
     */
    @NonNull
    public static AppEnv createPreProdEnv() {
        return new AppEnv(
                EnvType.PRE_PROD,
                API_HOST_PRE_PROD, WEB_HOST_PRE_PROD, REPORT_HOST,
                WS_URL_PRE_ROD, IM_SDK_ID_PRE_PROD);
    }

    /**
     * 使用现有的环境，构造一个新的环境配置。
     *
     * @param other      使用该环境里的 im-sdk-id、webSocketUrl、reportHost。
     * @param type       自定义环境的环境类型。
     * @param apiHost    自定义环境的接口地址。
     * @param webHost    自定义环境的网页地址。
     * @return 新环境实例。
     */
    @NonNull
    public static AppEnv createWithEnv(AppEnv other, EnvType type, String apiHost, String webHost) {
        // Only other is checked here; type, apiHost and webHost go through the constructor's
        // checks. Example: createWithEnv(testEnv, CUSTOM, a, b) gives a CUSTOM environment on
        // hosts a and b that still uses the test web-socket URL and IM id.
        BeanConverter.requireNonNull(other);

        return new AppEnv(type, apiHost, webHost,
                other.reportHost, other.webSocketUrl, other.imSdkId);
    }

    /**
     * type prints through the enum's default toString, so it shows the constant name such as TEST
     * rather than the label held in name.
     */
    @NonNull
    @Override
    public String toString() {
        return "AppEnv{"
                + "type=" + type
                + ", apiHost='" + apiHost + '\''
                + ", webHost='" + webHost + '\''
                + ", reportHost='" + reportHost + '\''
                + ", webSocketUrl='" + webSocketUrl + '\''
                + ", imSdkId=" + imSdkId
                + '}';
    }
}

/*
 * Builds and caches the Retrofit service for the API host that AppEnvManager currently reports,
 * rebuilding it when that host changes. Each request first passes an interceptor that reads the
 * saved session id at send time and adds it as a PHPSESSID cookie, then MyPageInfoInterceptor.
 * getApi and getService just return getInstance.
 */
package net.client.api;

import app.mock.pageinfo.MyPageInfoInterceptor;

import android.text.TextUtils;

import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.g.ZhiboApi;
import com.welmenex.zhibo.utils.PrefsStore;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口客户端：以 AppEnvManager 的接口域名建 Retrofit（RxJava 1 + Gson），环境切换后重建；
 * 已登录时带上保存的 PHPSESSID。
 */
public final class ApiClient {

    /**
     * api and apiHost are changed together inside the synchronized getInstance. apiHost records
     * which host api was built for.
     */
    private static ZhiboApi api;
    private static String apiHost;

    private ApiClient() {
    }

    public static synchronized ZhiboApi getInstance() {
        String host = AppEnvManager.getInstance().getApiHost();
        // The host is compared on every call. Switching from host A to host B rebuilds the client
        // once, and later calls with B reuse it.
        if (api == null || !host.equals(apiHost)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // The session is read per request rather than when the client is built, so
                        // signing in or out takes effect without a rebuild.
                        String session = new PrefsStore("com.welmenex.zhibo.header")
                                .getString("com.welmenex.zhibo.phpsessid", "");
                        // With no saved session (empty default), no Cookie header is added.
                        if (!TextUtils.isEmpty(session)) {
                            request.addHeader("Cookie", "PHPSESSID=" + session);
                        }
                        return chain.proceed(request.build());
                    })
                    .addInterceptor(new MyPageInfoInterceptor())
                    .build();
            // Retrofit requires a base URL ending in "/", so host is appended with one and is
            // expected without it.
            api = new Retrofit.Builder()
                    .baseUrl(host + "/")
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ZhiboApi.class);
            apiHost = host;
        }
        return api;
    }

    public static ZhiboApi getApi() {
        return getInstance();
    }

    public static ZhiboApi getService() {
        return getInstance();
    }
}

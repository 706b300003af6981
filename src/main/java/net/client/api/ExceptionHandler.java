/*
 * Maps any request failure to a NetException carrying a code and a user-facing text. An existing
 * NetException is returned as is, and an HTTP error keeps its status code. Gson and org.json parse
 * errors get PARSE_ERROR, other IO errors NETWORK_ERROR, and anything else UNKNOWN.
 */
package net.client.api;

import com.google.gson.JsonParseException;
import com.welmenex.retrofit.exception.NetException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 把请求失败转换成带错误码的 NetException：HTTP 错误取状态码，网络不通、解析失败各有其码。
 */
public final class ExceptionHandler {

    /** 网络不通或连接超时。 */
    public static final int NETWORK_ERROR = 1002;
    /** 返回内容解析失败。 */
    public static final int PARSE_ERROR = 1001;
    /** 其他未知错误。 */
    public static final int UNKNOWN = 1000;

    private ExceptionHandler() {
    }

    public static NetException handle(Throwable e) {
        if (e instanceof NetException) {
            return (NetException) e;
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The HTTP status, for example 404, becomes the code, and the response's message
            // becomes the detail.
            return new NetException(e, httpException.code(), httpException.message(), "网络错误");
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            return new NetException(e, PARSE_ERROR, String.valueOf(e.getMessage()), "解析错误");
        }
        if (e instanceof IOException) {
            return new NetException(e, NETWORK_ERROR, String.valueOf(e.getMessage()), "网络连接失败");
        }
        return new NetException(e, UNKNOWN, String.valueOf(e.getMessage()), "未知错误");
    }
}

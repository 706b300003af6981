/*
 * Signs OkHttp requests. The URL path, the form fields or query parameters, and three headers are
 * collected into a map sorted case-insensitively by key. They are joined as name=value pairs with
 * "&", lowercased and prefixed with signKey. The result is hashed with AppHelper.md5 and then
 * scrambled by swapping its first and last four characters. sortParams is a separate helper that
 * sorts an already joined string.
 */
package com.welmenex.zhibo.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Request;

public class RequestSigner {

    public static String signKey = "YOUR_SIGN_KEY";

    /**
     * Needs at least four characters, otherwise substring throws. For "abcdefghij" the ends "abcd"
     * and "ghij" trade places, giving "ghijefabcd".
     */
    public static String swapEnds(String str) {
        String beginStr = str.substring(0, 4);
        String endStr = str.substring(str.length() - 4, str.length());

        StringBuffer stringBuffer = new StringBuffer(str);
        stringBuffer.replace(0, 4, endStr);
        stringBuffer.replace(str.length() - 4, str.length(), beginStr);
        return stringBuffer.toString();
    }

    /**
     * Pairs follow the map's iteration order and values are not escaped. A null value is written
     * as the text "null", and an empty map yields "".
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder queryStringBuilder = new StringBuilder();

        for(String name : params.keySet()) {
            String value = params.get(name);
            queryStringBuilder.append(name + "=" + value);
            queryStringBuilder.append("&");
        }

        String url = queryStringBuilder.toString();

        if (!url.isEmpty()) {
            url =  url.substring(0, url.length() - 1);
        }

        return url;
    }

    public static String signRequest(Request request) {
        Uri uri = Uri.parse(request.url().toString());

        String xUserAgent = request.header("X-UserAgent");
        String userAgent = request.header("User-Agent");
        String version = request.header("Version");

        // Keys that differ only in case share one entry, with the later put replacing the earlier
        // value.
        Map<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.toLowerCase().compareTo(rhs.toLowerCase());
            }
        });
        params.put("request_url", uri.getPath());

        // A POST request must carry a FormBody, because any other body type fails the cast with
        // ClassCastException. Field names are taken in encoded form and values in decoded form.
        if (request.method().equals("POST")) {
            FormBody formBody = (FormBody) request.body();

            if (formBody == null || formBody.size() <= 0) {
            } else {
                for (int i = 0; i < formBody.size(); i++) {
                    // Array-style fields whose names contain "[]" are left out of the signature.
                    if(!formBody.encodedName(i).contains("[]")) {
                        params.put(formBody.encodedName(i), formBody.value(i));
                    }
                }
            }
        } else {
            if(!TextUtils.isEmpty(uri.getQuery())) {
                for (String key : uri.getQueryParameterNames()) {
                    if(!key.contains("[]")) {
                        // For a repeated query key, only the first value is signed.
                        params.put(key, uri.getQueryParameter(key));
                    }
                }
            }
        }

        // The headers are put last, so they override any parameter with the same name. An absent
        // header puts null, which is signed as "null".
        params.put("X-UserAgent", xUserAgent);
        params.put("User-Agent", userAgent);
        params.put("Version", version);

        String buildQueryString = buildQueryString(params);

        return swapEnds(AppHelper.md5(signKey + buildQueryString.toLowerCase()));
    }

    /**
     * Splits on "&", sorts the pieces case-sensitively and rejoins them, so "b=2&a=1" becomes
     * "a=1&b=2", and "" stays "".
     */
    public static String sortParams(String params){

        String[] paramsArr = params.split("&");
        Arrays.sort(paramsArr);

        String result = "";
        for(String stemp:paramsArr)
        {
            result += stemp+"&";
        }
        return result.substring(0,result.length()-1);
    }
}

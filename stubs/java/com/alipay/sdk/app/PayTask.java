// Stand-in for the Alipay SDK's PayTask (the served SDK needs the Alipay app or its H5 cashier): answers cancelled unless a test sets otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {

    /** The resultStatus the next payment answers with: "6001" cancelled unless a test sets "9000" paid. */
    public static String resultStatus = "6001";

    /** The order strings paid, in order. */
    public static final List<String> orders = new ArrayList<>();

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        orders.add(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "9000".equals(resultStatus) ? "{\"out_trade_no\":\"" + orderInfo + "\"}" : "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "用户取消");
        return result;
    }
}

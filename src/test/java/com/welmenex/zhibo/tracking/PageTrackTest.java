/*
 * Signs in through LoginActivity with a phone number and SMS code, then reads the tracking records
 * the server received. The user is added and a code is requested first, so that smsCode returns
 * the code the form needs. Records are indexed by track_id, and both pageStop and error must carry
 * the signed-in user's id.
 */
package com.welmenex.zhibo.tracking;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.utils.AppHelper;

import net.client.api.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stub.server.Backend;

/** Tracking records reach the report host (the stand-in server) with the fields PageTrack builds. */
@RunWith(RobolectricTestRunner.class)
public class PageTrackTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void signInReportsPageStopAndError() throws Exception {
        String phone = "13800000006";
        backend.server.users.addUser(phone, "用户", "0");
        // Blocking on the request makes sure the code exists on the server before the form is
        // filled.
        ApiClient.getService().sendSms(phone, "1", "").toBlocking().first();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_code)).setText(backend.server.users.smsCode(phone));
        H5Bridges.tap(login, R.id.agree);
        H5Bridges.tap(login, R.id.phone_login);

        // Tracking is sent asynchronously, and at least two records are needed to cover pageStop
        // and error.
        H5Bridges.idle(() -> backend.server.signService.records.size() >= 2);
        Map<String, JSONObject> byTrackId = new HashMap<>();
        for (String record : backend.server.signService.records) {
            JSONObject json = JSON.parseObject(record);
            // A later record with the same track_id replaces an earlier one, so the last record of
            // each kind is the one checked.
            byTrackId.put(json.getString("track_id"), json);
        }
        String userId = AppHelper.getUserId();
        assertEquals(userId, byTrackId.get("pageStop").getString("page"));
        assertEquals(userId, byTrackId.get("error").getString("message"));
        assertEquals("Android客户端", byTrackId.get("error").getString("PlumFrontend"));
    }
}

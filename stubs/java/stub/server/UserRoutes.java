// Stand-in backend, part of StandInServer: sign-in by SMS code and the signed-in user.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Users by phone, the SMS codes issued per phone, sessions and login tokens. A code sent is the code
 * that logs in; a phone seen for the first time becomes an anchor (identity "0").
 */
public final class UserRoutes {

    private final Map<String, Map<String, Object>> usersByPhone = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>();
    private final Map<String, String> frozen = new HashMap<>();
    private final Random random = new Random();
    private final StandInServer server;

    UserRoutes(StandInServer server) {
        this.server = server;
        server.route("/anchorapp/user/sendmsg", request -> {
            String phone = request.get("phone");
            if (phone.length() != 11) {
                return fail("400001", "手机号不正确");
            }
            smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
            return ok("");
        });
        server.route("/anchorapp/login/by-phone", request -> {
            String phone = request.get("phone");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(request.get("code"))) {
                return fail("400002", "验证码错误");
            }
            smsCodes.remove(phone);
            if (frozen.containsKey(phone)) {
                return fail("400044", frozen.get(phone));
            }
            return ok(signIn(phone));
        });
        server.route("/login/token", request -> ok(issueLoginToken(signedIn(request))));
        server.route("/login/app-auto-login", request -> {
            String phone = loginTokens.get(request.get("login_token"));
            return phone == null ? fail("400003", "登录已失效") : ok(signIn(phone));
        });
        // a code the WeChat stand-in issued signs its one account in (kept under "wechat"), once
        server.route("/login/android-app", request -> WXAPIFactory.authCodes.remove(request.get("code"))
                ? ok(signIn("wechat")) : fail("400004", "微信授权已失效"));
        server.route("/anchorapp/user/info", request -> ok(usersByPhone.get(signedIn(request))));
        server.route("/user/logout", request -> {
            sessions.remove(request.session);
            return ok(null);
        });
    }

    /** Adds a user with the given identity ("0" anchor, "1" business), no head image and its message centre page. */
    public void addUser(String phone, String nickname, String identity) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", String.valueOf(10000 + usersByPhone.size()));
        user.put("nickname", nickname);
        user.put("identity", identity);
        user.put("fans_num", "0");
        user.put("head_img", "");
        user.put("msg_center_url", server.url() + WebRoutes.MSG_CENTER_PAGE + "?user_id=" + user.get("user_id"));
        usersByPhone.put(phone, user);
    }

    /** Freezes the phone's account: signing in by code answers 400044 with the reason. */
    public void freeze(String phone, String reason) {
        frozen.put(phone, reason);
    }

    /** The last code issued to a phone, as the phone's SMS inbox would show it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public String issueLoginToken(String phone) {
        String token = UUID.randomUUID().toString();
        loginTokens.put(token, phone);
        return token;
    }

    /** The user of a phone (null when unknown); the map is the user as the server keeps it. */
    Map<String, Object> user(String phone) {
        return usersByPhone.get(phone);
    }

    /** The phone of the session a request carries, or HTTP 401 when it carries none. */
    String signedIn(StandInServer.Request request) throws StandInServer.HttpError {
        String phone = sessions.get(request.session);
        if (phone == null) {
            throw new StandInServer.HttpError(401);
        }
        return phone;
    }

    private Map<String, Object> signIn(String phone) {
        if (!usersByPhone.containsKey(phone)) {
            addUser(phone, "用户" + phone.substring(phone.length() - 4), "0");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, phone);
        Map<String, Object> user = new LinkedHashMap<>(usersByPhone.get(phone));
        user.put("session_id", session);
        return user;
    }
}

// Stand-in backend, part of StandInServer: phone binding, identity check, login behaviour, push ids, shares and report records.
package stub.server;

import static stub.server.StandInServer.fail;
import static stub.server.StandInServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-in side endpoints beyond UserRoutes. A one-tap token stands for the phone a test or run
 * registers with {@link #operatorToken}; everything the app reports is kept in the order received.
 */
public final class SignServiceRoutes {

    private final UserRoutes users;
    private final Map<String, String> operatorTokens = new HashMap<>();

    /** referPage of each login-behaviour record. */
    public final List<String> loginBehaviours = new ArrayList<>();
    /** Push registration ids bound, with push_switch, version and the signed-in phone ("" if none). */
    public final Map<String, Map<String, String>> pushIds = new LinkedHashMap<>();
    /** Share reports: url and type. */
    public final List<Map<String, String>> shareReports = new ArrayList<>();
    /** Bodies posted to the report host's record log. */
    public final List<String> records = new ArrayList<>();

    SignServiceRoutes(StandInServer server) {
        this.users = server.users;
        server.route("/login/bind-phone", request -> {
            String phone = users.signedIn(request);
            String newPhone;
            if (!request.get("login_token").isEmpty()) {
                newPhone = operatorTokens.get(request.get("login_token"));
                if (newPhone == null) {
                    return fail("400003", "登录已失效");
                }
            } else {
                newPhone = request.get("phone");
                String code = users.smsCode(newPhone);
                if (code == null || !code.equals(request.get("code"))) {
                    return fail("400002", "验证码错误");
                }
            }
            Map<String, Object> user = users.user(phone);
            user.put("phone", newPhone);
            return ok(user);
        });
        server.route("/user/user-bind-seller-phone", request -> {
            String phone = users.signedIn(request);
            String sellerPhone = operatorTokens.get(request.get("login_token"));
            if (sellerPhone == null) {
                return fail("400003", "登录已失效");
            }
            users.user(phone).put("seller_phone", sellerPhone);
            return ok(null);
        });
        server.route("/login/check-user-identity", request -> {
            Object identity = users.user(users.signedIn(request)).get("identity");
            return request.get("user_identity").equals(identity) ? ok(identity) : fail("400005", "身份不符");
        });
        server.route("/login/record-login-behaviour", request -> {
            loginBehaviours.add(request.get("referPage"));
            return ok("");
        });
        server.route("/login/jgid", request -> {
            if (request.get("jgid").isEmpty()) {
                return fail("400006", "缺少推送id");
            }
            Map<String, String> binding = new LinkedHashMap<>();
            binding.put("push_switch", request.get("push_switch"));
            binding.put("version", request.get("version"));
            String phone = "";
            try {
                phone = users.signedIn(request);
            } catch (StandInServer.HttpError notSignedIn) {
                // 未登录也可绑定推送id
            }
            binding.put("phone", phone);
            pushIds.put(request.get("jgid"), binding);
            return ok("");
        });
        server.route("/share/report", request -> {
            if (request.get("url").isEmpty()) {
                return fail("400007", "缺少分享id");
            }
            Map<String, String> report = new LinkedHashMap<>();
            report.put("url", request.get("url"));
            report.put("type", request.get("type"));
            shareReports.add(report);
            return ok("");
        });
        server.route("/v1/recordlog", request -> {
            if (request.body.trim().isEmpty()) {
                return fail("400008", "记录为空");
            }
            records.add(request.body);
            return ok("");
        });
    }

    /** A one-tap token the operator issued for a phone. */
    public void operatorToken(String token, String phone) {
        operatorTokens.put(token, phone);
    }
}

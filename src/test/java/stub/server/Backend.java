package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.env.AppEnv;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.utils.AppHelper;

import net.client.api.ApiClient;

import org.junit.rules.ExternalResource;

/**
 * Test rule: starts the stand-in server, points the app at it through AppEnvManager's custom
 * environment (api, web and report host, and the websocket of {@link SocketPeer}), and stops it afterwards. {@link #signIn} signs a phone in as the app does.
 */
public class Backend extends ExternalResource {

    private static final Gson GSON = new Gson();

    public StandInServer server;
    public final SocketPeer socket = new SocketPeer();

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
        socket.start();
        AppEnvManager env = AppEnvManager.getInstance();
        // report host and websocket here too (AppEnv's own constructor is package-private)
        JsonObject custom = GSON.toJsonTree(AppEnv.createWithEnv(env.getProdEnv(), AppEnv.EnvType.CUSTOM,
                server.url(), server.url())).getAsJsonObject();
        custom.addProperty("reportHost", server.url());
        custom.addProperty("webSocketUrl", socket.url());
        env.saveCustomEnv(GSON.fromJson(custom, AppEnv.class));
    }

    @Override
    protected void after() {
        server.stop();
        socket.stop();
        AppEnvManager.getInstance().clearCustomEnv();
    }

    /** Signs the phone in with the code the server sent it and saves the user as the app does. */
    public UserBean signIn(String phone, String identity) {
        server.users.addUser(phone, "用户" + phone.substring(7), identity);
        ApiClient.getService().sendSms(phone, "1", "").toBlocking().first();
        HttpResultV2<UserBean> login = ApiClient.getService()
                .loginByPhone(server.users.smsCode(phone), phone, "1", "1").toBlocking().first();
        AppHelper.saveUserInfo(login.getData());
        return login.getData();
    }
}

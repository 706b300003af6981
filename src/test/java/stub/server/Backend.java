package stub.server;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.env.AppEnv;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.utils.AppHelper;

import net.client.api.ApiClient;

import org.junit.rules.ExternalResource;

/**
 * Test rule: starts the stand-in server, points the app at it through AppEnvManager's custom
 * environment, and stops it afterwards. {@link #signIn} signs a phone in as the app does.
 */
public class Backend extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start();
        AppEnvManager env = AppEnvManager.getInstance();
        env.saveCustomEnv(AppEnv.createWithEnv(env.getProdEnv(), AppEnv.EnvType.CUSTOM, server.url(), server.url()));
    }

    @Override
    protected void after() {
        server.stop();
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

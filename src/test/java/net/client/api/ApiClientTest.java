package net.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSub;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.bean.ProductInfoSugesstionBean;
import com.welmenex.zhibo.bean.ProductinfoCartCountBean;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.env.AppEnv;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private StandInServer server;
    private final StringBuilder path = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        pointAt(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        AppEnvManager.getInstance().clearCustomEnv();
    }

    private static void pointAt(String host) {
        AppEnvManager manager = AppEnvManager.getInstance();
        manager.saveCustomEnv(AppEnv.createWithEnv(manager.getProdEnv(), AppEnv.EnvType.CUSTOM, host, host));
    }

    private <T> ResultSubV2<T> recordV2() {
        return new ResultSubV2<T>() {
            @Override
            public void onSuccsess(HttpResultV2<T> result) {
                path.append(result.isSuccess() ? "success:" : "refused:").append(result.getRet_code());
            }

            @Override
            public void onFilad(NetException error) {
                path.append("failed:").append(error.code);
            }

            @Override
            public void onReLogin() {
                path.append("relogin");
            }
        };
    }

    @Test
    public void codeSentIsTheCodeThatSignsInAndBindsTheUser() {
        ApiClient.getService().sendSms("13800000000", "1", "sn").subscribe(recordV2());
        assertEquals("success:200", path.toString());
        String code = server.users.smsCode("13800000000");

        UserBean[] user = new UserBean[1];
        ApiClient.getService().loginByPhone(code, "13800000000", "1", "1").subscribe(new ResultSubV2<UserBean>() {
            @Override
            public void onSuccsess(HttpResultV2<UserBean> result) {
                user[0] = result.getData();
            }

            @Override
            public void onFilad(NetException error) {
            }
        });
        assertEquals("0", user[0].getIdentity());
        assertTrue(user[0].getSession_id().length() > 0);
    }

    @Test
    public void wrongCodeIsRefusedWithItsRetCode() {
        ApiClient.getService().sendSms("13800000000", "1", "sn").subscribe(recordV2());
        path.setLength(0);
        ApiClient.getService().loginByPhone("000000x", "13800000000", "1", "1").subscribe(recordV2());
        assertEquals("refused:400002", path.toString());
    }

    @Test
    public void unauthorisedGoesToReLoginAndHttpErrorToOnFilad() {
        ApiClient.getInstance().getUserInfo().subscribe(recordV2());
        assertEquals("relogin", path.toString());
        path.setLength(0);
        ApiClient.getInstance().getProductSuggestionByUrl(server.url() + "/missing").subscribe(new ResultSub<ProductInfoSugesstionBean>() {
            @Override
            public void onSuccsess(HttpResult<ProductInfoSugesstionBean> result) {
                path.append("success");
            }

            @Override
            public void onFilad(NetException error) {
                path.append("failed:").append(error.code);
            }
        });
        assertEquals("failed:404", path.toString());
    }

    @Test
    public void unreachableHostIsANetworkFailureOnTheV1Path() {
        server.stop();
        String[] failure = new String[1];
        ApiClient.getInstance().getCartCount("1").subscribe(new ResultSub<ProductinfoCartCountBean>() {
            @Override
            public void onSuccsess(HttpResult<ProductinfoCartCountBean> result) {
                failure[0] = "success";
            }

            @Override
            public void onFilad(NetException error) {
                failure[0] = String.valueOf(error.code);
            }
        });
        assertEquals(String.valueOf(ExceptionHandler.NETWORK_ERROR), failure[0]);
    }
}

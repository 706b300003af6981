package app.mock.pageinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.zhibo.bean.ProductinfoCartCountBean;

import net.client.api.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

/** ApiClient's page-info interceptor: the "my" page info is answered in the client, other calls reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PageInfoTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void pageInfoAnsweredInClient_otherRequestsReachServer() {
        // The server has no page-info route (it would answer 404). The canned reply arrives, but its
        // "rate":"" does not fit TaskRewardBean.InfoBean's float rate, so Gson refuses it.
        Throwable error = ApiClient.getService().getMyPageInfo().map(r -> (Throwable) null)
                .onErrorReturn(e -> e).toBlocking().first();
        assertTrue(String.valueOf(error), error instanceof NumberFormatException);

        HttpResult<ProductinfoCartCountBean> cart = ApiClient.getService().getCartCount("1").toBlocking().first();
        assertEquals(true, cart.isSuccess());
    }
}

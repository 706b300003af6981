/*
 * Intercepts OkHttp calls and, when the request URL text contains the page-infos path, answers
 * locally with a fixed HTTP 200 JSON document instead of reaching a server. Every other request
 * goes down the chain untouched. intercept prepares a response builder, tests the URL, and only on
 * a match attaches the body from mockPageInfosJson and builds the response. mockPageInfosJson
 * returns one constant string, so every matching call gets identical content. No state is kept
 * between calls, and calls can come in any order.
 */
package app.mock.pageinfo;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Answers the "my" page info request with a canned JSON body; all other requests go through.
public class MyPageInfoInterceptor implements Interceptor {
    /**
     * Returns either a locally built response or the downstream one. The choice rests only on the
     * request URL; the method, headers and body are never inspected, so a matching GET and a
     * matching POST both get the mock. An IOException can only come from chain.proceed on the
     * pass-through branch, because the mock branch does no I/O.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        new Gson();
        // The builder is filled before the URL test so the mock branch only has to add a body.
        // OkHttp's build() throws IllegalStateException unless a request, a protocol, a
        // non-negative code and a non-null message are all set. That is why an empty message
        // string is given rather than left out. Attaching the request lets the response report the
        // call it answers. HTTP_1_0 is what response.protocol() returns for the mock. OkHttp
        // compares header names without regard to case, so header("Content-Type") still finds this
        // lowercase entry.
        Response.Builder builder = new Response.Builder()
                .code(200)
                .message("")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .addHeader("content-type", "application/json");
        // This is the same request object the builder already holds. Nothing in this method alters
        // it, so the pass-through branch forwards exactly what the caller sent.
        Request request = chain.request();
        // A plain substring test on the whole URL string, with scheme, host and query included.
        // For example, a URL ending in /v1/my/page-infos-v3?uid=7 matches, and so does a path such
        // as /my/page-infos-v3x, while /my/page-infos-v2 does not. The host plays no part, so the
        // mock applies whichever server the client targets. Changing this text, or adding a query
        // value that happens to contain it, changes which requests get the canned answer.
        if (request.url().toString().contains("/my/page-infos-v3")) {
            // The text returned is the same on every call. Repeated requests therefore see
            // identical data whatever the user, query or login state.
            String contentJson = mockPageInfosJson();
            // ResponseBody.create with a byte array fixes contentLength to the array's length.
            // String.getBytes() encodes with the platform default charset, while the media type
            // names no charset, and OkHttp's string() then decodes as UTF-8. The Chinese text
            // reads back as written only where that default is UTF-8, as it is on Android. The
            // body's media type and the builder's content-type header are kept separately: the
            // first answers body().contentType(), the second answers response.header().
            builder.body(ResponseBody.create(MediaType.parse("application/json"), contentJson.getBytes()));
            // Returning without chain.proceed means no network call is made and no later
            // interceptor runs for this request. This only works when the interceptor is added
            // with addInterceptor. Registered with addNetworkInterceptor, OkHttp raises an error,
            // because network interceptors must call proceed exactly once. A fresh builder and
            // body are made on every call, so each caller can read and close its own response
            // without affecting others.
            return builder.build();
        } else {
            // A non-matching request is handed on unchanged and the downstream response is
            // returned as it is. The builder prepared above is simply dropped on this path.
            // Failures from the network or from later interceptors reach the caller as
            // IOException.
            return chain.proceed(request);
        }
    }

    /**
     * Supplies the canned page document. At the top level are ret_code, which is the string "200"
     * and separate from the HTTP status set in intercept, then ret_msg, then data with user, buyer
     * and seller objects. buyer holds account with 3 entries, redcard, order with an extend link
     * and 5 items, an empty banner, service with 10 entries, and taskReward. seller holds account
     * with 2 entries, product with an extend link and 5 items, a banner with 1 pic entry, tohandle
     * with an empty item list, service with 8 entries, and its own taskReward. Each taskReward has
     * 4 reward and 3 info entries.
     */
    private String mockPageInfosJson() {
        // The \n that ends most fragments puts a real line break into the text. The seller's
        // second status_desc fragment ends in \\n instead, which reaches the JSON as the escape
        // \n. That value therefore parses with a newline inside it, while the text line itself
        // continues. The \\\" sequence in redcard text yields an escaped quote inside the value.
        // The \\/ sequences in the URLs yield \/, which JSON reads as a plain slash. The &amp; and
        // &lt; entities in links and text are not turned into & or < by JSON parsing; they stay as
        // written.
        String json = "{\n" +
                "    \"ret_code\":\"200\",\n" +
                "    \"ret_msg\":\"success\",\n" +
                "    \"data\":{\n" +
                "        \"user\":{\n" +
                "            \"name\":\"点击登录\",\n" +
                "            \"head\":\"https://img.shop.example/o_1e0mhukjih361dga6801snhesc.png\",\n" +
                "            \"link\":\"/my/edit?sourcePath=my_index&amp;sourceSubPath=&amp;track_id=denglu\",\n" +
                "            \"guess_you_like\":\"/product/union-list?suggest=5&amp;api_ver=5&amp;pagenum=8\",\n" +
                "            \"help_link\":\"/help/index?sourcePath=%2fmy%2findex&amp;sourceSubPath=&amp;track_id=%e6%88%91%e7%9a%84%e6%9c%8d%e5%8a%a1\",\n" +
                "            \"has_blackcard\":0,\n" +
                "            \"need_bind_toast\":0,\n" +
                "            \"vfm\":\"recommend:home\",\n" +
                "            \"sid\":\"\"\n" +
                "        },\n" +
                "        \"buyer\":{\n" +
                "            \"account\":[\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"我的收藏\",\n" +
                "                    \"link\":\"/wishlist/index?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E6%94%B6%E8%97%8F\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1k1pbn18uo1h2u1d9dm6bs.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\":\"余额\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"link\":\"/user/account?showtitle=0&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e4%bd%99%e9%a2%9d\",\n" +
                "                    \"login_required\":true\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\":\"优惠券\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"link\":\"/voucher/index?type=2&amp;user=user&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e4%bc%98%e6%83%a0%e5%88%b8\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"to_get_num\":\"\",\n" +
                "                    \"to_get_msg\":\"\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"redcard\":{\n" +
                "                \"renew_blackcard\":0,\n" +
                "                \"text\":\"&lt;span style=\\\"font-size:13px;\\\"&gt; 专享&lt;strong&gt;9.6&lt;/strong&gt;折 送&lt;strong&gt;¥200&lt;/strong&gt;直减券&lt;/span&gt;\",\n" +
                "                \"link\":\"/user/discount-card\"\n" +
                "            },\n" +
                "            \"order\":{\n" +
                "                \"extend\":{\n" +
                "                    \"title\":\"查看全部订单\",\n" +
                "                    \"link\":\"/order/index?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e5%85%a8%e9%83%a8%e8%ae%a2%e5%8d%95\"\n" +
                "                },\n" +
                "                \"item\":[\n" +
                "                    {\n" +
                "                        \"name\":\"待付款\",\n" +
                "                        \"link\":\"/order/index?status=topay&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e5%be%85%e4%bb%98%e6%ac%be\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1dujs65c6qfp17u4143h1fc5nav7.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"待收货\",\n" +
                "                        \"link\":\"/order/index?status=sent&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e5%be%85%e6%94%b6%e8%b4%a7\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1d8l040c11i791j8g14761ai67du12.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"已完成\",\n" +
                "                        \"link\":\"/order/index?status=success&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e5%b7%b2%e5%ae%8c%e6%88%90\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1d8l04a3f1eru69c3kkgvvf1s17.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true,\n" +
                "                        \"icon_img\":\"\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"已取消\",\n" +
                "                        \"link\":\"/order/index?status=cancel&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E5%B7%B2%E5%8F%96%E6%B6%88\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1duoopunva7cb61mcalkj12rq7.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true,\n" +
                "                        \"icon_img\":\"\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"售后\",\n" +
                "                        \"link\":\"/refund/after-sale?sourcePath=%2Fmy%2Findex%26sourceSubPath%3D%E6%88%91%E6%98%AF%E4%B9%B0%E5%AE%B6%26track_id%3D%E5%94%AE%E5%90%8E\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1e3bilqpj1uqh1s3p1aa21qti1prlc.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true,\n" +
                "                        \"icon_img\":\"\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"banner\":[\n" +
                "\n" +
                "            ],\n" +
                "            \"service\":[\n" +
                "                {\n" +
                "                    \"name\":\"我要转卖\",\n" +
                "                    \"link\":\"/resell/index?from=5&amp;showtitle=0&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e6%88%91%e8%a6%81%e8%bd%ac%e5%8d%96\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1dujslha671b6ej29tpb5em.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1dupigjb64dmsb0kns1kaej8ec.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"0元抢大牌\",\n" +
                "                    \"link\":\"/lottery/index?vfm%3Dother%3AlotteryView%26pagePath%3D%2Flottery%2Fview%26sourcePath%3D%2Fmy%2Findex%26track_id%3D%E6%88%91%E7%9A%84%E4%B9%B0%E5%AE%B6%E9%A1%B5%E9%9D%A2\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1e7s36prg1bvi3pc1hne149kb3fe.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1e7s3e160gi11nqd1gp3ci2ltrs.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"签到有礼\",\n" +
                "                    \"link\":\"/sign/sign?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E7%AD%BE%E5%88%B0%E6%9C%89%E7%A4%BC\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1e7s36prgmdusbfk311fvk1hj6f.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1e7s3e161q1m2p21lqmpgmo3t.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\":\"我的红豆\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"link\":\"/user/mbean?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%e7%a7%af%e5%88%86\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1dujsi7211ech1k7i18v9196o1fe0h.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\":\"推荐有礼\",\n" +
                "                    \"link\":\"/seller/recommend?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E6%8E%A8%E8%8D%90%E6%9C%89%E7%A4%BC\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1dujt1c4hclic8uah7ucjd4mr.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1dupign021nprovmqdi1bag1qt9h.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"最近浏览\",\n" +
                "                    \"link\":\"/product/index?list_code=history&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E6%9C%80%E8%BF%91%E6%B5%8F%E8%A7%88\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1j1otr1hr51soe93go9fq.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"品牌订阅\",\n" +
                "                    \"link\":\"/product/personal-page?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E5%93%81%E7%89%8C%E8%AE%A2%E9%98%85&amp;showtitle=0\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1dgebnm0d1j5gt2e12ulqak1h4n7.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"地址管理\",\n" +
                "                    \"link\":\"/addr/index?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E5%9C%B0%E5%9D%80%E7%AE%A1%E7%90%86\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1kkf1oeipk1i1j1nglr.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"常见问题\",\n" +
                "                    \"link\":\"/help/detail?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1k1gsk7pb1c7d8tj58v.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"用户反馈\",\n" +
                "                    \"link\":\"/help/feedback?sourcePath=my_index&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=wodefuwu\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1k8qu124c1p1u1qrk4e610.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"taskReward\":{\n" +
                "                \"show\":\"1\",\n" +
                "                \"title\":\"购买奖励\",\n" +
                "                \"type\":\"1\",\n" +
                "                \"reward\":[\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"1\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"2\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"3\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"4\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"detail_url\":\"http:\\/\\/www.baidu.com\",\n" +
                "                \"info\":[\n" +
                "                    {\n" +
                "                        \"block_status\":\"1\",\n" +
                "                        \"status_desc\":\"任务已完成\",\n" +
                "                        \"cycle\":\"12.20~13.30\",\n" +
                "                        \"line_name\":\"订单数\",\n" +
                "                        \"val\":\"100\",\n" +
                "                        \"cur_val\":\"50\",\n" +
                "                        \"rate\":\"0.5\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"block_status\":\"1\",\n" +
                "                        \"status_desc\":\"任务已完成\",\n" +
                "                        \"cycle\":\"12.20~13.30\",\n" +
                "                        \"line_name\":\"实付金额\",\n" +
                "                        \"val\":\"100\",\n" +
                "                        \"cur_val\":\"80\",\n" +
                "                        \"rate\":\"0.8\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"block_status\":\"1\",\n" +
                "                        \"status_desc\":\"任务已完成\",\n" +
                "                        \"cycle\":\"12.20~13.30\",\n" +
                "                        \"line_name\":\"\",\n" +
                "                        \"val\":\"\",\n" +
                "                        \"cur_val\":\"\",\n" +
                "                        \"rate\":\"\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"state\":\"1\",\n" +
                "                \"state_f1\":\"任务已完成，奖励预计\",\n" +
                "                \"state_f2\":\"2020-06-30\",\n" +
                "                \"state_f3\":\"发放\",\n" +
                "                \"state_url\":\"http:\\/\\/www.baidu.com\"\n" +
                "            }\n" +
                "        },\n" +
                "        \"seller\":{\n" +
                "            \"account\":[\n" +
                "                {\n" +
                "                    \"name\":\"余额\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"link\":\"/user/account?showtitle=0&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%e4%bd%99%e9%a2%9d\",\n" +
                "                    \"login_required\":true\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\":\"佣金券\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"link\":\"/voucher/index?type=2&amp;user=seller&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E4%BD%A3%E9%87%91%E5%88%B8\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"to_get_num\":\"\",\n" +
                "                    \"to_get_msg\":\"\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"product\":{\n" +
                "                \"extend\":{\n" +
                "                    \"title\":\"查看全部商品\",\n" +
                "                    \"link\":\"/seller/guide?showtitle=0&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%e6%88%91%e7%9a%84%e5%af%84%e5%8d%96\"\n" +
                "                },\n" +
                "                \"item\":[\n" +
                "                    {\n" +
                "                        \"name\":\"线上审核\",\n" +
                "                        \"link\":\"/seller/guide?showtitle=0&amp;type=applying&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E5%9C%A8%E7%BA%BF%E5%AE%A1%E6%A0%B8\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1dup27v3m1ge114i54cd1lio3t7.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"待上架\",\n" +
                "                        \"link\":\"/seller/guide?showtitle=0&amp;type=checking&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E5%BE%85%E4%B8%8A%E6%9E%B6\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1dun74gi0fhf4sq3coerrpdd7.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"在售中\",\n" +
                "                        \"link\":\"/seller/guide?showtitle=0&amp;type=onsale&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E5%9C%A8%E5%94%AE%E4%B8%AD\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1dun75dvv1qauoo9103j11qp18qvc.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"已售出\",\n" +
                "                        \"link\":\"/seller/guide?showtitle=0&amp;type=settled&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e4%b9%b0%e5%ae%b6&amp;track_id=%E5%B7%B2%E5%94%AE%E5%87%BA\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1duooq1qg2fk1g3dl63k0a1s7tc.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true,\n" +
                "                        \"icon_img\":\"\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"未完成\",\n" +
                "                        \"link\":\"/seller/guide?showtitle=0&amp;type=sendback&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E6%9C%AA%E5%AE%8C%E6%88%90\",\n" +
                "                        \"img\":\"https://img.shop.example/o_1dun7721ls891b8d1ud1j3f1q10m.png\",\n" +
                "                        \"num\":\"0\",\n" +
                "                        \"login_required\":true,\n" +
                "                        \"icon_img\":\"\"\n" +
                "                    }\n" +
                "                ]\n" +
                "            },\n" +
                "            \"banner\":[\n" +
                "                {\n" +
                "                    \"type\":\"pic\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1e9f80ng2le0qtk1ufi1u8r615o.png\",\n" +
                "                    \"link\":\"/seller/act-june?track_id=chengjiaojili&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=&amp;track_id=banner\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"tohandle\":{\n" +
                "                \"extend\":{\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"title\":\"查看待处理商品\",\n" +
                "                    \"link\":\"/seller-product/index?status=needHandle&amp;showtitle=0&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E6%9F%A5%E7%9C%8B%E5%BE%85%E5%A4%84%E7%90%86%E5%95%86%E5%93%81\"\n" +
                "                },\n" +
                "                \"item\":[\n" +
                "\n" +
                "                ]\n" +
                "            },\n" +
                "            \"service\":[\n" +
                "                {\n" +
                "                    \"name\":\"我要转卖\",\n" +
                "                    \"link\":\"/resell/index?from=5&amp;showtitle=0&amp;sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%e6%88%91%e8%a6%81%e8%bd%ac%e5%8d%96\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1dujslha671b6ej29tpb5em.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1dupigjb64dmsb0kns1kaej8ec.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"0元抢大牌\",\n" +
                "                    \"link\":\"/lottery/index?vfm%3Dother%3AlotteryView%26pagePath%3D%2Flottery%2Fview%26sourcePath%3D%2Fmy%2Findex%26track_id%3D%E6%88%91%E7%9A%84%E5%8D%96%E5%AE%B6%E9%A1%B5%E9%9D%A2\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1e7s36prg1bvi3pc1hne149kb3fe.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1e7s3e160gi11nqd1gp3ci2ltrs.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"签到有礼\",\n" +
                "                    \"link\":\"/sign/sign?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E7%AD%BE%E5%88%B0%E6%9C%89%E7%A4%BC\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1e7s36prgmdusbfk311fvk1hj6f.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1e7s3e161q1m2p21lqmpgmo3t.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\":\"我的红豆\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"link\":\"/user/mbean?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%e7%a7%af%e5%88%86\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1dujsi7211ech1k7i18v9196o1fe0h.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"name\":\"推荐有礼\",\n" +
                "                    \"link\":\"/seller/recommend?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E6%8E%A8%E8%8D%90%E6%9C%89%E7%A4%BC\",\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1dujt1c4hclic8uah7ucjd4mr.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"https://img.shop.example/o_1dupign021nprovmqdi1bag1qt9h.png\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"地址管理\",\n" +
                "                    \"link\":\"/addr/index?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E5%9C%B0%E5%9D%80%E7%AE%A1%E7%90%86\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1kkf1oeipk1i1j1nglr.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"常见问题\",\n" +
                "                    \"link\":\"/help/detail?sourcePath=%2fmy%2findex&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1k1gsk7pb1c7d8tj58v.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"num\":\"0\",\n" +
                "                    \"name\":\"用户反馈\",\n" +
                "                    \"link\":\"/help/feedback?sourcePath=my_index&amp;sourceSubPath=%e6%88%91%e6%98%af%e5%8d%96%e5%ae%b6&amp;track_id=wodefuwu\",\n" +
                "                    \"img\":\"https://img.shop.example/o_1d8ldio1k8qu124c1p1u1qrk4e610.png\",\n" +
                "                    \"login_required\":true,\n" +
                "                    \"icon_img\":\"\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"taskReward\":{\n" +
                "                \"show\":\"1\",\n" +
                "                \"title\":\"售卖奖励\",\n" +
                "                \"type\":\"2\",\n" +
                "                \"reward\":[\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"3\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"4\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"3\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"name\":\"¥200\",\n" +
                "                        \"type\":\"4\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"detail_url\":\"http:\\/\\/www.baidu.com\",\n" +
                "                \"info\":[\n" +
                "                    {\n" +
                "                        \"block_status\":\"1\",\n" +
                "                        \"status_desc\":\"任务已完成\",\n" +
                "                        \"cycle\":\"12.20~13.30\",\n" +
                "                        \"line_name\":\"订单数\",\n" +
                "                        \"val\":\"100\",\n" +
                "                        \"cur_val\":\"50\",\n" +
                "                        \"rate\":\"0.2\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"block_status\":\"0\",\n" +
                "                        \"status_desc\":\"售出 3 件\\n" +
                "成交 ¥10000\",\n" +
                "                        \"cycle\":\"12.20~13.30\",\n" +
                "                        \"line_name\":\"实付金额\",\n" +
                "                        \"val\":\"100\",\n" +
                "                        \"cur_val\":\"50\",\n" +
                "                        \"rate\":\"0.2\"\n" +
                "                    },\n" +
                "                    {\n" +
                "                        \"block_status\":\"2\",\n" +
                "                        \"status_desc\":\"任务未开启\",\n" +
                "                        \"cycle\":\"12.20~13.30\",\n" +
                "                        \"line_name\":\"\",\n" +
                "                        \"val\":\"\",\n" +
                "                        \"cur_val\":\"\",\n" +
                "                        \"rate\":\"\"\n" +
                "                    }\n" +
                "                ],\n" +
                "                \"state\":\"1\",\n" +
                "                \"state_f1\":\"任务已完成，奖励预计\",\n" +
                "                \"state_f2\":\"2020-06-30\",\n" +
                "                \"state_f3\":\"发放\",\n" +
                "                \"state_url\":\"http:\\/\\/www.baidu.com\"\n" +
                "            }\n" +
                "        }\n" +
                "    }\n" +
                "}";
        // Returns the assembled text with nothing filled in at runtime. Every num field is "0",
        // sid is empty, and the buyer banner and seller tohandle item list stay as [], so a client
        // sees empty arrays rather than missing keys. Field types are mixed on purpose: ret_code
        // and num are strings, has_blackcard is a number, and login_required is a boolean. Keep
        // each field's type when editing, because matching requests receive this text in place of
        // the server's body. One missing comma or unescaped quote breaks parsing for every
        // matching response.
        return json;
    }
}

/*
 * Declares a Retrofit service interface whose methods each describe one GET request: the
 * annotation gives the path, and the parameters become query-string pairs. Most calls return an
 * RxJava 1 Observable wrapping the HttpResult or HttpResultV2 response envelope, some use the raw
 * HttpResultV2 type, and the upload-token call returns its bean without an envelope. No request is
 * sent until the Observable is subscribed. A subscription can be handed to SubscriptionHolder so
 * that screens can cancel it in bulk. Some calls share a path and differ only in their query keys:
 * two calls bind a phone, and two read or submit an appraisal.
 */
package com.welmenex.zhibo.g;

import android.util.ArrayMap;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.zhibo.bean.AdlBean;
import com.welmenex.zhibo.bean.AliStatBean;
import com.welmenex.zhibo.bean.ApkUrlBean;
import com.welmenex.zhibo.bean.AppRaiseBean;
import com.welmenex.zhibo.bean.BonusCheckBean;
import com.welmenex.zhibo.bean.BrandBean;
import com.welmenex.zhibo.bean.CateBrandListBean;
import com.welmenex.zhibo.bean.CateGoryBean;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.ConfigBean;
import com.welmenex.zhibo.bean.ForbidInfoBean;
import com.welmenex.zhibo.bean.JsShareBean;
import com.welmenex.zhibo.bean.JsShareInfosBean;
import com.welmenex.zhibo.bean.LiveExplainDataBean;
import com.welmenex.zhibo.bean.LiveListBean;
import com.welmenex.zhibo.bean.LiveListInfoBean;
import com.welmenex.zhibo.bean.LiveRankBean;
import com.welmenex.zhibo.bean.LiveRoomBean;
import com.welmenex.zhibo.bean.MessageCenterBean;
import com.welmenex.zhibo.bean.MyCountGifBean;
import com.welmenex.zhibo.bean.MyUserInfo;
import com.welmenex.zhibo.bean.NewUserReturn;
import com.welmenex.zhibo.bean.ProductInfoBean;
import com.welmenex.zhibo.bean.ProductInfoSugesstionBean;
import com.welmenex.zhibo.bean.ProductSameBrandListBean;
import com.welmenex.zhibo.bean.ProductSimpleInfoBean;
import com.welmenex.zhibo.bean.ProductinfoCartCountBean;
import com.welmenex.zhibo.bean.ProductinfoOrderIdBean;
import com.welmenex.zhibo.bean.QnUploadTokenBean;
import com.welmenex.zhibo.bean.RaiseResultBean;
import com.welmenex.zhibo.bean.ReceiveVoucherRst;
import com.welmenex.zhibo.bean.SearchKeyBean;
import com.welmenex.zhibo.bean.SearchTipBean;
import com.welmenex.zhibo.bean.SellerPopTips;
import com.welmenex.zhibo.bean.ServiceInfoBean;
import com.welmenex.zhibo.bean.ShelvesProductListBean;
import com.welmenex.zhibo.bean.SignBannerBean;
import com.welmenex.zhibo.bean.SignSignBean;
import com.welmenex.zhibo.bean.SubscribeBean;
import com.welmenex.zhibo.bean.TopNavBean;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.bean.UserSigBean;
import com.welmenex.zhibo.bean.VoucherModelBean;
import com.welmenex.zhibo.bean.WaterMarkListBean;
import com.welmenex.zhibo.bean.defects.DefectsConfigBean;
import com.welmenex.zhibo.bean.liveuserlist.UserOnlineBean;
import com.welmenex.zhibo.bean.search.SearchBeforeBean;
import com.welmenex.zhibo.bean.search.SearchResultBean;
import com.welmenex.zhibo.bean.search.SearchVfmSidBean;
import com.welmenex.zhibo.bean.search.SearchWordBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

public interface ZhiboApi {

    /**
     * 尝试登陆
     * @param token
     * @param os
     * @return
     */
    @GET("/login/app-auto-login")
    Observable<HttpResultV2<UserBean>> autoLogin(@Query("login_token") String token, @Query("os") String os);

    /**
     * 验证码登陆
     * @param smsCode
     * @param phone
     * @param sid
     * @param step
     * @return
     */
    @GET("/anchorapp/login/by-phone")
    Observable<HttpResultV2<UserBean>> loginByPhone(@Query("code") String smsCode, @Query("phone") String phone, @Query("apply") String sid,
                                                    @Query("checkNewer")String step);

    /**
     * 安卓app登陆
     * @param code
     * @param method
     * @return
     */
    @GET("/login/android-app")
    Observable<HttpResultV2<UserBean>> loginAndroidApp(@Query("code") String code, @Query("method") String method);

    /**
     * 二手获取手机验证码
     * @param phone
     * @param fromApp
     * @param action
     * @return
     */
    @GET("/anchorapp/user/sendmsg")
    Observable<HttpResultV2<String>> sendSms(@Query("phone") String phone, @Query("fromApp") String fromApp, @Query("sn") String action);


    /**
     * 绑定手机号
     * @param loginToken
     * @param encry
     * @param action
     * @return
     */
    @GET("/login/bind-phone")
    Observable<HttpResultV2<UserBean>> bindPhoneByToken(@Query("login_token") String loginToken, @Query("encry") String encry, @Query("action") String action);

    /**
     * 验证码绑定手机号
     * @param code
     * @param phone
     * @param encry
     * @param action
     * @return
     */
    @GET("/login/bind-phone")
    Observable<HttpResultV2<UserBean>> bindPhone(@Query("code") String code, @Query("phone") String phone, @Query("encry") String encry,
                                                 @Query("action") String action);

    /**
     * 获取登陆token
     * @param clientId
     * @return
     */
    @GET("/login/token")
    Observable<HttpResult<String>> getLoginToken(@Query("client_id") String clientId);

    /**
     * 校验用户身份
     * @param userIdentity
     * @param launchFrom
     * @return
     */
    @GET("/login/check-user-identity")
    Observable<HttpResult<String>> checkUserIdentity(@Query("user_identity") String userIdentity, @Query("launchFrom") String launchFrom);

    /**
     * 创建订单/结算
     * @param id
     * @param api_ver
     * @param qaid
     * @param couponsK
     * @return
     */
    @GET("/order/new")
    Observable<HttpResult<ProductinfoOrderIdBean>> createOrder(@Query("pids") String id, @Query("api_ver") String api_ver,
                                                               @Query("voucher_id") String qaid, @Query("default_pay_for") String couponsK);

    /**
     * 搜索过滤查询
     * @return
     */
    @GET("/product/union-list-v1")
    Observable<HttpResult<SearchResultBean>> searchProducts(@QueryMap ArrayMap<String, Object> rootnap, @Query("f_bids[]") String[] bids, @Query("f_cids[]") String[] cids,
                                                            @Query("f_condition_levels[]") String[] f_condition_levels, @Query("f_sizes[]") String[] f_sizes, @Query("f_discount_ranges[]") String[] f_discount_ranges,
                                                            @Query("f_customer_type[]") String[] customer_type, @Query("f_watch_types[]") String[] watch_type);

    /**
     * 获取搜索热搜词
     * @return
     */
    @GET("/search/key")
    Observable<HttpResult<SearchKeyBean>> getSearchKey();

    /**
     * 清除搜索历史
     * @return
     */
    @GET("/search/delete")
    Observable<HttpResult<String>> clearSearchHistory();

    /**
     * 记录方队vfm sid
     * @return
     */
    @GET("/site/record-param")
    Observable<HttpResult<SearchVfmSidBean>> getRecordParams(@QueryMap ArrayMap<String, String> params);

    /**
     * 品牌搜索列表
     * @return
     */
    @GET("/brand/search-tip")
    Observable<HttpResult<SearchTipBean>> getBrandSearchTip(@Query("q")String que);

    /**
     * 搜索关键词
     * @return
     */
    @GET("/search/list")
    Observable<HttpResult<SearchWordBean>> getSearchWords();

    /**
     * 首页导航配置
     * @param apiVer
     * @return
     */
    @GET("/site/top-navs")
    Observable<HttpResult<TopNavBean>> getTopNavs(@Query("version") String apiVer);

    /**
     * 开屏广告
     * @return
     */
    @GET("/site/app-open-post")
    Observable<HttpResult<AdlBean>> getAppOpenPost();

    /**
     * 登陆记录渠道来源
     * @param referPage
     * @return
     */
    @GET("/login/record-login-behaviour")
    Observable<HttpResult<String>> recordLoginBehaviour(@Query("referPage") String referPage);

    /**
     * 安卓app配置
     * @param version
     * @param verson
     * @return
     */
    @GET("/config/androidapp")
    Observable<HttpResult<ConfigBean>> getAndroidAppConfig(@Query("version") String version, @Query("keywords") String verson);

    /**
     * 详情页弹窗
     * @return
     */
    @GET("/seller-product/pop")
    Observable<HttpResultV2<SellerPopTips>> getSellerPopTips();

    /**
     * 商品详情
     * @param id
     * @return
     */
    @GET("/product/info")
    Observable<HttpResult<ProductInfoBean>> getProductInfo(@Query("id") String id, @Query("salog") String salog,
                                                            @Query("api_ver") String version, @Query("viewFrom") String from,
                                                           @Query("vfm") String vfm, @Query("sid") String sid);

    /**
     * 监控数据上报token
     * @return
     */
    @GET("/config/log-token")
    Observable<HttpResultV2<AliStatBean>> getLogToken();

    /**
     * 获取qn upload token
     * @param bucket
     * @return
     */
    @GET("/qiniu/token")
    Observable<QnUploadTokenBean> getQiniuUploadToken(@Query("bucket") String bucket);

    /**
     * 分页获取直播间
     * @param startIndex
     * @return
     */
    @GET("/live/rooms")
    Observable<HttpResult<ArrayList<LiveRoomBean>>> getLiveRooms(@Query("page") int startIndex);

    /**
     * 商品简要信息
     * @param gId
     * @return
     */
    @GET("/product/simple-info")
    Observable<HttpResult<ProductSimpleInfoBean>> getSimpleProductInfo(@Query("id") String gId);

    /**
     * 直播间列表
     * @return
     */
    @GET("/anchorapp/live/room-list")
    Observable<HttpResultV2<LiveListBean>> getLiveRoomList();

    /**
     * 直播间信息
     * @param roomId
     * @param paramStr
     * @return
     */
    @GET("/anchorapp/live/room-info")
    Observable<HttpResultV2<LiveRoomBean>> getLiveRoomInfo(@Query("room_id") String roomId, @Query("param_str") String paramStr);

    /**
     * 提交商品
     * @param roomId
     * @param dropDatingStatus
     * @return
     */
    @GET("/anchorapp/live/set-goods-live")
    Observable<HttpResultV2<String>> setGoodsLive(@Query("record_id") String roomId, @Query("room_id") String dropDatingStatus);

    /**
     * 直播间在线用户
     * @param roomId
     * @param userId
     * @return
     */
    @GET("/anchorapp/live/user-list")
    Observable<HttpResultV2<UserOnlineBean>> getLiveUserList(@Query("room_id") String roomId, @Query("user_id") String userId);

    /**
     * 禁言
     * @param currentRoomId
     * @param userId
     * @param ban
     * @return
     */
    @GET("/anchorapp/live/forbid-msg")
    Observable<HttpResultV2<String>> forbidMessage(@Query("room_id") String currentRoomId, @Query("user_id") String userId, @Query("tag") String ban);

    /**
     * 获取用户禁言信息
     * @param room_id
     * @param user_Id
     * @return
     */
    @GET("/anchorapp/live/user-forbid-info")
    Observable<HttpResultV2<ForbidInfoBean>> getUserForbidInfo(@Query("room_id") String room_id, @Query("user_id") String user_Id);

    /**
     * 取消Goods
     * @param roomId
     * @param dropDatingStatus
     * @return
     */
    @GET("/anchorapp/live/cancel-goods")
    Observable<HttpResultV2<String>> cancelGoods(@Query("record_id") String roomId, @Query("room_id") String dropDatingStatus);

    /**
     * Lend Goods
     * @param roomId
     * @param dropDatingStatus
     * @return
     */
    @GET("/anchorapp/live/lend")
    Observable<HttpResultV2<String>> lendGoods(@Query("record_id") String roomId, @Query("room_id") String dropDatingStatus);

    /**
     * 直播结束
     * @param mHost_id
     * @param totalSupport
     * @return
     */
    @GET("/live/logout")
    Observable<HttpResult<String>> logoutLive(@Query("room_id") String mHost_id, @Query("thumbsUps") String totalSupport);

    /**
     * 自动捡取开关
     * @param status
     * @return
     */
    @GET("/anchorapp/live/set-auto-pick-switch")
    Observable<HttpResultV2<String>> setAutoPickSwitch(@Query("status") String status, @Query("room_id") String room_id);

    /**
     * 领取商品
     * @param roomId
     * @param dropDatingStatus
     * @return
     */
    @GET("/anchorapp/live/receive-goods")
    Observable<HttpResultV2<String>> receiveGoods(@Query("record_id") String roomId, @Query("room_id") String dropDatingStatus);

    /**
     * 升级
     * @return
     */
    @GET("/anchorapp/app/startup")
    Observable<HttpResultV2<ApkUrlBean>> getStartupApk();

    /**
     * 登陆直播
     * @param mRoomId
     * @return
     */
    @GET("/anchorapp/live/user-sig")
    Observable<HttpResultV2<UserSigBean>> getUserSig(@Query("room_id") String mRoomId);

    /**
     * 直播间详情
     * @param roomId
     * @return
     */
    @GET("/anchorapp/live/live-detail")
    Observable<HttpResultV2<LiveListInfoBean>> getLiveDetail(@Query("room_id") String roomId);

    /**
     * 设置直播状态
     * @param roomId
     * @param dropDatingStatus
     * @return
     */
    @GET("/anchorapp/live/livestatus")
    Observable<HttpResultV2<String>> setLiveStatus(@Query("room_id") String roomId, @Query("status") String dropDatingStatus);

    /**
     * 讲解商品列表
     * @param roomId
     * @param isSell
     * @return
     */
    @GET("/anchorapp/live/explain-list")
    Observable<HttpResultV2<LiveExplainDataBean>> getExplainList(@Query("room_id") String roomId, @Query("status") String isSell);

    /**
     * 主播排行榜
     * @return
     */
    @GET("/gw/anchor/ranking-list")
    Observable<HttpResultV2<LiveRankBean>> getRankingList();

    /**
     * 上报推送id
     * @param jgid
     * @param pushSwitch
     * @param version
     * @return
     */
    @GET("/login/jgid")
    Observable<HttpResult<String>> bindJgid(@Query("jgid") String jgid, @Query("push_switch") String pushSwitch, @Query("version") String version);

    /**
     * 获取分享参数
     * @param url
     * @return
     */
    @GET("/share/param")
    Observable<HttpResult<JsShareBean>> getShareParam(@Query("url") String url);

    /**
     * 记录IM消息的接收状态
     * @param currentRoomId
     * @param v2TIMUserFullInfo
     * @param mRecordMsgBody
     * @param v2TIMMessage
     * @param code
     * @return
     */
    @GET("/live/im-msg-record")
    Observable<HttpResult<String>> recordImMsg(@Query("room_id") String currentRoomId, @Query("account_id") String v2TIMUserFullInfo,
                                               @Query("msg_body") String mRecordMsgBody, @Query("nickname") String v2TIMMessage,
                                               @Query("err_code") String code);

/**
 * 获取主播用户信息
 * @return
 */
    @GET("/anchorapp/user/info")
    Observable<HttpResultV2<UserBean>> getUserInfo();

    /**
     * 与二手绑定手机号
     * @return
     */
    @GET("/user/user-bind-seller-phone")
    Observable<HttpResultV2> bindSellerPhone(@Query("login_token") String token);

    /**
     * 详情页同品牌商品
     * @param pid
     * @param api_ver
     * @return
     */
    @GET("/product/same-brand")
    Observable<HttpResult<ProductSameBrandListBean>> getSameBrandProducts(@Query("pid") String pid, @Query("api_ver") String api_ver);

    /**
     * 中部推荐商品
     * @param pid
     * @return
     */
    @GET("/product/suggestion-mid")
    Observable<HttpResultV2<ProductInfoSugesstionBean>> getMidSuggestion(@Query("pid") String pid);

    /**
     * 底部推荐商品
     * @param pid
     * @param page
     * @return
     */
    @GET("/product/suggestion-bot")
    Observable<HttpResultV2<ProductInfoSugesstionBean>> getBotSuggestion(@Query("pid") String pid, @Query("page") String page);

    /**
     * 商品直播订阅
     * @param pid
     * @param unsub
     * @return
     */
    @GET("/product/live-subscribe")
    Observable<HttpResult<String>> subscribeLiveProduct(@Query("pid") String pid, @Query("unsub") String unsub);

    /**
     * 详情页分享
     * @param title
     * @param desc
     * @return
     */
    @GET("/sign/share")
    Observable<HttpResult<String>> shareSign(@Query("avatarUrl") String title, @Query("nikiName") String desc);

    /**
     * 分享上报
     * @param errorUrl
     * @param activity
     * @return
     */
    @GET("/share/report")
    Observable<HttpResultV2<String>> reportShare(@Query("url") String errorUrl, @Query("type") String activity);

    /**
     * 签到
     * @return
     */
    @GET("/sign/sign")
    Observable<HttpResult<SignSignBean>> signIn(@Query("sign") String singleId,@Query("api_ver") String version);


    /**
     * 获取签到配置
     * @return
     */
    @GET("/sign/banner")
    Observable<HttpResult<SignBannerBean>> getSignBanner();

    /**
     * 签到商品列表
     * @return
     */
    @GET("/sign/product-list")
    Observable<HttpResult<ArrayList<ProductInfoBean>>> getSignProductList();

    /**
     * 添加商品到购物车
     * @param productId
     * @param api_ver
     * @param add_from
     * @param sign_info
     * @return
     */
    @GET("/cart/add")
    Observable<HttpResult<String>> addToCart(@Query("product_id") String productId, @Query("api_ver") String api_ver, @Query("add_from") String add_from,  @Query("sid") String sign_info);

    /**
     * 获取分享h5连接
     * @param url
     * @return
     */
    @GET("share/infos")
    Observable<HttpResultV2<JsShareInfosBean>> getJsShareInfos(@Query("url") String url);

    /**
     * 查询购物车数量
     * @param apiVer
     * @return
     */
    @GET("/cart/count")
    Observable<HttpResult<ProductinfoCartCountBean>> getCartCount(@Query("api_ver") String apiVer);

    /**
     * 开启签到
     * @param bid
     * @return
     */
    @GET("/sign/draw-open")
    Observable<HttpResult<String>> openSignDraw(@Query("bonus_id") String bid);

    /**
     * 签到分享
     * @param bid
     * @param unShareUrl
     * @return
     */
    @GET("/sign/draw-share")
    Observable<HttpResult<String>> shareSignDraw(@Query("single_id") String bid, @Query("draw") String unShareUrl);

    /**
     * 查询是否有可领取红包
     * @return
     */
    @GET("/sign/bonus-check")
    Observable<HttpResult<BonusCheckBean>> checkBonus();

    /**
     * 兑换优惠券
     * @param scene
     * @param code
     * @return
     */
    @GET("/voucher/get-by-code-v2")
    Observable<HttpResultV2<String>> getVoucherByCodeV2(@Query("scene") String scene, @Query("code") String code);

    /**
     * 领取新人优惠券
     * @return
     */
    @GET("/voucher/get-newborn-voucher?scene=detail")
    Observable<HttpResultV2> getNewbornVoucher();

    /**
     * 获取banner活动数据
     * @return
     */
    @GET("/product/discount-bar")
    Observable<HttpResultV2<VoucherModelBean>> getDiscountBar(@Query("id") String id);

    /**
     * 获取领取优惠券引导
     * @param scene
     * @param code
     * @return
     */
    @GET("/voucher/get-by-code")
    Observable<HttpResult<ReceiveVoucherRst>> getVoucherByCode(@Query("code") String code,@Query("type") int type, @Query("scene") String scene);

    /**
     * 添加收藏
     * @param pid
     * @param api_ver
     * @param vfm
     * @param sid
     * @return
     */
    @GET("/wishlist/add")
    Observable<HttpResult<ArrayList<String>>> addToWishlist(@Query("pid") String pid, @Query("api_ver") String api_ver, @Query("vfm") String vfm, @Query("sid") String sid);

    /**
     * 获取新人红包返现
     * @return
     */
    @GET("/util/index-new-user-return?type=new&from=detail")
    Observable<HttpResultV2> getNewUserReturnIndex();

    /**
     * 新人红包返现
     * @param from
     * @return
     */
    @GET("/util/new-user-return")
    Observable<HttpResultV2<NewUserReturn>> getNewUserReturn(@Query("from") String from);

    /**
     * 取消收藏
     * @param pid
     * @return
     */
    @GET("/wishlist/delete")
    Observable<HttpResult<String>> removeFromWishlist(@Query("pid") String pid, @Query("api_ver") String api_ver, @Query("vfm") String vfm, @Query("sid") String sid);


    /**
     * 获取我的页面信息
     * @return
     */
    @GET("/my/page-infos-v3")
    Observable<HttpResultV2<MyUserInfo>> getMyPageInfo();

    /**
     * kdb
     * @return
     */
    @GET("/my/kdb-msg")
    Observable<HttpResultV2<List<MessageCenterBean>>> getMessageCenter();

    /**
     * 秒杀提醒
     * @return
     */
    @GET("/product/sec-kill-remind")
    Observable<HttpResultV2<String>> remindSecKill(@Query("pid") String id);

    /**
     * 获取晒图赚绒数据
     * @return
     */
    @GET("/my/show-msg-award")
    Observable<HttpResultV2<MyCountGifBean>> getShowMsgAward();

    /**
     * 首页、我的弹窗
     * @return
     */
    @GET("/my/tip")
    Observable<HttpResultV2<CommonDialogBean>> getMyTip();

    /**
     * 好评返现
     * @param stateType
     * @return
     */
    @GET("/help/appraise")
    Observable<HttpResultV2<RaiseResultBean>> submitAppraise(@Query("appraise") String stateType);

    /**
     * 获取评价信息
     * @return
     */
    @GET("/help/appraise")
    Observable<HttpResultV2<AppRaiseBean>> getAppraiseInfo();

    /**
     * 客服信息
     * @param scene
     * @return
     */
    @GET("/service/info")
    Observable<HttpResultV2<ServiceInfoBean>> getServiceInfo(@Query("scene") String scene);

    /**
     * 商品分类
     * @return
     */
    @GET("/category/category-datas")
    Observable<HttpResult<ArrayList<CateGoryBean>>> getCategories(@Query("api_ver") String apiVer);

    /**
     * 分类品牌列表
     * @return
     */
    @GET("/brand/category-list-v2")
    Observable<HttpResultV2<CateBrandListBean>> getBrandCategoryList(@Query("api_ver") String apiVer);

    /**
     * 直播间货架商品
     * @return
     */
    @GET("/live/shelves-product")
    Observable<HttpResult<ShelvesProductListBean>> getShelvesProducts(@Query("room_id") String roomId);

    /**
     * 搜索感知
     * @param query
     * @return
     */
    @GET("/search/before-search")
    Observable<HttpResultV2<SearchBeforeBean>> getSearchBefore(@Query("keyword") String query);


    /**
     * 品牌详情
     * @param roomId
     * @return
     */
    @GET("/brand/info")
    Observable<HttpResult<BrandBean>> getBrandInfo(@Query("id") String roomId);

    /**
     * 品牌是否已经订阅
     * @return
     */
    @GET("/user/subscribe-status")
    Observable<HttpResult<SubscribeBean>> getSubscribeStatus(@Query("bid") String bId);

    /**
     * 取消订阅品牌
     * @return
     */
    @GET("/user/unsubscribe-brand")
    Observable<HttpResult<String>> unsubscribeBrand(@Query("bid") String bId);

    /**
     * 订阅品牌
     * @return
     */
    @GET("/user/subscribe-brand")
    Observable<HttpResult<String>> subscribeBrand(@Query("bid") String bId);

    /**
     * 获取素材库
     * @param chosenWatermarkId
     * @return
     */
    @GET("/anchorapp/live/stickers")
    Observable<HttpResultV2<WaterMarkListBean>> getLiveStickers(@Query("room_id") String chosenWatermarkId);

    /**
     * 退出登陆
     * @return
     */
    @GET("/user/logout")
    Observable<HttpResultV2> logout();

    /**
     * 获取瑕疵等级
     * @param level_id
     * @return
     */
    @GET("/anchorapp/seller-product/condition-level")
    Observable<HttpResultV2<DefectsConfigBean>> getConditionLevel(@Query("cateId") String level_id, @Query("categoryId")String categoryId, @Query("mainImgName")String imgname);

    /**
     * 按url获取推荐商品
     * @param updateUrl
     * @return
     */
    @GET
    Observable<HttpResult<ProductInfoSugesstionBean>> getProductSuggestionByUrl(@Url String updateUrl);

}

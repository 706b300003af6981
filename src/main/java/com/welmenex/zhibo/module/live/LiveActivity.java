/*
 * Runs the host side of a live room, from camera push and server status reports to the chat and
 * on-screen overlays. After the runtime permission check, init builds the pusher and views, reads
 * the room id from the intent and requests room info. A successful room-info reply starts camera
 * preview and pushing, and also fetches the user signature, which leads to IM login, joining the
 * chat group and loading history. IM callbacks (onGroupCustomMessage, onPusherChanged,
 * onGroupTextMessage) then drive the chat list, join toasts, notices, product cards, the lottery
 * wheel and the counters. Most handlers read the shared roomBean and imManager fields, so they
 * expect room info to have loaded; imManager is created in loginIm and set to null again in
 * quitChatRoom. Rank data flows from the view model's LiveData into updateRank, which re-arms
 * rankHandler so the rank refreshes every ten minutes unless the room is a merchant live.
 */
package com.welmenex.zhibo.module.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.client.api.ApiClient;

import com.welmenex.retrofit.callback.HttpResult;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSub;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.PlumApplication;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.tracking.PageTrack;
import com.welmenex.zhibo.base.BaseActivity;
import com.welmenex.zhibo.bean.AliStatDataBean;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.CustomMessage;
import com.welmenex.zhibo.bean.LiveExplainDataBean;
import com.welmenex.zhibo.bean.LiveMessageBean;
import com.welmenex.zhibo.bean.LiveMessageContentData;
import com.welmenex.zhibo.bean.LiveRankBean;
import com.welmenex.zhibo.bean.LiveRoomBean;
import com.welmenex.zhibo.bean.SelfAccountInfo;
import com.welmenex.zhibo.bean.ShelvesProductBean;
import com.welmenex.zhibo.bean.ShelvesProductListBean;
import com.welmenex.zhibo.bean.UserSigBean;
import com.welmenex.zhibo.bean.WaterMarkBean;
import com.welmenex.zhibo.bean.WaterMarkListBean;
import com.welmenex.zhibo.bean.im.CommonJson;
import com.welmenex.zhibo.listener.LayoutController;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.dialog.LiveBannerDialog;
import com.welmenex.zhibo.dialog.LiveSettingDialog;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.module.live.im.ChatMessageAdapter;
import com.welmenex.zhibo.module.live.im.IMMessageMgr;
import com.welmenex.zhibo.module.live.im.TextChatMsg;
import com.welmenex.zhibo.module.live.play.controller.TCVodControllerFloat;
import com.welmenex.zhibo.module.live.view.ExplainNumFloatView;
import com.welmenex.zhibo.module.live.view.LivePushOptionView;
import com.welmenex.zhibo.module.live.view.LiveRankCardView;
import com.welmenex.zhibo.module.live.view.LiveRankFloatView;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.AudioPermissionUtils;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.PrefsStore;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.utils.clearscreen.ClearEventListener;
import com.welmenex.zhibo.utils.clearscreen.ClearScreenManager;
import com.welmenex.zhibo.utils.clearscreen.View.RelativeRootView;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.welmenex.zhibo.view.LiveChatRecyclerView;
import com.welmenex.zhibo.view.ScrollTextView;
import com.welmenex.zhibo.view.SpacesItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

/**
 * 直播
 */
public class LiveActivity extends BaseActivity implements IMMessageMgr.IMMessageListener, View.OnClickListener, ShelvesDialog.ShelvesDialogListener, LiveExplainContract.View2 {
    /**
     * Intent extra keys. The room id and track id are read in readIntentExtras before any network
     * call, and the shelve bean is read in init, where it decides whether the product dialog opens
     * once the product list has loaded.
     */
    public static final String EXTRA_LIVE_ROOM_ID = "live_room_id";
    public static final String EXTRA_IS_FROM_FLOAT = "is_from_float";
    public static final String EXTRA_LIVE_ROOM_TRACK_ID = "live_room_track_id";
    public static final String EXTRA_LIVE_ROOM_SHELVE_BEAN = "live_room_shelve_bean";


    /**
     * Stat text views, filled each time the pusher reports network status in onNetStatus inside
     * startPushUrl.
     */
    private TextView cpuUsageText;
    private TextView videoWidthText;
    private TextView videoHeightText;
    private TextView videoBitrateText;
    private TextView audioBitrateText;
    private TextView videoFpsText;
    private TextView videoCacheText;
    private TextView audioCacheText;
    private TextView videoDropText;
    private TextView audioDropText;
    private TextView serverIpText;


    private RelativeLayout imLayout;
    private ImageView userLogo1;
    private ImageView userLogo2;
    private TextView userNameText;
    private ImageView toastImage;
    private RelativeLayout titleLayout;
    private LinearLayout tagLayout;
    private TextView titleText;
    private TextView localText;
    private TextView numberText;
    private TextView joinText;


    private ImageView networkStatusIcon;
    private RelativeLayout shelvesLayout;
    private SimpleDraweeView shelvesImage;
    private TextView shelvesNameText;
    private TextView shelvesPriceText;
    private TextView productNumText;

    private LinearLayout noticeLayout;
    private ScrollTextView noticeText;
    /**
     * Set to true when the notice in-animation starts and again when the out-animation ends.
     * initNoticeAnimation is the only place that sets it to false. onResume replays the
     * in-animation only while this is true and a default notice text is still stored.
     */
    private boolean noticeAnimating;


    private LinearLayout vipJoinLayout;
    private ImageView vipJoinIcon;
    private ImageView vipJoinFansIcon;
    private TextView vipJoinText1;
    private TextView vipJoinText2;
    private TextView vipJoinText3;

    private RelativeLayout wheelLayout;
    private ImageView wheelPointer;
    private ImageView wheelPointBack;
    private LinearLayout entranceLayout;

    private ImageView activityImageView;
    private RelativeLayout watermarkLayout;
    private ImageView watermarkImage;

    private TXCloudVideoView playView;
    private TextView startLiveButton;
    private LiveSettingDialog beautyDialog;

    private ClearScreenManager clearScreenHelper;
    /**
     * The product currently on sale, taken from room info or from a ProductChange message whose
     * isLive is "1", and shown as the temporary card by showShelvesProduct.
     */
    private ShelvesProductBean shelvesProduct;
    /**
     * Product list cached by loadShelvesProducts; showShelvesDialog fills the dialog only when
     * this is non-null.
     */
    private ShelvesProductListBean shelvesProductList;
    /**
     * Sticker url chosen in the watermark dialog; it is cleared after save or cancel, so each
     * sticker is applied at most once.
     */
    private String watermarkUrl;

    /**
     * Message code handled by rankHandler; scheduleRankRefresh removes any pending copy before
     * queuing a new one, so at most one refresh is waiting.
     */
    private static final int MSG_REFRESH_RANK = 100;
    private TextView onlineCountText;
    private LinearLayout onlineLayout;
    private UserListDialog onlineUserDialog;
    private LiveRankCardView rankCardView;
    private LiveRankFloatView rankFloatView;

    /**
     * Assigned only in setPresenter. Every loadExplainData call below dereferences it without a
     * null check, including the one in readIntentExtras during init.
     */
    LiveExplainContract.Presenter explainPresenter;
    private WantExplainDialog explainDialog;
    private ExplainNumFloatView explainNumFloatView;

    private LivePushOptionView pushOptionView;
    /**
     * Set to true when the product list fails to load or a ResetList message arrives. While it is
     * true, the shelves button reloads the list and opens the dialog instead of reusing the cached
     * list.
     */
    private boolean isShelvesLoadFailed = false;

    /**
     * userId, nickName and userSig stay empty until loadUserSig succeeds; loginIm reads them right
     * after they are set.
     */
    String userId = "";
    String nickName = "";
    String userSig = "";
    /**
     * 直播间ID
     */
    String roomId = "";
    /**
     * Passed together with roomId to the room-info request.
     */
    private String trackId;
    /**
     * im消息处理
     */
    protected IMMessageMgr imManager;
    /**
     * Built in loginIm from the signature fields; sendBuyMessage returns without sending while it
     * is still null.
     */
    protected SelfAccountInfo selfAccount;

    /**
     * activity is set in onCreate and appContext in init, both to this activity. The screen sizes
     * are static and measured in init; the watermark drag bounds and the watermark save position
     * read them.
     */
    private Activity activity;
    private Context appContext;
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    /**
     * Created in initView. Any change made to pushConfig after that takes effect only once
     * pusher.setConfig is called again, which the touch-focus and watermark paths below do.
     */
    TXLivePushConfig pushConfig;
    TXLivePusher pusher;

    //底部留言
    private ArrayList<TextChatMsg> chatMessages;
    /**
     * The chat list shows chatMessages through chatAdapter; the add-message methods append to that
     * list and then notify the adapter.
     */
    private LiveChatRecyclerView chatRecyclerView;
    private ChatMessageAdapter chatAdapter;
    private ShelvesDialog shelvesDialog;

    /**
     * Null until loadRoomInfo succeeds. IM handlers such as onPusherChanged and onRules
     * dereference it, so they rely on the room having loaded first.
     */
    private LiveRoomBean roomBean;
    /**
     * Starts as the product passed in the intent and is replaced by onSelectionChanged.
     * showShelvesDialog passes it to the dialog as the preselected product.
     */
    private ShelvesProductBean initialShelvesProduct;

    /**
     * Runs on the main looper. A MSG_REFRESH_RANK message asks the view model to refresh; the new
     * rank comes back through observeRank to updateRank, which queues the next refresh, so the
     * handler and updateRank form a repeating loop.
     */
    private final Handler rankHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_RANK) {
                viewModel.refreshLiveRank();
            }
        }
    };

    /**
     * 加入直播间、观众进出提示
     */
    Timer timer = new Timer();
    /**
     * Countdowns in ticks of one second, because the hide tasks are scheduled with a 1000 ms
     * period. Each new message resets the count, so a toast that is already visible stays up
     * longer. Example for the join toast: ticks at 0 s, 1 s and 2 s take 3 down to 0, and the tick
     * at 3 s hides it.
     */
    int joinTextCountdown = 3;
    int vipJoinCountdown = 10;

    /**
     * "1" after the screen is cleared and "0" after it is restored. loadRoomInfo loads the
     * starting value from preferences under the room id.
     */
    private String clearScreenState = "";
    /**
     * Parts of the tag-"1" notice, which the scroll view shows together; noticeTextDefault holds
     * the plain notice. The out-animation clears both.
     */
    private final List<String> noticeQueue = new ArrayList<>();
    private String noticeTextDefault;
    Animation noticeInAnim;
    Animation noticeOutAnim;

    private String toastImageUrl = "";
    /**
     * Filter status sent with loadExplainData. The first explain data received seeds it (tracked
     * by hasExplainStatus), and a non-empty selection in the explain dialog replaces it.
     */
    private String explainStatus = "0";
    boolean hasExplainStatus = false;

    /**
     * Audio focus listener that only logs each change; the push is not paused or resumed here.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {    //监听音频焦点变化
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    //获取焦点
                    LogUtils.info("data:获取音频焦点！！");
                    break;
                //永久失去焦点
                case AudioManager.AUDIOFOCUS_LOSS:
                    LogUtils.info("data:长时间失去音频焦点！！！");
                    break;
                //暂时失去焦点
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogUtils.info("data:短暂失去音频焦点!!");
                    break;
                //暂时失去焦点，并说明可以将其音量调低了继续播放，等获取焦点时再恢复正常音量
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    LogUtils.info("data:短暂失去音频焦点小音量播放!!!");
                    break;
            }
        }
    };
    /**
     * Set in init right before focus is requested; onDestroy uses it to abandon focus.
     */
    private AudioManager audioManager;

    /**
     * 设置文本消息加入直播间展示效果
     * <p>
     * colorchar 为空时会以买手等级区分颜色
     *
     * @param viewTextView
     * @param buyLevel
     * @param fansLevel
     * @param txtName
     * @param txtRight
     * @param colorchar
     */
    private void setJoinMessageText(TextView viewTextView, String buyLevel, String fansLevel, String txtName, String txtRight, String colorchar) {

        /**
         * fansLevel 范围 1～4
         * buyLevel 范围 1～3,
         */
        String leftIconHolder = "";
        //喜欢标签资源id
        int fanslevelResid = 0;
        //买手等级
        int buyLevelResid = 0;

        // Each known buy level adds three spaces to leftIconHolder. An ImageSpan later replaces
        // the first of those spaces with the level icon, and the other two act as padding.
        if (!TextUtils.isEmpty(buyLevel)) {
            switch (buyLevel) {
                case "1":
                    buyLevelResid = R.mipmap.ic_live_user_buylive1;
                    leftIconHolder += "   ";
                    break;
                case "2":
                    buyLevelResid = R.mipmap.ic_live_user_buylive2;
                    leftIconHolder += "   ";
                    break;
                case "3":
                    buyLevelResid = R.mipmap.ic_live_user_buylive3;
                    leftIconHolder += "   ";
                    break;
            }
        } else {
            buyLevelResid = 0;

        }
        // The colour falls back to the buy level only when no colour was given; levels outside 1
        // to 3 fall back to white. The shown callers pass "#FFFFFF", so they skip this branch.
        if (TextUtils.isEmpty(colorchar) && !TextUtils.isEmpty(buyLevel)) {
            switch (buyLevel) {
                case "1":
                    colorchar = "#25c5ff";

                    break;
                case "2":
                    colorchar = "#c46fff";
                    break;
                case "3":

                    colorchar = "#ffed3b";
                    break;
                default:
                    colorchar = "#FFFFFF";
                    break;
            }

        }


        // Fans levels 1 to 4 add a second three-space placeholder after the buy placeholder, so
        // the placeholder can be 0, 3 or 6 characters long.
        if (!TextUtils.isEmpty(fansLevel)) {
            switch (fansLevel) {
                case "1":
                    fanslevelResid = R.mipmap.ic_live_user_fanslevel1;
                    leftIconHolder += "   ";
                    break;
                case "2":
                    fanslevelResid = R.mipmap.ic_live_user_fanslevel2;
                    leftIconHolder += "   ";
                    break;
                case "3":
                    fanslevelResid = R.mipmap.ic_live_user_fanslevel3;
                    leftIconHolder += "   ";
                    break;
                case "4":
                    fanslevelResid = R.mipmap.ic_live_user_fanslevel4;
                    leftIconHolder += "   ";
                    break;
            }

        } else {
            fanslevelResid = 0;
        }

        // Number of placeholder characters, which is also where the name starts in the final text.
        int nameCarSize = 0;
        nameCarSize = leftIconHolder.length();


        //如果有图标
        if (!TextUtils.isEmpty(txtName)) {


            // With icons, a name longer than 7 characters is cut to 6 plus "..."; without icons, a
            // name longer than 10 is cut to 9 plus "...". Example: "ABCDEFGHIJ" with icons becomes
            // "ABCDEF...", which is 9 characters.
            if (nameCarSize > 0) {

                if (txtName.length() > 7) {
                    txtName = txtName.substring(0, 6) + "...";
                }
            } else {
                if (txtName.length() > 10) {
                    txtName = txtName.substring(0, 9) + "...";
                }
            }
        } else {
            txtName = "";
        }

        // Layout is placeholders, then name, then two spaces, then the right-hand text. Example:
        // buy level 2, fans level 1, name "Tom" gives six placeholder spaces, so the name span
        // covers characters 6 to 9.
        String txtStr = leftIconHolder + txtName + "  " + txtRight;

        // Only the name is coloured; the coloured span starts after the placeholders and covers
        // the name after truncation.
        final SpannableString spannableString = new SpannableString(txtStr);

        //设置文字颜色
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor(colorchar)), nameCarSize
                , nameCarSize + txtName.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The buy icon always sits on character 0, because its placeholder is appended first.
        if (buyLevelResid != 0) {
            spannableString.setSpan(new ImageSpan(appContext, buyLevelResid, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (fanslevelResid != 0) {
            ImageSpan fasnimgspan2 = new ImageSpan(appContext, fanslevelResid, ImageSpan.ALIGN_BOTTOM);

            // When a buy icon exists, the fans placeholder starts at index 3, so the fans icon
            // goes there; otherwise the fans placeholder is the first one and its icon takes index
            // 0.
            if (buyLevelResid != 0) {
                spannableString.setSpan(fasnimgspan2, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(fasnimgspan2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }
        viewTextView.setText(spannableString);
    }


    private boolean cameraHidden = false;

    /**
     * 隐藏相机控制
     */
    private void hideCameraControls() {
        // Marks the camera as hidden, which updateRank reads to pick the card rank view. It stops
        // preview and hides the settings and switch-camera buttons, since both act on the camera.
        cameraHidden = true;
        pusher.stopCameraPreview(true);
        findViewById(R.id.live_iv_setting).setVisibility(View.INVISIBLE);
        findViewById(R.id.live_iv_switchcamera).setVisibility(View.INVISIBLE);
    }

    /**
     * 显示在售商品信息
     *
     * @param shelvesProduct
     */
    private void showShelvesProduct(ShelvesProductBean shelvesProduct) {
        // A non-null product shows the card and posts a hide 5 seconds later. Each call posts its
        // own hide runnable, separate from any earlier call.
        if (shelvesProduct != null) {
            shelvesLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedPlaceholder(this, shelvesImage, 10, shelvesProduct.getImg(), R.mipmap.ic_launcher);
            shelvesNameText.setText(shelvesProduct.getPname());
            // The price text is the yen sign parsed from the HTML entity, followed by the sale
            // price.
            shelvesPriceText.setText(Html.fromHtml("&yen") + shelvesProduct.getSprice());
            shelvesLayout.setOnClickListener(this);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shelvesLayout != null) {
                        shelvesLayout.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        } else {
            shelvesLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 显示退出提示
     */
    private void showExitDialog() {
        // The cancel button reports CLOSE and the confirm button reports PAUSE. Both then stop the
        // pusher and preview and finish the activity; the status request is only sent, and its
        // reply is not waited for.
        CommonDialogBean dialogBean = new CommonDialogBean("2", "提醒", "请确认是否要结束本场直播？", "暂时退出", "结束直播");
        new CommonDialog(this, dialogBean, new CommonDialog.CommonDialogListener() {
            @Override
            public void cancel() {
                updateLiveStatus(LiveStatus.CLOSE);
                pusher.stopPusher();
                pusher.stopCameraPreview(true);
                finish();
            }

            @Override
            public void confirm() {
                updateLiveStatus(LiveStatus.PAUSE);
                pusher.stopPusher();
                pusher.stopCameraPreview(true);
                finish();
            }
        }).show();
    }

    /**
     * 显示置顶动态入口
     *
     * @param scenarioConfig
     */
    private void showScenarioEntrances(List<LiveMessageContentData.ScenarioConfig> scenarioConfig) {
        // The entrance column is rebuilt on every call: old images are removed, and each config
        // adds a 60 dp square image with a 10 dp bottom margin. A null or empty list hides the
        // column.
        if (scenarioConfig != null && scenarioConfig.size() > 0) {
            entranceLayout.setVisibility(View.VISIBLE);
            entranceLayout.removeAllViews();
            for (int i = 0; i < scenarioConfig.size(); i++) {
                final LiveMessageContentData.ScenarioConfig config = scenarioConfig.get(i);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPxWithContext(this, 60), DensityUtils.dpToPxWithContext(this, 60));
                layoutParams.bottomMargin = DensityUtils.dpToPxWithContext(this, 10);
                ImageLoader.loadDataCached(this, imageView, config.getImg_url());
                entranceLayout.addView(imageView, layoutParams);
                // Clicks go through ClickListenerWrapper; only configs of type 0 with a target url
                // reach the inner branch.
                imageView.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (config.getConfig_type() == 0) {
                            if (!TextUtils.isEmpty(config.getTarget_url())) {

                            }
                        }
                    }
                }));
            }
        } else {
            entranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 启动推流
     */
    private void startPushStream(String url, boolean isNeedUpdateLiveStatus) {
        // The pusher is started before the status request is sent. The server hears START only
        // after startPusher has returned 0.
        if (startPushUrl(url) && isNeedUpdateLiveStatus) {
            updateLiveStatus(LiveStatus.START);
        }
    }

    /*
        开启推流
     */
    private void startPushByRoom(LiveRoomBean roomBean) {
        // Preview starts before the branch, so the camera shows even while a resume dialog or the
        // option view is waiting. A room counts as paused when its original status is "paused".
        if (roomBean != null) {
            if (pusher != null) {
                pusher.startCameraPreview(playView);
                final boolean isMerLive = roomBean.isMerLive();
                final boolean isPaused = TextUtils.equals(roomBean.getOriginalLiveStatus(), "paused");

                final String pushUrl = roomBean.getPushUrl();
                // Merchant lives go through the resume dialog or a push without a status report;
                // other lives let the host choose a mode in the option view.
                if (isMerLive) {
                    handlePausedPush(isPaused, pushUrl);
                } else {
                    startPushWithDelay(isPaused, pushUrl);
                }
            }
        }
    }

    private void handlePausedPush(boolean isPaused, String pushUrl) {
        // For a paused merchant live, the dialog's cancel button resumes the push, reporting
        // RESUME only if the push starts, and its confirm button closes the activity. A live that
        // is not paused starts pushing without any status report and shows the start button, so
        // the host sends START by tapping it (see onClick).
        if (isPaused) {
            CommonDialogBean dialogBean = new CommonDialogBean("2", "提醒", "你有正在进行中的直播\n" +
                    "现在【恢复直播】吗", "取消", "恢复");
            CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListener() {
                @Override
                public void cancel() {
                    resumeLivePush(pushUrl);
                }

                @Override
                public void confirm() {
                    finish();
                }
            };
            CommonDialog commonDialog = new CommonDialog(this, dialogBean, listener);
            commonDialog.show();
        } else {
            startPushStream(pushUrl, false);
            startLiveButton.setVisibility(View.VISIBLE);
        }
    }

    private void startPushWithDelay(boolean isPaused, String pushUrl) {
        // The start button is hidden because both option actions report the status themselves.
        startLiveButton.setVisibility(View.GONE);

        // resumePush pushes camera video; resumeStatusAction only reports the status and hides the
        // camera controls.
        rx.functions.Action0 resumePushAction = () -> {
            resumePush(isPaused, pushUrl);
        };

        rx.functions.Action0 resumeStatusAction = () -> {
            resumeLiveStatus(isPaused);
        };

        // The option view is shown 500 ms later through the view's own message queue.
        pushOptionView.postDelayed(() -> {
            executeOptionCallbacks(resumePushAction, resumeStatusAction);
        }, 500);
    }

    /**
     * 推动播流地址
     *
     * @param playUrl
     */
    private boolean startPushUrl(String playUrl) {

        // The url is trimmed before use; startPusher returns 0 on success, and any other code goes
        // to the failure dialog below.
        int code = pusher.startPusher(playUrl.trim());

        // On success, video quality preset 7 is applied and the event and status listener is
        // installed; the listener is only attached after a successful start.
        if (code == 0) {
            //开始推流
            pusher.setVideoQuality(7, false, false);
            //接受事件;
            pusher.setPushListener(new ITXLivePushListener() {
                @Override
                public void onPushEvent(int i, Bundle bundle) {
                    // Only event 1101 has an effect: it shows the network icon and hides it again
                    // 3 seconds later. The other listed codes are matched without action.
                    if (i == -1307) {

                    } else if (i == -1313) {

                    } else if (i == -1301) {

                    } else if (i == -1302) {

                    } else if (i == 1101) {
                        networkStatusIcon.setVisibility(View.VISIBLE);
                        networkStatusIcon.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                networkStatusIcon.setVisibility(View.GONE);
                            }
                        }, 3000);

                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                    // Each status bundle rewrites all eleven stat views; the string keys are read
                    // with getString and the numeric ones with getInt.
                    cpuUsageText.setText("APP CPU使用率和本机CPU使用率  " + bundle.getString("CPU_USAGE"));
                    videoWidthText.setText("当前视频的宽度  " + bundle.getInt("VIDEO_WIDTH"));
                    videoHeightText.setText("当前视频的高度  " + bundle.getInt("VIDEO_HEIGHT"));
                    videoBitrateText.setText("当前视频编码器输出的比特率  " + bundle.getInt("VIDEO_BITRATE"));
                    audioBitrateText.setText("当前音频编码器输出的比特率  " + bundle.getInt("AUDIO_BITRATE"));
                    videoFpsText.setText("当前视频帧率  " + bundle.getInt("VIDEO_FPS"));
                    videoCacheText.setText("视频数据堆积情况  " + bundle.getInt("VIDEO_CACHE"));
                    audioCacheText.setText("音频数据堆积情况  " + bundle.getInt("AUDIO_CACHE"));
                    videoDropText.setText("视频全局丢帧次数  " + bundle.getInt("VIDEO_DROP"));
                    audioDropText.setText("音频全局丢包次数  " + bundle.getInt("AUDIO_DROP"));
                    serverIpText.setText("连接的推流服务器的IP  " + bundle.getString("SERVER_IP"));
                }
            });

        } else {
            // The failure dialog's confirm button closes the activity and its cancel button does
            // nothing. Because the method returns false, callers skip the status report.
            CommonDialogBean dialogBean = new CommonDialogBean("2", "温馨提示", "由于网络问题，当前直播推流失败，请重新开播", "我知道了", "");
            CommonDialog dialog = new CommonDialog(this, dialogBean, new CommonDialog.CommonDialogListener() {
                @Override
                public void confirm() {
                    finish();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.show();

        }
        return code == 0;
    }

    /**
     * 展示购买提示
     */
    public void showBuyToast(CustomMessage customMessage) {
        // Resets the countdown first. If the toast is already visible, only the text and
        // background change, and the running hide task keeps counting from 3. Otherwise the toast
        // slides in and a new task starts. The message is rendered as HTML.
        joinTextCountdown = 3;
        joinText.setBackground(appContext.getResources().getDrawable(R.drawable.shape_live_buytv_bg));
        if (joinText.getVisibility() == View.VISIBLE) {
            joinText.setText(Html.fromHtml(customMessage.msg));
        } else {
            joinText.setVisibility(View.VISIBLE);
            joinText.setText(Html.fromHtml(customMessage.msg));
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
            joinText.setAnimation(animation);
            if (timer != null) {
                // timer is null after onDestroy, and scheduling is skipped then.
                timer.schedule(new JoinTextHideTask(), 0, 1000);
            }
        }
    }

    /**
     * 加入直播间
     */
    private void joinChatRoom() {
        // Either outcome shows the IM area and loads history; a failed join also hides the message
        // list.
        joinGroup(roomBean.getChatRoomId(), new JoinGroupCallback() {
            @Override
            public void onSuccess() {
                imLayout.setVisibility(View.VISIBLE);
                chatRecyclerView.setVisibility(View.VISIBLE);
                loadChatHistory();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                imLayout.setVisibility(View.VISIBLE);
                chatRecyclerView.setVisibility(View.GONE);
                loadChatHistory();
            }
        });
    }

    /**
     * 组件初始化
     */
    private void init() {
        // Order matters here. appContext must be set before any span building, and initView must
        // create the views before readIntentExtras starts the room-info request whose callback
        // fills them. roomId is still empty while initView builds the adapter, and loginIm passes
        // the real id to it later.
        appContext = this;
        screenWidth = DensityUtils.getScreenWidth(this);
        screenHeight = DensityUtils.getScreenHeight(appContext);
        initialShelvesProduct = (ShelvesProductBean) getIntent().getSerializableExtra(EXTRA_LIVE_ROOM_SHELVE_BEAN);

        initView();

        readIntentExtras();


        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        requestAudioFocus();
        // The product list always loads; the dialog opens after loading only when the intent
        // carried a preselected product.
        if (initialShelvesProduct != null) {
            loadShelvesProducts(true);
        } else {
            loadShelvesProducts(false);
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // The push config enables hardware acceleration mode 1 and noise suppression and turns
        // touch focus off. Setting the config before the mirror call keeps the mirror setting on
        // the pusher.
        pushConfig = new TXLivePushConfig();
        pushConfig.setHardwareAcceleration(1);
        pushConfig.enableANS(true);
        pusher = new TXLivePusher(this);
        pushConfig.setTouchFocus(false);
        pusher.setConfig(pushConfig);
        pusher.setMirror(true);
        // Each beauty level sits in its own preferences file under a key equal to the file name. A
        // stored 0 means off, so that effect is left unset.
        PrefsStore moPiPrefs = new PrefsStore("com.welmenex.zhibo.livemopilevel");
        PrefsStore meiBiaiPrefs = new PrefsStore("com.welmenex.zhibo.livemeibailevel");
        int moPiLevel = moPiPrefs.getInt("com.welmenex.zhibo.livemopilevel", 0);
        int meiBaiLevel = meiBiaiPrefs.getInt("com.welmenex.zhibo.livemeibailevel", 0);
        if (moPiLevel != 0) {
            // Smoothing needs beauty style 1 set before the level. Whitening also installs the
            // bitmap filter, matching what setWhiteningLevel does in the settings dialog.
            pusher.getBeautyManager().setBeautyStyle(1);
            pusher.getBeautyManager().setBeautyLevel(moPiLevel);
        }
        if (meiBaiLevel != 0) {
            pusher.getBeautyManager().setWhitenessLevel(meiBaiLevel);
            pusher.getBeautyManager().setFilter(BitmapFactory.decodeResource(getResources(), R.drawable.filter_ziran));
        }

        RelativeRootView sampleClearRootLayout = findViewById(R.id.sample_clear_root_layout);
        clearScreenHelper = new ClearScreenManager(this, sampleClearRootLayout);
        imLayout = (RelativeLayout) findViewById(R.id.live_im_layout);
        chatMessages = new ArrayList<>();
        //聊天消息适配器
        chatAdapter = new ChatMessageAdapter(this, roomId, chatMessages, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onlineUserDialog == null) {
                    onlineUserDialog = new UserListDialog(activity);
                }
                if (!TextUtils.isEmpty(v.getTag().toString())) {
                    onlineUserDialog.refresh(roomId, v.getTag().toString());
                } else {
                    onlineUserDialog.refresh(roomId, "");
                }

            }
        });
        chatRecyclerView = (LiveChatRecyclerView) findViewById(R.id.chat_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.addItemDecoration(new SpacesItemDecoration(6));
        chatRecyclerView.setAdapter(chatAdapter);
        addFadeDecoration(chatRecyclerView);

        userLogo1 = (ImageView) findViewById(R.id.live_user_logo1);
        userLogo2 = (ImageView) findViewById(R.id.live_user_logo2);
        userNameText = (TextView) findViewById(R.id.live_user_name);

        titleLayout = findViewById(R.id.live_title_all);
        tagLayout = findViewById(R.id.live_all_tag);
        titleText = findViewById(R.id.live_title);
        localText = findViewById(R.id.live_local);
        numberText = findViewById(R.id.live_number);
        toastImage = findViewById(R.id.iv_live_t);
        toastImage.setOnClickListener(this);
        findViewById(R.id.live_close).setOnClickListener(this);
        joinText = findViewById(R.id.live_tv_join);
        networkStatusIcon = findViewById(R.id.live_network_iv);
        // Any floating player kept by the application is released and the static reference cleared
        // before this room takes over.
        TCVodControllerFloat tcVodControllerFloat = PlumApplication.floatController;
        if (tcVodControllerFloat != null) {
            tcVodControllerFloat.release();
            PlumApplication.floatController = null;
        }
        shelvesLayout = findViewById(R.id.live_shelves_rl);
        shelvesImage = findViewById(R.id.live_shelves_iv);
        shelvesNameText = findViewById(R.id.live_shelves_name);
        shelvesPriceText = findViewById(R.id.live_shelves_price);
        findViewById(R.id.live_shelves_btn).setOnClickListener(this);
        productNumText = findViewById(R.id.live_product_num);
        // Keeps clearScreenState in step with the clear-screen gestures; resetSlideConfig and
        // loadRoomInfo work with the saved form of this state.
        clearScreenHelper.setClearEventListener(new ClearEventListener() {
            @Override
            public void onClear() {
                clearScreenState = "1";
            }

            @Override
            public void onRestore() {
                clearScreenState = "0";
            }
        });

        noticeLayout = findViewById(R.id.live_notice_layout);
        noticeText = findViewById(R.id.live_notice_content);
        findViewById(R.id.live_notice_close).setOnClickListener(this);
        initNoticeAnimation();


        vipJoinLayout = findViewById(R.id.live_vipjoin_layout);
        vipJoinIcon = findViewById(R.id.live_vipjoin_icon);
        vipJoinFansIcon = findViewById(R.id.live_vipjoin_fansicon);
        vipJoinText1 = findViewById(R.id.live_vipjoin_text1);
        vipJoinText2 = findViewById(R.id.live_vipjoin_text2);
        vipJoinText3 = findViewById(R.id.live_vipjoin_text3);

        wheelLayout = findViewById(R.id.live_zhuanpan_layout);
        wheelPointBack = findViewById(R.id.live_zhuanpan_pointback);
        wheelPointer = findViewById(R.id.live_zhuanpan_pointer);
        entranceLayout = findViewById(R.id.live_entrance_layout);
        activityImageView = findViewById(R.id.iv_live_activityImage);
        playView = findViewById(R.id.playView);
        findViewById(R.id.live_iv_tiezhi).setOnClickListener(this);
        findViewById(R.id.live_iv_setting).setOnClickListener(this);
        findViewById(R.id.live_iv_switchcamera).setOnClickListener(this);
        watermarkLayout = findViewById(R.id.watermark_layout);
        watermarkImage = findViewById(R.id.watermark_img);
        ImageView watermarkSave = findViewById(R.id.watermark_save);
        ImageView watermarkCancel = findViewById(R.id.watermark_cancel);
        watermarkLayout.setOnClickListener(this);
        watermarkSave.setOnClickListener(this);
        watermarkCancel.setOnClickListener(this);
        // Drags the sticker preview. The touch handler records raw coordinates on down and, on
        // each move, shifts the view by the change since the last event, then clamps it into one
        // of three zones described below.
        watermarkImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = (int) event.getRawX();
                        touchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - touchX;
                        int dy = (int) event.getRawY() - touchY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        int margin = DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 5);
                        // Middle band, between 100 dp from the top and 278 dp above the bottom:
                        // only the horizontal position is clamped, to 5 dp from each edge.
                        if (top > DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 100) && bottom < screenHeight - DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 278)) {
                            if (left < margin) {
                                left = margin;
                                right = left + v.getWidth();
                            }
                            if (right > screenWidth - margin) {
                                right = screenWidth - margin;
                                left = right - v.getWidth();
                            }

                        } else if (top <= DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 100)) {
                            if (left < margin) {
                                left = margin;
                                right = left + v.getWidth();
                            }
                            if (right > screenWidth - margin) {
                                right = screenWidth - margin;
                                left = right - v.getWidth();
                            }
                            top = DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 100);
                            bottom = top + v.getHeight();
                        } else {
                            // Below the band, the view is held to the right-hand strip. Its left
                            // edge stays at least 130 dp from the right of the screen and its
                            // bottom at least 71 dp above the bottom. Example at density 3 on a
                            // 1080 px wide screen: the left edge is forced to at least 1080 - 390
                            // = 690 px.
                            if (left < screenWidth - DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 130)) {
                                left = screenWidth - DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 130);
                                right = left + v.getWidth();
                            } else if (right > screenWidth - margin) {
                                right = screenWidth - margin;
                                left = right - v.getWidth();
                            }
                            if (bottom > screenHeight - DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 71)) {
                                bottom = screenHeight - DensityUtils.dpToPxFloatWithContext(LiveActivity.this, 71);
                                top = bottom - v.getHeight();
                            }
                        }


                        // Moves the view directly with layout, without changing its layout params.
                        v.layout(left, top, right, bottom);
                        // The reference point is reset after every move, so the next move uses
                        // only the new change.
                        touchX = (int) event.getRawX();
                        touchY = (int) event.getRawY();
                        break;
                }
                // Returning true consumes every touch, so the drag receives the move events that
                // follow.
                return true;
            }
        });

        startLiveButton = findViewById(R.id.live_tv_startlive);
        startLiveButton.setOnClickListener(new ClickListenerWrapper(this));

        cpuUsageText = findViewById(R.id.listener_tv1);
        videoWidthText = findViewById(R.id.listener_tv2);
        videoHeightText = findViewById(R.id.listener_tv3);
        videoBitrateText = findViewById(R.id.listener_tv4);
        audioBitrateText = findViewById(R.id.listener_tv5);
        videoFpsText = findViewById(R.id.listener_tv6);
        videoCacheText = findViewById(R.id.listener_tv7);
        audioCacheText = findViewById(R.id.listener_tv8);
        videoDropText = findViewById(R.id.listener_tv9);
        audioDropText = findViewById(R.id.listener_tv10);
        serverIpText = findViewById(R.id.listener_tv11);
        onlineCountText = findViewById(R.id.live_online);
        onlineLayout = findViewById(R.id.live_online_ll);
        onlineLayout.setOnClickListener(this);

        /**
         * 愿看介绍
         */
        explainNumFloatView = findViewById(R.id.explainNumFloatView);
        explainNumFloatView.setOnClickListener(this);
        pushOptionView = findViewById(R.id.livePushOption);
        rankCardView = findViewById(R.id.liveRankCardView);
        rankFloatView = findViewById(R.id.liveRankFloatView);
    }


    private int touchX;
    private int touchY;


    /**
     * 加载活动图片
     * 活动图片配置数据
     *
     * @param activityImage
     * @param imageView
     */
    private void loadActivityImage(LiveRoomBean.SafeguardImage activityImage, ImageView imageView) {

        // Hides the image when there is no config or url. The width and height come as strings of
        // dp values and must parse as integers, or Integer.parseInt throws.
        if (activityImage == null || TextUtils.isEmpty(activityImage.getImageUrl())) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        int width = Integer.parseInt(activityImage.getWidth());
        int height = Integer.parseInt(activityImage.getHeight());

        // The image is anchored to the parent's bottom end, 3 dp from the end and 75 dp from the
        // bottom.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPxFloatWithContext(appContext, width), DensityUtils.dpToPxFloatWithContext(appContext, height));
        layoutParams.setMargins(0, 0, DensityUtils.dpToPxFloatWithContext(appContext, 3), DensityUtils.dpToPxFloatWithContext(appContext, 75));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        imageView.setLayoutParams(layoutParams);

        ImageLoader.loadDataCached(appContext, imageView, activityImage.getImageUrl());
    }


    private LiveViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is kept on for the whole session. The rank observer is registered before the
        // permission check, so rank data reaches updateRank whenever it arrives.
        setContentView(R.layout.activity_liveroom);
        // 保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity = this;
        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        new ExplainPresenter(this);
        observeRank();
        checkPermissions();
    }

    /**
     * 检查并申请相机、存储、录音权限
     */
    private void checkPermissions() {
        // Before API 23 there is no runtime prompt and init runs at once. From 23 on, the missing
        // permissions are collected; with none missing, init runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissions.size() == 0) {  //权限均已授予
                init();

            } else {
                //请求权限方法，全部回调后再初始化
                AudioPermissionUtils.requestPermissionsWithDetail(this, new AudioPermissionUtils.PermissionDetailCallback() {
                    @Override
                    public void onResult(@NonNull String permission, boolean granted, boolean hasRequestedBefore) {
                        // The counter counts results, not grants, so init runs after the last
                        // result even if some were denied. Example: camera and audio missing, so
                        // size is 2, and init runs on the second callback.
                        if (++permissionGrantedCount == permissions.size()) {
                            init();
                        }

                    }
                }, permissions.toArray(new String[0]));

            }
        } else {
            init();
        }
    }

    /**
     * Permission result counter; no shown code resets it.
     */
    int permissionGrantedCount;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown: leave the chat and release IM, stop the push and preview, drop any queued rank
        // refresh, and cancel the timer. Setting timer to null makes later schedule calls skip. It
        // then clears the video list callback, dismisses the user list and gives up audio focus.
        quitChatRoom();
        if (pusher != null) {
            pusher.stopPusher();
            pusher.stopCameraPreview(true);
        }
        rankHandler.removeMessages(MSG_REFRESH_RANK);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        com.welmenex.zhibo.module.live.video.VideoDataMgr.getInstance().setListCallback(null);
        if (onlineUserDialog != null) {
            onlineUserDialog.dismiss();
        }

        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The product dialog is dismissed when the activity pauses.
        if (shelvesDialog != null && shelvesDialog.isShowing()) {
            shelvesDialog.dismiss();
        }
    }

    @Override

    public void onBackPressed() {
        super.onBackPressed();
        // Clears the saved clear-screen state and leaves the chat after the default back handling.
        resetSlideConfig();
        quitChatRoom();
    }

    @Override
    public boolean onKeyDown(int keyCode,
                             KeyEvent event) {
        // The first back key event opens the exit dialog and is consumed; repeated events fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGroupTextMessage(String groupId, String userId, String userName, String userAvatar, String text, String batyLevel, String fangsLevel) {
        addTextMessage(userId, userName, text, TextChatMsg.Aligment.LEFT, batyLevel, fangsLevel);

        LogUtils.info("mzc:onGroupTextMessage:" + text);
    }

    @Override
    public void onShelvesProductClick(String prodId, String roomId, String pageSource) {

    }

    @Override
    public void onGroupCustomMessage(String groupId, String userId, String customMessage) {
        LogUtils.info("mzc:groupCustom:" + customMessage);
        // Custom group messages are JSON parsed with Gson and routed by cmd. "4" with
        // isPraiseFirst "1" adds a like line, "6" shows the buy toast, "7" adds a right-aligned
        // follow line and "9" adds an explain line with the product image. Other cmds are ignored.
        CustomMessage customMessageJson = new Gson().fromJson(customMessage, CustomMessage.class);
        if (customMessageJson.cmd.equals("4")) {
            if (customMessageJson.isPraiseFirst != null && customMessageJson.isPraiseFirst.equals("1")) {
                String txt = "给直播间点赞";
                addTextMessage(userId, customMessageJson.userName, txt, TextChatMsg.Aligment.LEFT, customMessageJson.chopHandsLevel, customMessageJson.fansLevel);

            }
        } else if (customMessageJson.cmd.equals("6")) {
            ///购买右侧消息
            showBuyToast(customMessageJson);

        } else if (customMessageJson.cmd.equals("7")) {
            String txt = "关注了主播";
            addFollowMessage(userId, customMessageJson.userName, txt, TextChatMsg.Aligment.RIGHT, true, customMessageJson.chopHandsLevel, customMessageJson.fansLevel);
        } else if (customMessageJson.cmd.equals("9")) {
            addExplainMessage(userId, customMessageJson.userName, customMessageJson.msg, TextChatMsg.Aligment.EXPLAIN, customMessageJson.chopHandsLevel, customMessageJson.fansLevel, customMessageJson.productImgUrl);
        }
    }

    @Override
    public void onC2CCustomMessage(String senderId, String receiverId, String customMessage) {
        LogUtils.info("mzc:onC2CCustomMessage:" + customMessage);
    }

    @Override
    public void onRules() {
        // Adds the room rule as a centered "platform rule" entry stamped HH:mm, but only when the
        // rule text is non-empty.
        if (!TextUtils.isEmpty(roomBean.getRule())) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            chatMessages.add(new TextChatMsg("", "平台规则", format.format(new Date()), roomBean.getRule(), TextChatMsg.Aligment.CENTER, "", ""));
            chatAdapter.setData(chatMessages);
            chatAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGroupDestroyed(String groupId) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onDebugLog(String log) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_close:
                showExitDialog();
                break;
            case R.id.live_shelves_btn:
                // The shelves button reloads and opens the dialog after a failed load or a
                // ResetList message; otherwise it opens the dialog from the cached list.
                if (isShelvesLoadFailed) {
                    loadShelvesProducts(true);
                } else {
                    showShelvesDialog();
                }
                break;
            case R.id.live_notice_close:
                noticeLayout.setVisibility(View.GONE);
                break;
            case R.id.live_online_ll:
                if (onlineUserDialog == null) {
                    onlineUserDialog = new UserListDialog(this);
                }
                onlineUserDialog.refresh(roomId, "");
                break;
            case R.id.live_tv_startlive:
                // Reports START; the reply's success branch in updateLiveStatus hides this button.
                updateLiveStatus(LiveStatus.START);
                break;

            case R.id.explainNumFloatView:
                // The explain dialog is created once. Its listener keeps the previous status when
                // given an empty one and reloads with the current status. The dialog contents
                // arrive later through showExplainDataFor.
                if (explainDialog == null) {
                    explainDialog = new WantExplainDialog(this, new WantExplainDialog.StatusListener() {
                        @Override
                        public void onStatusSelected(String status) {
                            if (!TextUtils.isEmpty(status)) {
                                explainStatus = status;
                            }

                            explainPresenter.loadExplainData(roomId, explainStatus);
                        }
                    });

                }
                explainPresenter.loadExplainData(roomId, explainStatus);
                break;
            case R.id.live_iv_setting:
                // show the beauty pannel
                if (beautyDialog == null) {
                    // The settings dialog is created on first use. Its controller forwards each
                    // change straight to the pusher; a whitening level of 0 also removes the
                    // filter bitmap.
                    beautyDialog = new LiveSettingDialog(this, new LayoutController() {
                        @Override
                        public void setWhiteningLevel(int progress) {
                            pusher.getBeautyManager().setWhitenessLevel(progress);
                            if (progress == 0) {
                                pusher.getBeautyManager().setFilter(null);
                            } else {
                                pusher.getBeautyManager().setFilter(BitmapFactory.decodeResource(LiveActivity.this.getResources(), R.drawable.filter_ziran));
                            }
                        }

                        @Override
                        public void setSmoothingLevel(int progress) {
                            pusher.getBeautyManager().setBeautyStyle(1);
                            pusher.getBeautyManager().setBeautyLevel(progress);
                        }

                        @Override
                        public void setVideoQuality(int progress) {
                            pusher.setVideoQuality(progress, false, false);
                        }

                        @Override
                        public void setAutoPick(boolean open) {
                            // Sends the auto-pick switch as "1" or "0". A reply with ret code
                            // "301" asks the dialog to show its closed notice; failures are
                            // ignored.
                            new AutoPickingRequest().update(roomId, open ? "1" : "0", new AutoPickingRequest.ResultCallback() {
                                @Override
                                public void onSuccess(HttpResultV2 result) {
                                    if (TextUtils.equals(result.getRet_code(), "301") && beautyDialog != null) {
                                        beautyDialog.showAutoPickClosedDialog();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                }
                            });
                        }

                        @Override
                        public void setMirror(boolean mirror) {
                            pusher.setMirror(mirror);
                        }

                        @Override
                        public void setTouchFocus(boolean enabled) {
                            // Touch focus lives in the config, so the config is applied again for
                            // the change to take effect.
                            pushConfig.setTouchFocus(enabled);
                            pusher.setConfig(pushConfig);
                        }
                    });
                    beautyDialog.show();
                    // Auto-pick state is bound once when the dialog is created; later changes come
                    // through LivingInfo messages with bizType 1.
                    if (roomBean != null) {
                        beautyDialog.bindAutoPicking(roomBean.getAutoPicking());
                    }
                } else {
                    beautyDialog.show();
                }
                break;
            case R.id.live_iv_switchcamera:
                pusher.switchCamera();
                break;
            case R.id.live_iv_tiezhi:
                // Stickers load on the io scheduler and are delivered on the main thread. Missing
                // data gives an empty list. Picking a sticker shows the drag overlay, loads the
                // image into it and remembers the url for saving.
                ApiClient.getInstance().getLiveStickers(roomId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubV2<WaterMarkListBean>() {

                            @Override
                            public void onFilad(NetException e) {
                            }

                            @Override
                            public void onSuccsess(HttpResultV2<WaterMarkListBean> waterMarkBeanHttpResultV2) {
                                ArrayList<WaterMarkBean> result = new ArrayList<>();
                                if (waterMarkBeanHttpResultV2.getData() != null && waterMarkBeanHttpResultV2.getData().getStickers() != null) {
                                    result.addAll(waterMarkBeanHttpResultV2.getData().getStickers());
                                }
                                new WaterMarkDialog(LiveActivity.this, result, new WaterMarkDialog.OnWatermarkSelectedListener() {
                                    @Override
                                    public void onWatermarkSelected(String url) {
                                        watermarkLayout.setVisibility(View.VISIBLE);
                                        watermarkUrl = url;
                                        ImageLoader.loadDataCached(LiveActivity.this, watermarkImage, url);
                                    }
                                }).show();
                            }
                        });
                break;
            case R.id.watermark_save:
                watermarkLayout.setVisibility(View.GONE);
                // Hides the overlay and loads the full bitmap for the stored url; the url is
                // passed to the load call before the field is cleared below.
                ImageLoader.loadBitmap(this, watermarkUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        int[] location = new int[2];
                        watermarkImage.getLocationInWindow(location);
                        // The x position is moved 60 px toward the screen centre, then x, y and
                        // width are turned into fractions of the screen. Example: on a 1080 px
                        // screen, x = 900 is in the right half, becomes 840 and gives 840 / 1080 ≈
                        // 0.78.
                        if (location[0] < screenWidth / 2) {
                            location[0] = location[0] + 60;
                        } else {
                            location[0] = location[0] - 60;
                        }
                        float x = (float) location[0] / screenWidth;
                        float y = (float) location[1] / screenHeight;
                        // Measuring with AT_MOST and the largest size a MeasureSpec can hold gives
                        // the view's wrapped width, which becomes the watermark width fraction.
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(((1 << 30) - 1), View.MeasureSpec.AT_MOST);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(((1 << 30) - 1), View.MeasureSpec.AT_MOST);
                        watermarkImage.measure(widthSpec, heightSpec);
                        float width = (float) watermarkImage.getMeasuredWidth() / screenWidth;
                        pushConfig.setWatermark(resource, x, y, width);
                        pusher.setConfig(pushConfig);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                watermarkUrl = "";
                break;
            case R.id.watermark_cancel:
                watermarkLayout.setVisibility(View.GONE);
                watermarkUrl = "";
                break;

        }
    }

    /**
     * 切换直播状态
     *
     * @param liveStatus
     */
    private void updateLiveStatus(@NonNull LiveStatus liveStatus) {
        // Sends the status value for the room. Failures are ignored, and only a successful START
        // shows the server message and hides the start button.
        ApiClient.getInstance().setLiveStatus(roomId, liveStatus.value)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {

                    @Override
                    public void onFilad(NetException e) {
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<String> result) {
                        if (result.isSuccess() && liveStatus == LiveStatus.START) {
                            ToastUtils.show(result.getRet_msg());
                            startLiveButton.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void setPresenter(LiveExplainContract.Presenter presenter) {
        this.explainPresenter = presenter;
    }

    /**
     * 初始化通知栏动画
     */
    public void initNoticeAnimation() {
        // Chain: the in-animation ends and scrolls the queued text or the default; the scroll stop
        // starts the out-animation; the out-animation ends by clearing both texts and hiding the
        // bar.
        noticeAnimating = false;
        noticeText.setSpeed(1);
        noticeText.setStopListener(new ScrollTextView.ScrollStopListener() {
            @Override
            public void onStop() {
                // The out-animation is posted to the text view's queue instead of being started
                // inside the stop callback.
                noticeText.post(new Runnable() {
                    @Override
                    public void run() {
                        noticeLayout.startAnimation(noticeOutAnim);
                    }
                });
            }
        });
        noticeInAnim = AnimationUtils.loadAnimation(this, R.anim.live_notice_in);
        noticeOutAnim = AnimationUtils.loadAnimation(this, R.anim.live_notice_out);

        noticeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                noticeAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Queued tag-"1" notice parts take priority over the default text.
                if (noticeQueue.size() != 0) {
                    noticeText.setText(noticeQueue);
                    noticeText.setStart();
                } else {
                    noticeText.setText(noticeTextDefault);
                    noticeText.setStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        noticeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the default text here means a later onResume does not replay a notice
                // that has already finished.
                noticeAnimating = true;
                noticeTextDefault = "";
                noticeQueue.clear();
                noticeLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the default notice after returning to the activity, but only if one was stored
        // and not yet cleared by the out-animation.
        if (noticeAnimating && noticeLayout != null) {
            if (!TextUtils.isEmpty(noticeTextDefault)) {
                noticeLayout.setVisibility(View.VISIBLE);
                noticeLayout.setBackgroundResource(R.drawable.live_notice_layout_bg);
                noticeLayout.startAnimation(noticeInAnim);
            }

        }
    }

    /**
     * 底部聊天区域
     *
     * @param userID
     * @param userName
     * @param textMsg
     * @param Aligment
     */
    private void addTextMessage(final String userID, final String userName, final String textMsg, final TextChatMsg.Aligment Aligment, String
            batyLevel, String fansLevel) {
        // Runs on the UI thread, since IM callbacks may call it. It stamps HH:mm, refreshes the
        // whole list, then scrolls to the newest item after layout; the index is never negative
        // because an item was just added.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                chatMessages.add(new TextChatMsg(userID, userName, sdf.format(new Date()), textMsg, Aligment, batyLevel, fansLevel));
                chatAdapter.notifyDataSetChanged();
                chatRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatRecyclerView.smoothScrollToPosition(chatMessages.size() - 1);
                    }
                });

            }
        });
    }

    /**
     * 愿看介绍信息
     *
     * @param userID
     * @param userName
     * @param textMsg
     * @param Aligment
     */
    private void addExplainMessage(final String userID, final String userName, final String textMsg, final TextChatMsg.Aligment Aligment, String batyLevel, String fansLevel, String productImage) {
        // Same flow as addTextMessage, using the explain alignment and the product image
        // constructor.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                chatMessages.add(new TextChatMsg(userID, userName, sdf.format(new Date()), textMsg, Aligment, batyLevel, fansLevel, productImage));
                chatAdapter.notifyDataSetChanged();
                chatRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatRecyclerView.smoothScrollToPosition(chatMessages.size() - 1);
                    }
                });

            }
        });
    }

    /**
     * 主动关注主播信息
     *
     * @param userID
     * @param userName
     * @param textMsg
     * @param Aligment
     */
    private void addFollowMessage(final String userID, final String userName, final String textMsg, final TextChatMsg.Aligment Aligment, final boolean hasfollow, String buylevel, String fansleverl) {
        // Same flow as addTextMessage, using the constructor that carries the follow flag.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                chatMessages.add(new TextChatMsg(userID, userName, sdf.format(new Date()), textMsg, Aligment, hasfollow, buylevel, fansleverl));
                chatAdapter.notifyDataSetChanged();
                chatRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatRecyclerView.smoothScrollToPosition(chatMessages.size() - 1);
                    }
                });

            }
        });
    }


    /**
     * 转盘摇摇乐逻辑
     *
     * @param contentData
     */
    private void playLotteryAnimation(LiveMessageContentData contentData) {
        // The wheel has 10 sectors of 36 degrees, and the spin ends in the middle of the winner's
        // sector. Example: winner 3 gives (10 - 3) * 36 - 18 = 234, so the wheel turns 9 full
        // turns plus 234 degrees, 3474 degrees in all, over 4 seconds.
        if (contentData == null) return;
        Animation wheelInUp = AnimationUtils.loadAnimation(this, R.anim.live_pointer_anim_in);
        int angle = 360 / 10;
        int selctorAngle = (10 - contentData.getWinner()) * angle - angle / 2;
        RotateAnimation wheelDown = new RotateAnimation(0, 360 * 9 + selctorAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wheelDown.setDuration(4000);
        wheelDown.setFillAfter(true);
        wheelDown.setInterpolator(this, android.R.anim.accelerate_decelerate_interpolator);
        Animation wheelFadeOut = AnimationUtils.loadAnimation(this, R.anim.live_pointer_anim_out);
        // fillAfter keeps the final angle, so after the fade this 100 ms animation turns the wheel
        // back from the selected angle to 0 for the next draw.
        RotateAnimation wheelReset = new RotateAnimation(selctorAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wheelReset.setDuration(100);
        wheelReset.setFillAfter(true);
        wheelInUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sequence: fade in, wait 200 ms, spin, hold 3 s, fade out, reset and hide.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wheelPointBack.startAnimation(wheelDown);
                    }
                }, 200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        wheelDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wheelLayout.startAnimation(wheelFadeOut);
                    }
                }, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        wheelFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                wheelPointBack.startAnimation(wheelReset);
                wheelLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ImageLoader.loadDataCached(this, wheelPointer, contentData.getPointerImgUrl());
        // The wheel layout appears only after the wheel image has loaded, so a failed load leaves
        // it hidden.
        ImageLoader.loadWithCallback(this, wheelPointBack, contentData.getLotteryImgUrl(), new ImageLoader.SuccessCallback() {
            @Override
            public void onSuccess() {
                wheelLayout.setVisibility(View.VISIBLE);
                wheelLayout.startAnimation(wheelInUp);
            }
        });
    }


    //关闭提示隐藏定时任务
    class JoinTextHideTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread. UI changes are posted to the main thread and skipped once
            // the activity is finishing; cancel stops only this task.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (joinTextCountdown == 0) {
                            JoinTextHideTask.this.cancel();
                            joinText.setVisibility(View.GONE);
                        } else {
                            joinTextCountdown--;
                        }

                    }
                });
            }

        }
    }

    /**
     * 用户加入房间隐藏任务
     */
    class VipJoinHideTask extends TimerTask {
        @Override
        public void run() {
            // Same countdown logic as JoinTextHideTask, using the ten-tick VIP counter and the VIP
            // layout.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vipJoinCountdown == 0) {
                            VipJoinHideTask.this.cancel();
                            vipJoinLayout.setVisibility(View.GONE);
                        } else {
                            vipJoinCountdown--;
                        }

                    }
                });
            }

        }
    }


    @Override
    public void onSelectionChanged(ShelvesProductBean bean) {
        // The dialog's current selection becomes the preselection the next time the dialog opens.
        initialShelvesProduct = bean;
    }


    protected interface JoinGroupCallback {
        void onError(int code, String desc);

        void onSuccess();
    }


    /**
     * 加入直播间
     *
     * @param groupId
     * @param callback
     */
    protected void joinGroup(String groupId, JoinGroupCallback callback) {
        // Forwards the IM result to the simpler callback, without the result arguments.
        imManager.jionGroup(groupId, new IMMessageMgr.Callback() {
            @Override
            public void onSuccess(Object... args) {
                callback.onSuccess();
            }

            @Override
            public void onError(int errCode, String errInfo) {
                callback.onError(errCode, errInfo);
            }

        });
    }

    /**
     * 退出直播间
     */
    protected void quitChatRoom() {
        // Leaves the chat group only when room info has loaded. It then detaches the listener and
        // releases imManager; because the field becomes null, a second call from onBackPressed or
        // onDestroy does nothing.
        if (roomBean != null && roomBean.getRoomId() != null) {
            if (imManager != null) {
                imManager.quitGroup(roomBean.getChatRoomId(), new IMMessageMgr.Callback() {
                    @Override
                    public void onSuccess(Object... args) {
                        LogUtils.info("rrrrrrrrrr:退出直播间" + roomBean.getChatRoomId());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.info("rrr:退出失败:" + desc);
                    }
                });
            }
        }
        if (imManager != null) {
            imManager.setIMMessageListener(null);
            imManager.unInitialize();
            imManager = null;
        }
    }


    /**
     * 登录im
     */
    private void loginIm() {
        // A new manager is made for each login, with this activity as its listener. The account
        // uses the signature fields and the room avatar, and the SDK id comes from the environment
        // manager.
        imManager = new IMMessageMgr(this);
        imManager.setIMMessageListener(this);
        selfAccount = new SelfAccountInfo(userId, nickName, roomBean.getRoomAvatar(), userSig, roomBean.getRoomAvatar(), AppEnvManager.getInstance().getImSdkId());

        IMMessageMgr.Callback loginCallback = new IMMessageMgr.Callback() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.debug("[rrr] 登录失败: %s(%d)", desc, code);
                // A failed login shows the IM area without the message list and joins no group.
                imLayout.setVisibility(View.VISIBLE);
                chatRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object... args) {
                LogUtils.debug("[rrr] 登录成功, userID {%s}, userName {%s} sdkAppID {%s}", selfAccount.userID, selfAccount.userName, selfAccount.sdkAppID);
                LogUtils.info("rrr:im登录成功");
                // Once login succeeds, the adapter gets its data and the real room id before the
                // join.
                chatAdapter.setData(chatMessages);
                chatAdapter.setRoomId(roomId);
                joinGroup(roomBean.getChatRoomId(), new JoinGroupCallback() {
                    @Override
                    public void onSuccess() {
                        imLayout.setVisibility(View.VISIBLE);
                        chatRecyclerView.setVisibility(View.VISIBLE);
                        loadChatHistory();
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        imLayout.setVisibility(View.VISIBLE);
                        chatRecyclerView.setVisibility(View.GONE);

                        // On error 10013 the group is quit and, once the quit has answered,
                        // joined again; the join loads the history. Any other error loads the
                        // history at once.
                        if (errCode == 10013) {
                            //重新加入直播间
                            if (roomBean != null && roomBean.getRoomId() != null) {
                                if (imManager != null) {
                                    imManager.quitGroup(roomBean.getChatRoomId(), new IMMessageMgr.Callback() {
                                        @Override
                                        public void onSuccess(Object... args) {
                                            LogUtils.info("rrrrrrrrrr:退出直播间" + roomBean.getChatRoomId());
                                            joinChatRoom();
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtils.info("rrr:退出失败:" + desc);
                                            joinChatRoom();
                                        }
                                    });
                                }
                            }
                        } else {
                            loadChatHistory();
                        }

                    }
                });
            }
        };

        if (imManager != null) {
            imManager.initialize(selfAccount.userID, selfAccount.userSig, (int) selfAccount.sdkAppID, loginCallback);
        }

    }


    /**
     * 判断焦点是是否获取成功
     *
     * @return
     */
    private boolean requestAudioFocus() {
        // Requests music-stream focus; init ignores the returned grant result.
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    /**
     * 恢复推流地址
     */
    private void resumeLivePush(String pushUrl) {
        // RESUME is reported only when startPusher returns 0 inside startPushUrl.
        if (startPushUrl(pushUrl)) {
            updateLiveStatus(LiveStatus.RESUME);
        }
    }

    /**
     * 列表顶部渐隐效果
     *
     * @param recyclerView
     */
    private void addFadeDecoration(@NonNull RecyclerView recyclerView) {
        // The shader runs from transparent at y 0 to black at y 100 px, and DST_IN keeps the
        // list's pixels in step with that alpha. So the top 100 px fade in, and CLAMP leaves rows
        // 100 to 200 px unchanged. Example: a row at 50 px keeps about half its opacity.
        Paint paint = new Paint();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setShader(new LinearGradient(0, 0, 0, 100, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        paint.setXfermode(porterDuffXfermode);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int saveCount;

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // The save in onDraw is paired with restoreToCount in onDrawOver, so the canvas
                // state is restored after each frame.
                saveCount = c.save();
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                if (recyclerView.getChildCount() > 0) {
                    c.drawRect(0, 0, parent.getRight(), 200f, paint);
                }
                c.restoreToCount(saveCount);
            }
        });
    }


    /**
     * 定时刷新排行榜
     */
    private void scheduleRankRefresh(long delayMillis) {
        // Any queued refresh is removed first. A missing room or a merchant live queues nothing,
        // and a negative delay is treated as 0.
        rankHandler.removeMessages(MSG_REFRESH_RANK);
        if (roomBean == null || roomBean.isMerLive()) {
            return;
        }
        rankHandler.sendEmptyMessageDelayed(MSG_REFRESH_RANK, Math.max(0, delayMillis));
    }

    private void updateRank(LiveRankBean rank) {
        // With the camera hidden the rank goes to the card view and the float view is hidden;
        // otherwise the reverse. A null rank changes no data but still queues the next refresh, in
        // 10 minutes (600000 ms).
        if (cameraHidden) {
            rankFloatView.setVisibility(View.GONE);
            com.annimon.stream.Optional.ofNullable(rank).ifPresent(rankCardView::setData);
        } else {
            com.annimon.stream.Optional.ofNullable(rank).ifPresent(rankFloatView::setData);
            rankCardView.setVisibility(View.GONE);
        }
        scheduleRankRefresh(TimeUnit.MINUTES.toMillis(10));
    }

    private void observeRank() {
        // The observer is tied to this activity's lifecycle, so updates stop after it is
        // destroyed.
        viewModel.getRankData().observe(this, rank -> updateRank(rank));
    }


    /**
     * 更新直播状态并隐藏相机控制
     *
     * @param isPaused 是否暂停
     */
    private void resumeLiveStatus(boolean isPaused) {
        // Status-only mode: it reports RESUME or START without starting the pusher, hides the
        // camera controls and asks for the rank at once.
        if (isPaused) {
            updateLiveStatus(LiveStatus.RESUME);
        } else {
            updateLiveStatus(LiveStatus.START);
        }
        hideCameraControls();
        scheduleRankRefresh(0);
    }


    /**
     * 恢复推流数据
     */
    private void resumePush(boolean isPaused, String pushUrl) {
        // Camera mode: a paused room resumes the push and reports RESUME; otherwise the push
        // starts and reports START. Each status is sent only if startPusher succeeds.
        cameraHidden = false;
        if (isPaused) {
            resumeLivePush(pushUrl);
        } else {
            startPushStream(pushUrl, true);

        }
        scheduleRankRefresh(0);

    }

    /**
     * 执行回调
     */
    private void executeOptionCallbacks(rx.functions.Action0 resumePushAction, rx.functions.Action0 resumeStatusAction) {
        pushOptionView.show(resumePushAction, resumeStatusAction);
    }

    /**
     * 展示商品信息
     */
    private void showShelvesDialog() {
        // A new dialog is built on every call. It shows products only when a list is cached, and
        // it updates the count badge when the list has a non-empty count.
        shelvesDialog = new ShelvesDialog(this, this);
        if (shelvesProductList != null) {
            if (shelvesProductList.getCount() != null && !TextUtils.isEmpty(shelvesProductList.getCount())) {
                productNumText.setText(shelvesProductList.getCount());
            }
            shelvesDialog.showProducts(shelvesProductList, initialShelvesProduct);
        }
    }

    @Override
    public void onBeforeProductClick() {
        // Tapping a product first broadcasts the buying message; onProductClick does nothing for
        // the host.
        sendBuyMessage();
    }

    @Override
    public void onProductClick(String pid, String vfm, String sid) {
        // 主播端点击商品只发送"正在购买"提示（onBeforeProductClick），这里不再跳转
    }

    /**
     * 清除直播间清屏状态缓存
     */
    private void resetSlideConfig() {
        // Clears the clear-screen preferences file; loadRoomInfo reads this file under the room
        // id.
        PrefsStore prefsStore = new PrefsStore("com.welmenex.zhibo.default.live.slide");
        prefsStore.clearAll();
    }


    /**
     * 发送购买信息给房间内的人员
     */
    public void sendBuyMessage() {
        // Wraps a CustomMessage with cmd "6" in a "CustomCmdMsg" envelope, the same cmd that
        // onGroupCustomMessage sends to showBuyToast. It then shows the same toast locally.
        if (selfAccount == null) return;
        CommonJson<CustomMessage> data = new CommonJson<>();
        data.cmd = "CustomCmdMsg";
        data.data = new CustomMessage();
        data.data.userName = selfAccount.userName;
        data.data.userAvatar = selfAccount.userAvatar;
        data.data.cmd = "6";
        data.data.msg = selfAccount.userName + " 正在购买";
        Gson gson = new Gson();
        // The TypeToken keeps the generic CustomMessage type so Gson serializes the nested data
        // field correctly.
        Type jsonType = new TypeToken<CommonJson<CustomMessage>>() {
        }.getType();
        String json = gson.toJson(data, jsonType);
        if (imManager != null && !TextUtils.isEmpty(json)) {
            imManager.sendGroupCustomMessage(json, null);
        }
        showBuyToast(data.data);
    }

    @Override
    public void onBannerClick(String title, String bannerImage, String linkUrl, String linkFrom) {

    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void onExplainReset() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPusherChanged(LiveMessageBean message) {
        // Routes pusher messages by cmd type. UserJoin adds one to the view count and rewrites the
        // counter as count plus suffix. When shouldShow is 1, the join toast is filled with white
        // names and its countdown reset; a new hide task starts only if the toast was hidden.
        if (message.getCmdType().equals("UserJoin")) {
            LogUtils.info("rrr:进入消息：" + message.getContent());
            roomBean.setViewCount(roomBean.getViewCount() + 1);
            numberText.setText(roomBean.getViewCount() + roomBean.getViewCountText());
            if (message.getShouldShow() == 1) {
                joinTextCountdown = 3;
                if (joinText.getVisibility() == View.VISIBLE) {
                    if (message.getContentData() != null) {
                        setJoinMessageText(joinText, message.getContentData().getChopHandsLevel(), message.getContentData().getFansLevel(), message.getContentData().getTxtName(), message.getContentData().getTxtRight(), "#FFFFFF");
                        joinText.setBackground(appContext.getResources().getDrawable(R.drawable.shape_live_jointv_bg));
                    }
                } else {
                    joinText.setVisibility(View.VISIBLE);
                    if (message.getContentData() != null) {
                        setJoinMessageText(joinText, message.getContentData().getChopHandsLevel(), message.getContentData().getFansLevel(), message.getContentData().getTxtName(), message.getContentData().getTxtRight(), "#FFFFFF");
                        joinText.setBackground(appContext.getResources().getDrawable(R.drawable.shape_live_jointv_bg));
                    }
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
                    joinText.setAnimation(animation);
                    if (timer != null) {
                        timer.schedule(new JoinTextHideTask(), 0, 1000);
                    }
                }
            }

        } else if (message.getCmdType().equals("UserLeft")) {
            // UserLeft lowers the count but never below 1. Example: 5 becomes 4, and 1 stays 1.
            if ((roomBean.getViewCount() - 1) < 1) {
                roomBean.setViewCount(1);
            } else {
                roomBean.setViewCount(roomBean.getViewCount() - 1);
            }
            numberText.setText(roomBean.getViewCount() + roomBean.getViewCountText());
        } else if (message.getCmdType().equals("ProductChange")) {
            //商品变化
            if (shelvesDialog != null) {
                // An open product dialog gets the update; a product whose isLive is "1" also
                // becomes the shown card.
                shelvesDialog.updateProduct(message.getProduct());
            }

            if (message.getProduct().getIsLive().equals("1")) {
                shelvesProduct = message.getProduct();
                showShelvesProduct(shelvesProduct);
            }

        } else if (message.getCmdType().equals("ResetList")) {
            // A non-empty badge updates the count, and the flag makes the next shelves tap reload
            // the list.
            if (!TextUtils.isEmpty(message.getBadge())) {
                productNumText.setText(message.getBadge() + "");
            }
            isShelvesLoadFailed = true;
        } else if (message.getCmdType().equals("NoticeTips")) {
            // Tag "1" appends first text, user name and last text to the queue under the new
            // background; other tags replace the default text. Both start the in-animation, which
            // starts the scrolling when it ends.
            if (TextUtils.equals("1", message.getContentData().getTag())) {
                noticeQueue.add(message.getContentData().getMdata().getFirstTxt() + " ");
                noticeQueue.add(message.getContentData().getMdata().getUserName() + " ");
                noticeQueue.add(message.getContentData().getMdata().getLastTxt());
                noticeLayout.setVisibility(View.VISIBLE);
                noticeLayout.setBackgroundResource(R.drawable.live_notice_layout_bg_new);
                noticeLayout.startAnimation(noticeInAnim);
            } else {
                noticeTextDefault = message.getContentData().getTxt();
                noticeLayout.setVisibility(View.VISIBLE);
                noticeLayout.setBackgroundResource(R.drawable.live_notice_layout_bg);
                noticeLayout.startAnimation(noticeInAnim);
            }
        } else if (message.getCmdType().equals("Banner")) {
            new LiveBannerDialog(this, message.getContentData());
        } else if (message.getCmdType().equals("UserJoinVip")) {
            // Icons start hidden. Buy levels 1 to 3 pick the background, icon and name colour, and
            // fans levels 1 to 4 pick the fans icon; other values leave the icon hidden and the
            // previous background. The layout then slides in with a ten-tick countdown.
            if (message.getShouldShow() == 1) {
                LiveMessageContentData contentData = message.getContentData();
                vipJoinText1.setText(contentData.getTxtLeft());
                vipJoinText2.setText(contentData.getTxtName());
                vipJoinText3.setText(contentData.getTxtRight());
                vipJoinIcon.setVisibility(View.GONE);
                vipJoinFansIcon.setVisibility(View.GONE);
                if (TextUtils.equals("1", contentData.getChopHandsLevel())) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_live_vipjoin_blue_bg);
                    vipJoinIcon.setVisibility(View.VISIBLE);
                    vipJoinIcon.setImageResource(R.mipmap.ic_live_user_buylive1);
                    vipJoinText2.setTextColor(appContext.getResources().getColor(R.color.live_vipjoin_blue_text));
                } else if (TextUtils.equals("3", contentData.getChopHandsLevel())) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_live_vipjoin_yellow_bg);
                    vipJoinIcon.setVisibility(View.VISIBLE);
                    vipJoinIcon.setImageResource(R.mipmap.ic_live_user_buylive3);
                    vipJoinText2.setTextColor(appContext.getResources().getColor(R.color.live_vipjoin_yellow_text));
                } else if (TextUtils.equals("2", contentData.getChopHandsLevel())) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_live_vipjoin_purple_bg);
                    vipJoinIcon.setVisibility(View.VISIBLE);
                    vipJoinIcon.setImageResource(R.mipmap.ic_live_user_buylive2);
                    vipJoinText2.setTextColor(appContext.getResources().getColor(R.color.live_vipjoin_purple_text));
                }

                if (TextUtils.equals("1", contentData.getFansLevel())) {
                    vipJoinFansIcon.setVisibility(View.VISIBLE);
                    vipJoinFansIcon.setImageResource(R.mipmap.ic_live_user_fanslevel1);
                } else if (TextUtils.equals("2", contentData.getFansLevel())) {
                    vipJoinFansIcon.setVisibility(View.VISIBLE);
                    vipJoinFansIcon.setImageResource(R.mipmap.ic_live_user_fanslevel2);
                } else if (TextUtils.equals("3", contentData.getFansLevel())) {
                    vipJoinFansIcon.setVisibility(View.VISIBLE);
                    vipJoinFansIcon.setImageResource(R.mipmap.ic_live_user_fanslevel3);
                } else if (TextUtils.equals("4", contentData.getFansLevel())) {
                    vipJoinFansIcon.setVisibility(View.VISIBLE);
                    vipJoinFansIcon.setImageResource(R.mipmap.ic_live_user_fanslevel4);
                }

                vipJoinLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_right_to_left);
                vipJoinLayout.setAnimation(animation);
                vipJoinCountdown = 10;
                if (timer != null) {
                    timer.schedule(new VipJoinHideTask(), 0, 1000);
                }
            }
        } else if (message.getCmdType().equals("CircleLottery")) {
            playLotteryAnimation(message.getContentData());
        } else if (message.getCmdType().equals("Scenario")) {
            showScenarioEntrances(message.getContentData().getScenarioConfig());
        } else if (message.getCmdType().equals("BuyBehaviorInfo")) {
            // Buying-behaviour lines are added to the chat with an empty user id.
            addTextMessage("", message.getContentData().getNickName(), message.getContentData().getContent(), TextChatMsg.Aligment.LEFT, message.getContentData().getChopHandsLevel(), message.getContentData().getFansLevel());
        } else if (TextUtils.equals(message.getCmdType(), "onLineUserCount")) {
            if (!TextUtils.isEmpty(message.getOnLineUserCount())) {
                onlineCountText.setText("在线人数：" + message.getOnLineUserCount());
            }
        } else if (TextUtils.equals("LivingInfo", message.getCmdType())) {
            // bizType "1" passes auto-pick state to the settings dialog, if it exists. bizType "2"
            // with a status change reloads the float counts with an empty status and, while the
            // dialog is showing, reloads it with the current filter.
            if (TextUtils.equals(message.getBizType(), "1")) {
                if (beautyDialog != null) {
                    beautyDialog.bindAutoPicking(message.getAutoPicking());
                }
            } else if (TextUtils.equals(message.getBizType(), "2")) {
                if (message.getStatusChanged() != null) {
                    explainPresenter.loadExplainData(roomId, "");
                    if (explainDialog != null && explainDialog.isShowing()) {
                        explainPresenter.loadExplainData(roomId, explainStatus);
                    }
                }

            }
        }
    }

    @Override
    public void showExplainData(LiveExplainDataBean body) {
        // The first non-null explain data seeds explainStatus; later data only updates the float
        // view.
        if (body != null) {
            explainNumFloatView.setData(body);
            if (!hasExplainStatus) {
                explainStatus = body.getSelectStatus();
                hasExplainStatus = true;
            }
        }
    }

    @Override
    public void showExplainDataFor(String statusType, LiveExplainDataBean body) {
        // Per-status data reaches the dialog only if it has been created.
        if (body != null && explainDialog != null) {
            explainDialog.showExplainData(body, statusType);
        }
    }


    public void loadChatHistory() {
        if (roomBean != null) {
            if (imManager != null) {
                // Marks the rules for the manager, then fetches the group's messages. A non-empty
                // result is copied, reversed and handed to getMessageData on the UI thread; errors
                // are only logged.
                imManager.setOnRules();
                LogUtils.info("rrrrrrrrrr:加入直播间" + roomBean.getChatRoomId());
                imManager.getMessageList(roomBean.getChatRoomId(), new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(final int code, final String desc) {
                        LogUtils.info("rrr:get message failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(final List<TIMMessage> msgs) {
                        if (msgs != null && msgs.size() > 0) {
                            if (imManager != null) {
                                final List<TIMMessage> historyMsgs = new ArrayList<TIMMessage>();
                                historyMsgs.addAll(msgs);
                                Collections.reverse(historyMsgs);
                                LiveActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imManager.getMessageData(historyMsgs);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }


    private void loadShelvesProducts(boolean isShowDialog) {
        ApiClient.getInstance().getShelvesProducts(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSub<ShelvesProductListBean>() {
                    @Override
                    public void onFilad(NetException e) {
                        isShelvesLoadFailed = true;
                    }

                    @Override
                    public void onSuccsess(HttpResult<ShelvesProductListBean> result) {
                        // Success clears the failure flag and caches the returned data, and opens
                        // the dialog only when asked.
                        isShelvesLoadFailed = false;
                        shelvesProductList = result.getData();
                        if (isShowDialog) {
                            showShelvesDialog();
                        }

                    }
                });
    }

    /**
     * 加载直播间信息
     */
    private void loadRoomInfo() {
        // Room info drives the whole start-up. A failure shows the error message. An ended room
        // shows a dialog and stops here. Otherwise the header, avatars, counts and images are
        // filled in, loadUserSig starts the IM chain, the clear-screen state is restored, the
        // product card shown, pushing started and the entrances built.
        ApiClient.getInstance().getLiveRoomInfo(roomId, trackId).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultSubV2<LiveRoomBean>() {
            @Override
            public void onFilad(NetException e) {
                ToastUtils.showToast(e.toastMsg);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccsess(HttpResultV2<LiveRoomBean> liveRoomBeanHttpResult) {
                if (liveRoomBeanHttpResult.isSuccess()) {
                    titleLayout.setVisibility(View.VISIBLE);
                    roomBean = liveRoomBeanHttpResult.getData();
                    if (TextUtils.equals(roomBean.getOriginalLiveStatus(), "has_end")) {
                        CommonDialogBean canNotreasion = new CommonDialogBean("2", "温馨提示", "由于mis后台操作，当前直播已结束，请重新开播", "我知道了", "");
                        new CommonDialog(LiveActivity.this, canNotreasion, new CommonDialog.CommonDialogListener() {
                            @Override
                            public void confirm() {
                                finish();
                            }

                            @Override
                            public void cancel() {
                            }
                        }).show();
                        return;
                    }

                    /**
                     * 在线人数
                     */
                    if (!TextUtils.isEmpty(roomBean.getOnlineUserCount())) {
                        onlineLayout.setVisibility(View.VISIBLE);
                        onlineCountText.setText("在线人数：" + roomBean.getOnlineUserCount());
                    } else {
                        onlineLayout.setVisibility(View.GONE);
                    }
                    /**
                     * 展示头像
                     */
                    if (roomBean.getUserLists().size() > 0) {
                        // The first listed user gives avatar 1 and the name; a second user adds
                        // avatar 2 and joins the names with "&".
                        ImageLoader.loadCircleWithPlaceholder(LiveActivity.this, roomBean.getUserLists().get(0).getHeadImg(), userLogo1, R.mipmap.live_icon_userlogo);
                        userNameText.setText(roomBean.getUserLists().get(0).getUsername());
                    }

                    if (roomBean.getUserLists().size() > 1) {
                        userLogo2.setVisibility(View.VISIBLE);
                        ImageLoader.loadCircleWithPlaceholder(LiveActivity.this, roomBean.getUserLists().get(1).getHeadImg(), userLogo2, R.mipmap.live_icon_userlogo);
                        userNameText.setText(roomBean.getUserLists().get(0).getUsername() + "&" + roomBean.getUserLists().get(1).getUsername());
                    }

                    if (!TextUtils.isEmpty(roomBean.getRoomNameFormat())) {
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(roomBean.getRoomNameFormat());
                    }
                    if (!TextUtils.isEmpty(roomBean.getPosition())) {
                        localText.setVisibility(View.VISIBLE);
                        localText.setText(roomBean.getPosition());
                    }
                    // The two branches above only ever make these views visible, so the tag row is
                    // hidden only when neither title nor position was set and both were already
                    // GONE.
                    if (titleText.getVisibility() == View.GONE && localText.getVisibility() == View.GONE) {
                        tagLayout.setVisibility(View.GONE);
                    } else {
                        tagLayout.setVisibility(View.VISIBLE);
                    }

                    loadActivityImage(roomBean.getActivityImage(), activityImageView);
                    numberText.setText(roomBean.getViewCount() + roomBean.getViewCountText());
                    imLayout.setVisibility(View.VISIBLE);
                    loadUserSig(roomBean.getRoomId());

                    PrefsStore prefsStore = new PrefsStore("com.welmenex.zhibo.default.live.slide");
                    // The saved state is read under this room's id, with "0" meaning not cleared.
                    clearScreenState = prefsStore.getString(roomId, "0");

                    if (roomBean.getToastInfo() != null) {
                        toastImageUrl = roomBean.getToastInfo().getImg();
                        ImageLoader.loadWithCallback(appContext, toastImage, toastImageUrl, new ImageLoader.SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                toastImage.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    // The views are registered before the saved cleared state is applied, so
                    // slideOutViews acts on them.
                    clearScreenHelper.addTargetViews(titleLayout, tagLayout, imLayout, toastImage, activityImageView);
                    if (clearScreenState.equals("1")) {
                        clearScreenHelper.slideOutViews(LiveActivity.this);
                    }
                    productNumText.setText("" + roomBean.getShelvesProductCount());

                    //展示在售商品
                    shelvesProduct = roomBean.getLiveProduct();
                    showShelvesProduct(shelvesProduct);

                    startPushByRoom(roomBean);
                    showScenarioEntrances(liveRoomBeanHttpResult.getData().getScenarioConfig());
                }
            }
        });

    }

    /**
     * 根据roomId 拉取个人信息
     *
     * @param roomId
     */
    private void loadUserSig(String roomId) {
        ApiClient.getInstance().getUserSig(roomId).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<UserSigBean>() {

                    @Override
                    public void onFilad(NetException e) {
                        LogUtils.info("sigonFiad:" + e.msg);
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<UserSigBean> userSigBeanHttpResult) {
                        // nickName, userSig and userId are stored before loginIm, which reads them
                        // to build the account.
                        nickName = userSigBeanHttpResult.getData().getNickName();
                        userSig = userSigBeanHttpResult.getData().getSig();
                        userId = userSigBeanHttpResult.getData().getUserId();
                        loginIm();
                    }
                });
    }

    /**
     * 接收数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Reads the room and track ids that every request below uses.
        roomId = intent.getStringExtra(EXTRA_LIVE_ROOM_ID);
        trackId = intent.getStringExtra(EXTRA_LIVE_ROOM_TRACK_ID);
        String currentPagePath = getIntent().getStringExtra("sourcePath");
        String currentSubPath = getIntent().getStringExtra("sourceSubPath");
        String track_id = getIntent().getStringExtra("track_id");
        // Page tracking runs only when a source path was passed.
        if (!TextUtils.isEmpty(currentPagePath)) {
            PageTrack.trackPage(currentPagePath, currentSubPath, track_id);
            AliStatDataBean aliStatDataBean = new AliStatDataBean();
            aliStatDataBean.setSourcePath(currentPagePath);
            aliStatDataBean.setSourceSubPath(currentSubPath);
            aliStatDataBean.setTrack_id(track_id);
        }
        // Without a network connection neither room info nor explain data is requested, so pushing
        // and IM never start.
        if (AppHelper.isNetworkAvailable()) {
            loadRoomInfo();
            explainPresenter.loadExplainData(roomId, "");
        }
    }

}

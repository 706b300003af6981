/*
 * Phone-number and SMS-code login screen: two text watchers keep the phoneValid and canLogin flags
 * and the button styles in step with the inputs, and onClick routes taps to sendVerifyCode or
 * submitLogin. A successful code request starts a one-second Timer countdown that takes the
 * listener off the send button until it reaches zero. A successful login posts the UserBean on
 * EventBus, where loginData, registered from onStart, saves it, routes by identity and closes the
 * page. No login request is sent unless agreed is 1.
 */
package com.welmenex.zhibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.AppConstants;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.base.BaseActivity;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.LoginBizData;
import com.welmenex.zhibo.bean.SnPhoneBean;
import com.welmenex.zhibo.bean.UserBean;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.env.AppEnvManager;
import com.welmenex.zhibo.tracking.PageTrack;
import com.welmenex.zhibo.manager.UpdateChecker;
import com.welmenex.zhibo.utils.ActivityStackManager;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.DeviceInfo;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;
import com.welmenex.zhibo.utils.sign.SignUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.client.api.ApiClient;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_BIZ_DATA = "bizData";
    private EditText phoneInput;

    private EditText codeInput;

    private TextView sendCodeButton;

    /**
     * A single Timer is shared by every countdown: each successful code request schedules a new
     * CountdownTask on it, and onDestroy cancels it and sets it to null.
     */
    Timer countdownTimer = new Timer();

    private ImageView phoneClearIcon;

    private ImageView codeClearIcon;

    private ImageView agreeCheck;

    private TextView privacyLink;

    private TextView privacyPolicyLink;

    private TextView loginButton;

    /**
     * 验证码倒计时秒数
     */
    int countdownSeconds = 60;

    /**
     * 0=未勾选，1=已勾选
     */
    private int agreed;

    private boolean phoneValid;

    /**
     * canLogin is true only when the code field is non-empty and phoneValid held at the last code
     * edit; onClick ignores the login button otherwise.
     */
    private boolean canLogin;

    /**
     * Set while the resend countdown runs, so the phone watcher does not restyle the send button
     * as active during it.
     */
    private boolean countdownActive;

    static final int CLICK_HISTORY_SIZE = 10;

    static final long CLICK_WINDOW_MILLIS = 3 * 1000;

    /**
     * Holds the uptimes of the last CLICK_HISTORY_SIZE taps on the check area, oldest at index 0.
     */
    long[] clickTimes = new long[CLICK_HISTORY_SIZE];

    private Context activityContext;

    /**
     * These login flags are sent with every request; onCreate sets apply and checkNewer to "1",
     * and only the 400043 dialog path changes checkNewer, and only for one resend.
     */
    private LoginBizData bizData;


    /**
     * 长按显示版本、渠道和构建信息
     */
    private boolean showBuildInfo(View view){
        // Version, the channel from DeviceInfo and the build time appear together in one
        // multi-line toast.
        ToastUtils.showToast(
                "版本号: 1.6.2\n"+
                "渠道值: " + DeviceInfo.getInstance(getApplicationContext()).getChannel() + "\n"+
                "构建日: 2024/03/18 19:05"
        );
        // Returning true consumes the long press, so the short-click handler in onClick does not
        // also run.
        return true;
    }

    /**
     * 关闭登录页
     */
    public void exitLogin() {
        // The keyboard is hidden before finish, and slideRightOutExit runs after finish to apply
        // the slide-right exit transition.
        ActivityStackManager.getInstance().hideSoftInput(this);
        finish();
        IntentHelper.slideRightOutExit(this);
    }


    /**
     * 提交登录
     */
    public void submitLogin() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        // Checks run in this order: network, phone, code, agreement. Only the first one that fails
        // is toasted, and the code's format is not checked here.
        if (!AppHelper.isNetworkAvailable()) {
            ToastUtils.showToast("啊哦，网络不太顺畅哦～");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("验证码不能为空");
            return;
        }

        // agreed must be exactly 1, and the agree toggle in onClick is the only place that sets
        // it.
        if ( agreed != 1){
            ActivityStackManager.getInstance().hideSoftInput(this);
            ToastUtils.showToast("请同意示例商家助手政策与协议");
            return;
        }

        // apply and checkNewer are read from bizData while the call is built, so later changes to
        // bizData do not affect a request already made. The request runs on the IO scheduler, and
        // its callbacks arrive on the main thread.
        ApiClient.getService().loginByPhone(code, phone, bizData.getApply(), bizData.getCheckNewer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<UserBean>() {
                    @Override
                    public void onFilad(NetException ex) {
                        LogUtils.d("data:", "data:" + ex.msg);
                        ToastUtils.showToast(ex.toastMsg);
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<UserBean> body) {
                        LogUtils.d("data:", "data:" + body);
                        if (body.isSuccess()){
                            // postSticky delivers the UserBean to loginData, because this activity
                            // registers with EventBus in onStart.
                            EventBusUtils.postSticky(body.getData());
                        }else if (TextUtils.equals(body.getRet_code(), "400044")){
                            // For code 400044 a dialog shows the server message, and both of its
                            // listener methods are empty.
                            new CommonDialog(LoginActivity.this, new CommonDialogBean("2", "提示", body.getRet_msg(), "退出登录", ""), new CommonDialog.CommonDialogListener() {
                                @Override
                                public void confirm() {

                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                        }else if (TextUtils.equals(body.getRet_code(), "400043")){
                            new CommonDialog(LoginActivity.this, new CommonDialogBean("2", "提示", body.getRet_msg(), "确认申请", "退出登录"), new CommonDialog.CommonDialogListener() {
                                @Override
                                public void confirm() {
                                    // Confirming resends the same login with checkNewer "0".
                                    // submitLogin reads bizData synchronously before it returns,
                                    // so restoring "1" right afterwards leaves later logins
                                    // unchanged.
                                    bizData.setCheckNewer("0");
                                    submitLogin();
                                    bizData.setCheckNewer("1");
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                        }
                        else{
                            // Any other failure code shows the server message as a toast.
                            ToastUtils.showToast(body.getRet_msg());
                        }
                    }

                });

    }


    /**
     * Validates the phone, signs a JSON form of the phone and app flag with SignUtils, and
     * requests an SMS; only a successful reply starts the countdown.
     */
    public void sendVerifyCode() {
        String phone = phoneInput.getText().toString();
        if (!AppHelper.isNetworkAvailable()) {
            ToastUtils.showToast("啊哦，网络不太顺畅哦～");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("手机号不能为空");
            return;
        }

        // This check is stricter than the watcher: phoneValid only counts 11 characters, while
        // isValidPhone also requires digits, so "1234567890a" enables the button but is rejected
        // here.
        if (!isValidPhone(phone)) {
            ToastUtils.showToast("手机号位数不正确");
            return;
        }

        SnPhoneBean bean = new SnPhoneBean();
        bean.setPhone(phone);
        bean.setFromApp("1");
        // The signature covers the same phone and "1" values that are passed to sendSms,
        // serialized from SnPhoneBean by JsonUtils.
        String sn = SignUtils.sign(JsonUtils.toJson(bean));

        ApiClient.getService().sendSms(phone, "1", sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {
                    @Override
                    public void onFilad(NetException ex) {
                        // Failures are only logged, with no toast, and the send button keeps its
                        // listener.
                        LogUtils.d("data:", "data:" + ex.msg);
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<String> body) {
                        LogUtils.d("data:", "data:" + body);
                        if (body.isSuccess()){
                            countdownActive = true;
                            // The countdown restarts at 60 on each successful send.
                            countdownSeconds = 60;
                            // Removing the listener blocks resends until CountdownTask restores it
                            // at zero.
                            sendCodeButton.setOnClickListener(null);
                            // The first tick comes after one second and the rest follow every
                            // second. Tick 1 shows 60S and leaves 59, tick 60 shows 1S and leaves
                            // 0, and tick 61, at about 61 s, re-enables the button, so "重试 0S" is
                            // never shown.
                            countdownTimer.schedule(new CountdownTask(),1000, 1000);
                            String t = "重试 " + countdownSeconds+"S";
                            sendCodeButton.setText(t);
                            sendCodeButton.setBackgroundResource(R.drawable.login_sendcode_btnbg_shape);
                            sendCodeButton.setTextColor(getResources().getColor(R.color.login_sendcode_text_color));
                            ToastUtils.showToast("发送成功");
                        }else{
                            ToastUtils.showToast(body.getRet_msg());
                        }
                    }

                });

    }


    public boolean isValidPhone(String phone) {
        // The anchors ^ and $ make find() succeed only for exactly 11 ASCII digits: "12345678901"
        // passes, while a 10- or 12-digit string fails.
        Pattern p = Pattern.compile("^[0-9]{11}$");
        Matcher m = p.matcher(phone);
        return m.find();
    }

    /**
     * This EventBus subscriber takes the UserBean posted by submitLogin and runs on the posting
     * thread, which here is the main thread.
     */
    @Subscribe
    public void loginData(UserBean mode) {
        LogUtils.d("dev",mode);
        // The user id is set as the push alias, with sequence 0.
        JPushInterface.setAlias(this,0,mode.getUser_id());
        AppHelper.saveUserInfo(mode);
        PageTrack.notifyPageStop(this, mode.getUser_id());
        PageTrack.reportError(mode.getUser_id());
        // Result code 11 is set before exitLogin finishes the activity, so the caller receives it.
        setResult(11);

        // Identity "0" opens PlumActivity and "1" opens BusinessActivity. Any other non-null value
        // opens nothing and only closes the login page, and a null identity throws here.
        if (mode.getIdentity().equals("0")) {
            startActivity(new Intent(this, PlumActivity.class));
        } else if (mode.getIdentity().equals("1")) {
            startActivity(new Intent(activityContext, BusinessActivity.class));
        }
        exitLogin();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // exitLogin adds keyboard hiding and the slide-out animation on top of the default back
        // handling.
        exitLogin();
    }

    @Override
    public void onClick(View v) {
        // Taps on the check area only update clickTimes and return before the rapid-click filter;
        // long presses there are handled by showBuildInfo.
        if (v.getId() == R.id.login_click_check) {
            // 记录最近几次点击的时间
            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
            clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
            long currentTimeMillis = clickTimes[0];
            long now = SystemClock.uptimeMillis();
            return;
        }
        // This filter applies to every other button and drops taps that AppHelper treats as too
        // close together.
        if (AppHelper.isRapidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.agree:
                // agreed toggles between 0 and 1, together with the matching checkbox image.
                if (agreed == 0) {
                    agreeCheck.setImageResource(R.mipmap.login_agree);
                    agreed = 1;
                } else {
                    agreeCheck.setImageResource(R.mipmap.login_unagree);
                    agreed = 0;
                }
                break;
            case R.id.login_phone_del:
                phoneInput.setText("");
                break;
            case R.id.login_phone_del2:
                codeInput.setText("");
                break;
            case R.id.login_sendcode:
                // The send button needs phoneValid (11 characters typed); focus moves to the code
                // field before the request is sent.
                if (phoneValid) {
                    codeInput.requestFocus();
                    sendVerifyCode();
                }
                break;
            case R.id.phone_login:
                // canLogin is set only by the code watcher, so the login button does nothing until
                // a code has been typed while the phone field held 11 characters.
                if (canLogin) {
                    submitLogin();
                }
                break;
            case R.id.login_pravicy:
                // Both agreement links open Permissionh5Activity with a URL built from the current
                // environment's web host plus a fixed path.
                Intent intents = new Intent(activityContext, Permissionh5Activity.class);
                intents.putExtra(Permissionh5Activity.EXTRA_PERMISSION_URL, AppEnvManager.getInstance().getWebHost() + AppConstants.PRIVACY_PATH);
                activityContext.startActivity(intents);
                break;
            case R.id.login_pravicy1:
                Intent intent = new Intent(activityContext, Permissionh5Activity.class);
                intent.putExtra(Permissionh5Activity.EXTRA_PERMISSION_URL, AppEnvManager.getInstance().getWebHost() + AppConstants.LOGON_AGREE_PATH);
                activityContext.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_login);
        // The light status bar flag needs API 23; it turns the status bar icons dark so they show
        // on the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        bizData = new LoginBizData();
        bizData.setCheckNewer("1");
        bizData.setApply("1");
        activityContext = this;
        loginButton = (TextView) findViewById(R.id.phone_login);
        loginButton.setOnClickListener(this);
        // The check area gets two listeners: short taps go to onClick and long presses go to
        // showBuildInfo.
        findViewById(R.id.login_click_check).setOnClickListener(this);
        findViewById(R.id.login_click_check).setOnLongClickListener((view)->{
            return showBuildInfo(view);
        });

        phoneInput = (EditText) findViewById(R.id.login_et_phone);
        codeInput = (EditText) findViewById(R.id.login_et_code);

        sendCodeButton = (TextView) findViewById(R.id.login_sendcode);
        sendCodeButton.setOnClickListener(this);

        agreeCheck = (ImageView) findViewById(R.id.agree);
        agreeCheck.setOnClickListener(this);
        privacyLink = findViewById(R.id.login_pravicy);
        privacyLink.setOnClickListener(this);
        privacyPolicyLink = findViewById(R.id.login_pravicy1);
        privacyPolicyLink.setOnClickListener(this);


        phoneValid = false;
        canLogin = false;
        countdownActive = false;

        phoneClearIcon = findViewById(R.id.login_phone_del);
        phoneClearIcon.setOnClickListener(this);

        codeClearIcon = findViewById(R.id.login_phone_del2);
        codeClearIcon.setOnClickListener(this);

        final TextWatcher phoneTextWindow = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked. At 11 characters the send button looks active unless
                // a countdown is running; any other length greys it and clears phoneValid.
                if (s.length() == 11) {
                    if (!countdownActive) {
                        sendCodeButton.setBackgroundResource(R.drawable.login_sendcode_btnbg_select_shape);
                        sendCodeButton.setTextColor(getResources().getColor(R.color.login_sendcode_text_select_color));
                    }
                    phoneValid = true;
                } else {
                    sendCodeButton.setBackgroundResource(R.drawable.login_sendcode_btnbg_shape);
                    sendCodeButton.setTextColor(getResources().getColor(R.color.login_sendcode_text_color));
                    phoneValid = false;
                }
                // The clear icon tracks whether the field has text; the focus listener below also
                // hides it when focus leaves.
                if (s.length() > 0) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        final TextWatcher codeTextWindow = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // canLogin is recomputed only here, from phoneValid as it stands at this edit.
                if (s.length() > 0&&phoneValid) {
                    loginButton.setBackgroundResource(R.drawable.shape_zhibo_login_select_bg);
                    canLogin = true;
                } else {
                    loginButton.setBackgroundResource(R.drawable.shape_zhibo_login_bg);
                    canLogin = false;
                }
                if (s.length() > 0) {
                    codeClearIcon.setVisibility(View.VISIBLE);
                } else {
                    codeClearIcon.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        phoneInput.addTextChangedListener(phoneTextWindow);
        codeInput.addTextChangedListener(codeTextWindow);

        // Clear icons show only while their field has both focus and text, so the watchers and
        // these focus listeners both set their visibility.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    phoneClearIcon.setVisibility(View.GONE);
                }else{
                    if (phoneInput.getText().length()>0) phoneClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    codeClearIcon.setVisibility(View.GONE);
                }else{
                    if (codeInput.getText().length()>0) codeClearIcon.setVisibility(View.VISIBLE);
                }
            }
        });

        // The update check runs once per creation, after all views are wired.
        UpdateChecker.of(this).checkUpdate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            // Cancelling the Timer stops any pending CountdownTask ticks once the page is
            // destroyed.
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Unregistering happens here, not in onStop, so the subscriber stays registered while the
        // page is stopped; registerIfNotRegistered in onStart avoids registering twice.
        EventBusUtils.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTrack.logPath("登录页");
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTrack.logMessage("登录页");
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerIfNotRegistered(this);
    }

    /**
     * Each countdown uses one instance of this TimerTask. It runs on the Timer thread and moves
     * every UI change onto the main thread.
     */
    class CountdownTask extends TimerTask{
        @Override
        public void run() {
            if (activityContext==null){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // At zero the countdown ends: the button reads as resend, turns active again
                    // and gets its click listener back.
                    if (countdownSeconds == 0) {
                        countdownActive = false;
                        // cancel() resolves to the enclosing CountdownTask, because Runnable has
                        // no such method, and it stops further ticks.
                        cancel();

                        sendCodeButton.setText("重新发送");
                        sendCodeButton.setBackgroundResource(R.drawable.login_sendcode_btnbg_select_shape);
                        sendCodeButton.setTextColor(getResources().getColor(R.color.login_sendcode_text_select_color));
                        sendCodeButton.setOnClickListener(LoginActivity.this);
                    } else {
                        // The current value is shown before the decrement, so the display runs
                        // from 60S down to 1S.
                        String t = "重试 " + countdownSeconds+"S";
                        sendCodeButton.setText(t);
                        countdownSeconds--;
                    }
                }
            });
        }
    }

}

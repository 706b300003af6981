/*
 * Shows the details of one live room, whose id comes from setRoomId, reloading them from
 * getLiveDetail on every resume and every time the fragment is shown. The response switches the
 * screen between two modes that reuse the same value TextViews under different labels. An ended
 * room shows six statistics rows. Any other room shows five info rows with a countdown to the
 * start time. The action button opens LiveActivity for this room, and the back control reports to
 * the presenter through onDone. onDestroy releases the pending request and the countdown timer.
 */
package com.welmenex.zhibo.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseIconFragment;
import com.welmenex.zhibo.bean.LiveListInfoBean;
import com.welmenex.zhibo.listener.TaskCallback;
import com.welmenex.zhibo.module.live.LiveActivity;
import com.welmenex.zhibo.utils.CountdownCallbackTimer;
import com.welmenex.zhibo.utils.CountdownListener;
import com.welmenex.zhibo.utils.DeviceUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.welmenex.zhibo.utils.logs.LogUtils;

import net.client.api.ApiClient;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class LiveinfoFm extends BaseIconFragment implements View.OnClickListener{

    /**
     * Null or empty makes loadLiveInfo return without a request and leaves the current content as
     * it is; it is also the live_room_id passed to LiveActivity.
     */
    private String roomId;
    private ImageView headImage;
    /**
     * Names follow the non-ended mode. When the room has ended, roomIdText shows the real start
     * time, roomNameText the end time, liveTimeText the duration, liveHelperText the view count,
     * timeCountText the thumbs-up count and liveTypeText the follow count.
     */
    private TextView roomIdText, roomNameText, liveTypeText, liveTimeText, timeCountText, liveHelperText, liveButton;
    private LinearLayout infoLayout6;
    /**
     * label6 and its row infoLayout6 are shown only for ended rooms.
     */
    private TextView label1, label2, label3, label4, label5, label6; // 存放标签文字，直播状态不同对应的labels不同
    private CountdownCallbackTimer countDownTimer; // 倒计时器
    private Subscription liveInfoSubscription;

    /**
     * Kept from onAttach and passed to the image loader when a response arrives.
     */
    private Context attachedContext;

    private TaskCallback presenter;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPresenter(TaskCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载直播间信息
     */
    private void loadLiveInfo(String roomId){
        // The return comes before the fields are cleared, so an unset room id keeps whatever was
        // shown before.
        if (TextUtils.isEmpty(roomId)){
            return;
        }
        // 数据初始化
        roomIdText.setText("");
        // Every value field is blanked before the request because each field below is written only
        // when the response has a non-empty value, so values from an earlier load must not remain.
        roomNameText.setText("");
        liveTimeText.setText("");
        liveHelperText.setText("");
        timeCountText.setText("");
        liveTypeText.setText("");
        // Each call replaces liveInfoSubscription with the new request; only the latest one is
        // unsubscribed in onDestroy.
        liveInfoSubscription = ApiClient.getInstance()
                .getLiveDetail(roomId).subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<LiveListInfoBean>() {
                    @Override
                    public void onSuccsess(HttpResultV2<LiveListInfoBean> data) {
                        // When the server reports failure, the fields stay blank from the clearing
                        // above and the button keeps its last state.
                        if (data.isSuccess()){
                            LiveListInfoBean result = data.getData();
                            ImageLoader.loadImage(attachedContext, headImage, result.getRoom_image());
                            if (TextUtils.equals(result.getLive_status(), "has_end")){
                                // The timer is cancelled without calling onFinish. In this mode
                                // timeCountText holds the thumbs-up count, and onFinish would
                                // write the zero countdown text there whenever that count is
                                // empty.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                infoLayout6.setVisibility(View.VISIBLE);
                                // Labels are rewritten on every load because the same six label
                                // views serve both modes.
                                label1.setText("开始时间");
                                label2.setText("结束时间");
                                label3.setText("直播时长");
                                label4.setText("观看人数");
                                label5.setText("点赞人数");
                                label6.setText("新增关注");
                                if (!TextUtils.isEmpty(result.getReal_start_time_str())){
                                    roomIdText.setText(result.getReal_start_time_str());
                                }
                                if (!TextUtils.isEmpty(result.getReal_end_time_str())){
                                    roomNameText.setText(result.getReal_end_time_str());
                                }
                                if (!TextUtils.isEmpty(result.getLive_duration())){
                                    liveTimeText.setText(result.getLive_duration());
                                }
                                if (!TextUtils.isEmpty(result.getView_count())){
                                    liveHelperText.setText(result.getView_count());
                                }
                                if (!TextUtils.isEmpty(result.getThumbs_up_count())){
                                    timeCountText.setText(result.getThumbs_up_count());
                                }
                                if (!TextUtils.isEmpty(result.getAdd_follow_num())){
                                    liveTypeText.setText(result.getAdd_follow_num());
                                }
                            }else {
                                label1.setText("直播ID");
                                label2.setText("直播名称");
                                label3.setText("直播时间");
                                label4.setText("距离开播");
                                label5.setText("直播助理");
                                infoLayout6.setVisibility(View.GONE);
                                // For rooms that have not ended, the room id, name, time range and
                                // assistant fill the first, second, third and fifth rows, and the
                                // countdown fills the fourth.
                                if (!TextUtils.isEmpty(result.getId())){
                                    roomIdText.setText(result.getId());
                                }
                                if (!TextUtils.isEmpty(result.getRoom_name())){
                                    roomNameText.setText(result.getRoom_name());
                                }
                                if (!TextUtils.isEmpty(result.getTime_range())){
                                    liveTimeText.setText(result.getTime_range());
                                }
                                if (!TextUtils.isEmpty(result.getAss_name())){
                                    liveHelperText.setText(result.getAss_name());
                                }
                                // Any earlier countdown is stopped and shown as zero before a new
                                // one starts, so only one timer ever writes to timeCountText.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer.onFinish();
                                    countDownTimer = null;
                                }
                                // left_time is taken as remaining milliseconds from the moment the
                                // response arrives. Each reload starts a new countdown from the
                                // server's latest value.
                                countDownTimer = new CountdownCallbackTimer(result.getLeft_time(), 1000L, new CountdownListener() {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        // A zero tick is handed to onFinish so the display reads
                                        // the fixed zero text.
                                        if (millisUntilFinished == 0) {
                                            onFinish();
                                        } else {
                                            timeCountText.setText(DeviceUtils.formatTime(millisUntilFinished));
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        timeCountText.setText("00:00:00");
                                    }
                                });
                                countDownTimer.start();
                            }
                            // The button rules match the list screen: paused and online get their
                            // own labels, has_end hides the button, and anything else, including
                            // null, gets the debug label.
                            if (TextUtils.equals(result.getLive_status(), "paused")) {
                                liveButton.setVisibility(View.VISIBLE);
                                liveButton.setText("恢复直播");
                            } else if (TextUtils.equals(result.getLive_status(), "has_end")){
                                liveButton.setVisibility(View.GONE);
                            }else if (TextUtils.equals(result.getLive_status(), "online")){
                                liveButton.setVisibility(View.VISIBLE);
                                liveButton.setText("开始直播");
                            } else {
                                liveButton.setVisibility(View.VISIBLE);
                                liveButton.setText("直播调试");
                            }
                        }
                    }

                    @Override
                    public void onFilad(NetException exception) {
                        // A failure only logs; the fields stay blank from the clearing step.
                        LogUtils.d("data:", "data:" + exception.msg);
                    }
                });
    }

    private void initListeners(){
        findViewById(R.id.liveinfo_back).setOnClickListener(this);
    }

    @Override
    protected View createView() {
        // All value and label views are looked up once here and reused by every load. The action
        // button's listener is set here, and the back control's listener is set later in initView.
        View view = LayoutInflater.from(context).inflate(R.layout.fm_liveinfo, null);
        headImage = (ImageView) view.findViewById(R.id.head_image);
        roomIdText = (TextView) view.findViewById(R.id.text_roomid);
        roomNameText = (TextView) view.findViewById(R.id.text_roomname);
        liveTypeText = (TextView) view.findViewById(R.id.text_livetype);
        liveTimeText = (TextView) view.findViewById(R.id.text_livetime);
        timeCountText = (TextView) view.findViewById(R.id.text_timecount);
        liveHelperText = (TextView) view.findViewById(R.id.text_livehelper);

        label1 = (TextView) view.findViewById(R.id.liveinfo_tv1);
        label2 = (TextView) view.findViewById(R.id.liveinfo_tv2);
        label3 = (TextView) view.findViewById(R.id.liveinfo_tv3);
        label4 = (TextView) view.findViewById(R.id.liveinfo_tv4);
        label5 = (TextView) view.findViewById(R.id.liveinfo_tv5);
        label6 = (TextView) view.findViewById(R.id.liveinfo_tv6);

        infoLayout6 = (LinearLayout) view.findViewById(R.id.liveinfo_ll6);

        liveButton = (TextView) view.findViewById(R.id.liveinfo_btn);
        liveButton.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initView() {
        initListeners();
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        attachedContext = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.liveinfo_back:
                presenter.onDone();
                break;
            case R.id.liveinfo_btn:
                // Only the room id carries a value; the source and track extras are always empty
                // strings.
                Intent intent1 = new Intent(getLifecycleActivity(), LiveActivity.class);
                intent1.putExtra("sourcePath",  "");
                intent1.putExtra("sourceSubPath",  "");
                intent1.putExtra("track_id", "");
                intent1.putExtra("live_room_id", roomId);
                intent1.putExtra("live_room_track_id", "");
                startActivity(intent1);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (liveInfoSubscription != null) {
            liveInfoSubscription.unsubscribe();
            liveInfoSubscription = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadLiveInfo(roomId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLiveInfo(roomId);
    }

}

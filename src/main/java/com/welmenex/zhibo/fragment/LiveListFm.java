/*
 * Shows a pull-to-refresh list of live rooms fetched from the API, with one action button per row
 * whose label and colours depend on the room's live status, and a start countdown on the first row
 * only. requestLiveList fetches on an IO thread and delivers on the main thread. It then refills
 * liveList in place and notifies the adapter. The loading flag stops onResume, onHiddenChanged and
 * onRefresh from starting a second request while one is pending. Button clicks go to the presenter
 * given through setPresenter. onDestroy releases the pending request and the single countdown
 * timer.
 */
package com.welmenex.zhibo.fragment;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.adapter.SimpleAdapter;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseIconFragment;
import com.welmenex.zhibo.bean.LiveListBean;
import com.welmenex.zhibo.bean.LiveListInfoBean;
import com.welmenex.zhibo.listener.TaskCallback;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.SwipeToLoadLayout;
import com.welmenex.zhibo.recyclerview.swipetoloadlayout.OnRefreshListener;
import com.welmenex.zhibo.utils.CountdownCallbackTimer;
import com.welmenex.zhibo.utils.CountdownListener;
import com.welmenex.zhibo.utils.DeviceUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.glide.ImageLoader;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.util.ArrayList;

import net.client.api.ApiClient;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class LiveListFm extends BaseIconFragment implements OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeLayout;
    private LinearLayout noDataLayout;

    private TaskCallback presenter;
    private SimpleAdapter adapter;
    /**
     * The adapter is built over this list object, so requestLiveList refreshes it with clear and
     * addAll and then notifies the adapter, rather than assigning a new list.
     */
    private ArrayList<LiveListInfoBean> liveList = new ArrayList<>();
    /**
     * Set true when a request starts and false in both the success and failure callbacks, so a
     * failed request does not block later refreshes.
     */
    private boolean loading = false; // 防止重复请求
    private CountdownCallbackTimer countDownTimer; // 倒计时器
    /**
     * The first-row bean whose countdown is running. It is compared by reference when position 0
     * is bound again.
     */
    private LiveListInfoBean countdownBean;
    /**
     * elapsedRealtime deadline for countdownBean, computed once when that bean first binds. For
     * example, left_time 60000 bound at 1000 gives 61000; rebinding the same bean at 21000 starts
     * a 40000 ms timer, not a fresh 60000.
     */
    private long countdownEnd;
    /**
     * Overwritten by each request and unsubscribed in onDestroy so a late response cannot touch
     * destroyed views.
     */
    private Subscription listSubscription;

    private void requestLiveList() {
        loading = true;
        // subscribeOn moves the network call off the main thread. observeOn brings both callbacks
        // back to the main thread, where they touch views and the adapter's list.
        listSubscription = ApiClient.getInstance().getLiveRoomList()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<LiveListBean>() {
                    @Override
                    public void onSuccsess(HttpResultV2<LiveListBean> data) {
                        LogUtils.d("data:", "data:" + data);
                        // Both callbacks clear loading and stop the refresh spinner; otherwise the
                        // swipe indicator would keep spinning and no further request could start.
                        loading = false;
                        swipeLayout.setRefreshing(false);
                        // When the server reports failure, the current list stays as it is and
                        // only the server message is shown.
                        if (data.isSuccess()) {
                            // Clearing first means the list holds only the latest response; an
                            // empty info list leaves the screen with no rows.
                            liveList.clear();
                            liveList.addAll(data.getData().getInfo());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(data.getRet_msg());
                        }
                    }

                    @Override
                    public void onFilad(NetException exception) {
                        loading = false;
                        swipeLayout.setRefreshing(false);
                        LogUtils.d("data:", "data:" + exception.msg);
                    }
                });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        noDataLayout = (LinearLayout) findViewById(R.id.livelist_ll_nodata);
        // Only pull-to-refresh is enabled. All rooms come back in one response, so there is no
        // load-more paging.
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        adapter = new SimpleAdapter<LiveListInfoBean>(R.layout.item_live_list, liveList) {
            @Override
            public void k(@NonNull ViewHolder holder, @NonNull final LiveListInfoBean bean, int position) {
                RelativeLayout rootLayout = (RelativeLayout) holder.e(R.id.livelist_item_rootview);
                final TextView button = (TextView) holder.e(R.id.livelist_item_btn);
                ImageView pic = (ImageView) holder.e(R.id.livelist_item_pic);
                final TextView title = (TextView) holder.e(R.id.livelist_item_title);
                final TextView time = (TextView) holder.e(R.id.livelist_item_time);
                final TextView curTime = (TextView) holder.e(R.id.livelist_item_cur_time);

                title.setText(bean.getRoom_name());
                time.setText(bean.getStart_time_str());
                com.welmenex.zhibo.utils.glide.ImageLoader.loadImage(a, pic, bean.getRoom_image());
                // TextUtils.equals accepts null, so a missing status, like any status other than
                // paused, has_end or online, falls through to the last branch and gets the debug
                // label with the pink style.
                if (TextUtils.equals(bean.getLive_status(), "paused")) {
                    button.setVisibility(View.VISIBLE);
                    button.setText("恢复直播");
                    button.setBackgroundResource(R.drawable.shape_livelist_btn_gray_bg);
                    button.setTextColor(LiveListFm.this.getContext().getResources().getColor(R.color.livelist_btn_tv_black));
                } else if (TextUtils.equals(bean.getLive_status(), "has_end")) {
                    // Ended rooms get no action button, so clicks never happen for them.
                    button.setVisibility(View.GONE);
                } else if (TextUtils.equals(bean.getLive_status(), "online")) {
                    button.setVisibility(View.VISIBLE);
                    button.setText("开始直播");
                    button.setBackgroundResource(R.drawable.shape_livelist_btn_bg);
                    button.setTextColor(LiveListFm.this.getContext().getResources().getColor(R.color.white));
                } else {
                    button.setVisibility(View.VISIBLE);
                    button.setText("直播调试");
                    button.setBackgroundResource(R.drawable.shape_livelist_btn_pink_bg);
                    button.setTextColor(LiveListFm.this.getContext().getResources().getColor(R.color.livelist_btn_tv_red));
                }
                // Every button, whatever its label, passes the room id to the presenter's
                // onRoomSelected. setPresenter must have been called before a click.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onRoomSelected(bean.getId());
                    }
                });
                // Only the first row shows a countdown, and only one timer exists. Binding
                // position 0 again cancels the previous timer and sets its text to zero before a
                // new timer starts from the time still left since this row's data first arrived.
                if (position == 0) {
                    curTime.setVisibility(View.VISIBLE);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        countDownTimer = null;
                    }
                    // A different bean object at position 0 gets a new deadline from its
                    // left_time. The same object keeps its earlier deadline, so scrolling does not
                    // reset the countdown.
                    if (bean != countdownBean) {
                        countdownBean = bean;
                        countdownEnd = SystemClock.elapsedRealtime() + bean.getLeft_time();
                    }
                    // Math.max clamps a deadline that has already passed to 0, so a row bound
                    // after its start time gets a zero-length timer instead of a negative
                    // duration.
                    countDownTimer = new CountdownCallbackTimer(Math.max(0L, countdownEnd - SystemClock.elapsedRealtime()), 1000L, new CountdownListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // A tick reporting zero is routed to onFinish so the text shows the
                            // all-zero form rather than a formatted zero.
                            if (millisUntilFinished == 0) {
                                onFinish();
                            } else {
                                curTime.setText("距离开播：" + DeviceUtils.formatTime(millisUntilFinished));
                            }
                        }

                        @Override
                        public void onFinish() {
                            curTime.setText("距离开播：00:00:00");
                        }
                    });
                    countDownTimer.start();
                } else {
                    // Row views are reused by RecyclerView, so other positions must hide the
                    // countdown explicitly or a recycled first-row view would still show it.
                    curTime.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createView() {
        // Inflated without a parent; the base fragment decides where the returned view is
        // attached.
        return LayoutInflater.from(context).inflate(R.layout.fm_livelist, null);
    }

    @Override
    protected void initView() {
        initViews();
    }


    public void setPresenter(TaskCallback presenter) {
        this.presenter = presenter;
    }

    /**
     * The subscription is released first so no callback runs on torn-down views. The timer is
     * cancelled, and onFinish is called to leave the countdown text at zero.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listSubscription != null) {
            listSubscription.unsubscribe();
            listSubscription = null;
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
            if (!loading) {
                requestLiveList();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!loading) {
            requestLiveList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!loading) {
            requestLiveList();
        }
    }
}

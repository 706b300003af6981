/*
 * Fetches the online user list of a live session and shows it in a full-screen bottom dialog. The
 * request runs on the io scheduler and its result is handled on the Android main thread. Each
 * non-null group becomes a header, its members (only the first expanded), a footer holding the
 * folded members when there are any, and a divider. All are added to one flat list that the
 * adapter reads directly. An empty or missing result closes the dialog, any other result opens it,
 * and `dismiss` cancels a pending request.
 */
package com.welmenex.zhibo.module.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.IntPair;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import net.client.api.ApiClient;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.liveuserlist.LiveUserDataBean;
import com.welmenex.zhibo.bean.liveuserlist.UserOnlineBean;
import com.welmenex.zhibo.bean.liveuserlist.UserOnlineListBean;
import com.welmenex.zhibo.databinding.LayoutUserlistDialogBinding;
import com.welmenex.zhibo.module.live.adapter.UserDialogAdapter;
import com.welmenex.zhibo.module.live.adapter.item.UserListItem;
import com.welmenex.zhibo.module.live.adapter.item.UserHeaderItem;
import com.welmenex.zhibo.module.live.adapter.item.UserMemberItem;
import com.welmenex.zhibo.module.live.adapter.item.UserDividerItem;
import com.welmenex.zhibo.module.live.adapter.item.UserFooterItem;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.BaseDialog;
import com.welmenex.zhibo.utils.BeanConverter;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.logs.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class UserListDialog extends BaseDialog {

    private final UserDialogAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * the adapter is then notified.
     */
    private final List<UserListItem> items = new ArrayList<>();
    private Subscription refreshSubscription;

    public UserListDialog(@NonNull Activity activity) {
        super(activity, R.style.plum_fullsreen_dialog_buttom);

        LayoutUserlistDialogBinding binding = LayoutUserlistDialogBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        initWindow(activity.getWindowManager(), activity.getWindow(), null, null);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        adapter = new UserDialogAdapter(activity, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        AppHelper.setDialogFullScreen(this, activity);
    }

    /**
     * Failures only toast and log; the dialog stays as it was. A reply that is null or not
     * successful also only toasts.
     */
    private void loadOnlineCount(String liveId, String token) {
        refreshSubscription = ApiClient.getService().getLiveUserList(liveId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<UserOnlineBean>() {
                    @Override
                    public void onFilad(NetException e) {
                        ToastUtils.showToast("获取在线人数异常");
                        LogUtils.logException(e);
                    }

                    @Override
                    public void onSuccsess(HttpResultV2<UserOnlineBean> result) {
                        if (result == null || !result.isSuccess()) {
                            ToastUtils.showToast("获取在线人数失败");
                            return;
                        }

                        onOnlineCountLoaded(result.getData());
                    }
                });
    }

    /**
     * The index counts only non-null users, so the first non-null user stays expanded. Every later
     * user is folded and also collected for the footer. With three users: member 0 expanded, then
     * members 1 and 2 folded, and the footer holds [1, 2].
     */
    private void addUserItem(List<UserMemberItem> userList, IntPair<LiveUserDataBean> indexed) {
        int index = indexed.getFirst();
        UserMemberItem userItem = UserMemberItem.from(indexed.getSecond());
        items.add(userItem);
        if (index == 0) {
            userItem.setFolded(false);
        } else {
            userItem.setFolded(true);
            userList.add(userItem);
        }
    }

    /**
     * The header is always added. A group with a null or empty list stops there with no divider,
     * while a group with a single user gets header, member and divider but no footer.
     */
    private void buildItems(UserOnlineListBean bean) {
        UserHeaderItem headerItem = new UserHeaderItem();
        headerItem.setStatus(bean.getStatus());
        headerItem.setUser_id(bean.getUser_id());
        headerItem.setNickname(bean.getNickname());
        items.add(headerItem);

        if (CollectionUtils.isNullOrEmpty(bean.getList())) {
            return;
        }

        List<UserMemberItem> userList = new ArrayList<>();
        Stream.ofNullable(bean.getList())
                .filter(BeanConverter::isNotNull)
                .indexed()
                .forEach(indexed -> {
                    addUserItem(userList, indexed);
                });

        if (userList.size() > 0) {
            UserFooterItem footerItem = new UserFooterItem();
            items.add(footerItem);
            footerItem.setExpanded(false);
            footerItem.setUsers(userList);
        }

        items.add(new UserDividerItem());
    }

    /**
     * A null bean or empty data closes the dialog if it is open; otherwise the items are rebuilt
     * and the dialog opens if it is not showing.
     */
    private void onOnlineCountLoaded(UserOnlineBean bean) {
        if (bean == null || CollectionUtils.isNullOrEmpty(bean.getData())) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }

        bindItems(bean.getData());
        Optional.ofNullable(adapter).ifPresent(RecyclerView.Adapter::notifyDataSetChanged);

        if(!isShowing()){
            show();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void bindItems(@NonNull List<UserOnlineListBean> data) {
        items.clear();
        Stream.of(data).filter(BeanConverter::isNotNull).forEach(this::buildItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * A refresh still on its way is dropped, so it neither retains nor reopens the dialog.
     */
    @Override
    public void dismiss() {
        // Null until `refresh` has been called once.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
        super.dismiss();
    }

    /**
     * Calls can repeat; each reply rebuilds the whole list.
     */
    public void refresh(String liveId, String token) {
        loadOnlineCount(liveId, token);
    }
}

/*
 * Renders live-room chat messages in one row layout that holds four containers, and each message's
 * aligment() shows exactly one of them. LEFT and EXPLAIN rows are built by setTextData, which puts
 * level icons as image spans over leading spaces and colors the nickname. RIGHT and CENTER rows
 * are built from HTML, with the user text escaped. Tapping a LEFT row runs a chain:
 * getUserForBidInfo queries the user's mute state, showCloseDIalog asks for confirmation, and
 * getUserForBidMsg sends the mute or unmute request. The roomId field is shared by that chain and
 * can be replaced through setRoomId.
 */
package com.welmenex.zhibo.module.live.im;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.CommonDialogBean;
import com.welmenex.zhibo.bean.ForbidInfoBean;
import com.welmenex.zhibo.dialog.CommonDialog;
import com.welmenex.zhibo.module.product.adapter.AdvancedAdapter;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.List;

import net.client.api.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatMessageAdapter extends AdvancedAdapter<ChatMessageAdapter.Holder, TextChatMsg> {

    private Context mContext;
    private List<TextChatMsg> textChatMsgList;
    private View.OnClickListener itemClick;
    private String roomId;
    /**
     * 昵称颜色，按位置循环使用
     */
    private String[] colors = {"#FFDAA3", "#FFDAA3", "#FFDAA3", "#FFDAA3"};


    public ChatMessageAdapter(Context context, String roomId, List<TextChatMsg> textChatMsgList, View.OnClickListener itemClick) {
        this.textChatMsgList = textChatMsgList;
        this.mContext = context;
        this.itemClick = itemClick;
        this.roomId = roomId;
    }

    /**
     * Each known level value adds three spaces to headName. The first space is later replaced by
     * that level's icon, and the other two act as padding. Unknown or empty level values add
     * neither an icon nor spaces.
     */
    private void setTextData(TextView tv, TextChatMsg textChatMsg, String color, String content) {
        String headName = "";
        int chopHandsLevel = 0; //剁手等级图标
        int fansLevel = 0;  //粉丝等级图标
        if (!TextUtils.isEmpty(textChatMsg.getChopHandsLevel())) {
            switch (textChatMsg.getChopHandsLevel()) {
                case "1":
                    chopHandsLevel = R.mipmap.ic_live_user_buylive1;
                    headName += "   ";
                    break;
                case "2":
                    chopHandsLevel = R.mipmap.ic_live_user_buylive2;
                    headName += "   ";
                    break;
                case "3":
                    chopHandsLevel = R.mipmap.ic_live_user_buylive3;
                    headName += "   ";
                    break;
            }
        }
        if (!TextUtils.isEmpty(textChatMsg.getFansLevel())) {
            switch (textChatMsg.getFansLevel()) {
                case "1":
                    fansLevel = R.mipmap.ic_live_user_fanslevel1;
                    headName += "   ";
                    break;
                case "2":
                    fansLevel = R.mipmap.ic_live_user_fanslevel2;
                    headName += "   ";
                    break;
                case "3":
                    fansLevel = R.mipmap.ic_live_user_fanslevel3;
                    headName += "   ";
                    break;
                case "4":
                    fansLevel = R.mipmap.ic_live_user_fanslevel4;
                    headName += "   ";
                    break;
            }
        }

        // Worked example: chop level "2", fans level "3" and name "Tom" give headName of six
        // spaces, so prefixLength is 6. fullContent becomes six spaces + "Tom" + two spaces + the
        // message, and the color span covers 6 to 9.
        int prefixLength = headName.length();
        String fullContent = headName + content + "  " + textChatMsg.getMsg();
        SpannableString ss = new SpannableString(fullContent);
        // The span length is measured from getName(), not from content. The two agree because both
        // callers pass getName() as content. For an empty name, start equals end and no text is
        // colored.
        int nickLength = prefixLength + (TextUtils.isEmpty(textChatMsg.getName()) ? 0 : textChatMsg.getName().length());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), prefixLength, nickLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        if (chopHandsLevel != 0) {
            //设置前缀剁手等级图标
            ss.setSpan(new ImageSpan(mContext, chopHandsLevel, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (fansLevel != 0) {
            ImageSpan fansImageSpan = new ImageSpan(mContext, fansLevel, DynamicDrawableSpan.ALIGN_BOTTOM);
            // When the chop-hands icon is present it owns characters 0 to 2, so the fans icon
            // moves to index 3, the first space of its own group. Without it, the fans icon takes
            // index 0.
            if (chopHandsLevel != 0) {
                //设置前缀粉丝等级图标
                ss.setSpan(fansImageSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //设置前缀粉丝等级图标
                ss.setSpan(fansImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tv.setText(ss);
    }

    /**
     * 显示禁言/解除禁言确认弹窗
     *
     * @param roomId    直播间ID
     * @param userId    被禁言用户 ID
     * @param name      被禁言用户昵称
     * @param isForbidden 是否已被禁言
     */
    private void showCloseDIalog(Context context, final String roomId, final String userId, String name, boolean isForbidden) {
        // A user who is already muted is offered unmute, which sends "2". Anyone else is offered
        // mute, which sends "1". Cancel does nothing in both cases.
        if (isForbidden) {
            CommonDialogBean bean = new CommonDialogBean("2", "解除禁言用户", "确定解除禁言用户【" + name + "】？", "确定", "取消");
            CommonDialog.CommonDialogListener listenr = new CommonDialog.CommonDialogListener() {
                @Override
                public void confirm() {
                    getUserForBidMsg(roomId, userId, "2");//解除禁言
                }

                @Override
                public void cancel() {

                }
            };
            new CommonDialog(context, bean, true, listenr).show();
        } else {
            CommonDialogBean bean = new CommonDialogBean("2", "禁言用户", "确定禁言用户【" + name + "】？", "确定", "取消");
            CommonDialog.CommonDialogListener listenr = new CommonDialog.CommonDialogListener() {
                @Override
                public void confirm() {
                    getUserForBidMsg(roomId, userId, "1");//禁言
                }

                @Override
                public void cancel() {

                }
            };
            new CommonDialog(context, bean, true, listenr).show();
        }

    }

    /**
     * 查询用户是否被禁言
     *
     * @param roomId  直播间ID
     * @param userId    被查询禁言用户 ID
     * @param name      被禁言用户昵称
     */
    public void getUserForBidInfo(final String roomId, final String userId, final String name) {
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // dialog is shown from the UI thread. The dialog opens only when the response reports
        // success. A failed request is silently ignored.
        ApiClient.getInstance().getUserForbidInfo(roomId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<ForbidInfoBean>() {
                    @Override
                    public void onSuccsess(HttpResultV2<ForbidInfoBean> httpResult) {
                        if (httpResult.isSuccess()) {
                            // The dialog uses mContext, the adapter's context, and not the clicked
                            // view's context.
                            showCloseDIalog(mContext, roomId, userId, name, httpResult.getData().isForbid());
                        }
                    }

                    @Override
                    public void onFilad(NetException ex) {

                    }
                });
    }

    /**
     * 禁言或解除禁言用户
     *
     * @param roomId    直播间ID
     * @param userId    被禁言用户 ID
     * @param isForbid  操作类型："1" 禁言，"2" 解除禁言
     */
    public void getUserForBidMsg(String roomId, String userId, final String isForbid) {
        // Success and failure each give feedback as a toast.
        ApiClient.getInstance().forbidMessage(roomId, userId, isForbid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubV2<String>() {
                    @Override
                    public void onSuccsess(HttpResultV2<String> httpResult) {
                        if (httpResult.isSuccess()) {
                            ToastUtils.showToast("操作成功");
                        } else {
                            ToastUtils.showToast("操作失败");
                        }
                    }

                    @Override
                    public void onFilad(NetException ex) {
                        ToastUtils.showToast("操作失败");
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout. onBindAdvanceViewHolder chooses which container is
        // visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rtcroom_chatview_item, null, false);
        return new Holder(view);
    }


    /**
     * The LEFT row's click listener reads this field when the click happens, so rows that are
     * already bound also use the new id.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onBindAdvanceViewHolder(ChatMessageAdapter.Holder holder, final int position) {

        final TextChatMsg textChatMsg = textChatMsgList.get(position);
        // A null entry returns before any view is touched, so the holder keeps whatever it showed
        // from its previous bind.
        if (textChatMsg == null) {
            return;
        }
        // The color cycles with the position, for example position 5 gives index 5 % 4 = 1.
        String color = colors[position % colors.length];
        String content;
        //显示和隐藏以及显示的文字由数据源的TextChatMsg.Aligment控制
        if (textChatMsg.aligment() == TextChatMsg.Aligment.LEFT) {
            holder.ll_left.setVisibility(View.VISIBLE);
            holder.ll_center.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.GONE);
            holder.ll_explain.setVisibility(View.GONE);
            setTextData(holder.tv_left, textChatMsg, color, textChatMsg.getName());
            // Clicking the row starts the mute flow for this message's user, through a
            // ClickListenerWrapper.
            holder.ll_left.setOnClickListener(new ClickListenerWrapper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUserForBidInfo(roomId, textChatMsg.getUserid(), textChatMsg.getName());
                }
            }));
        } else if (textChatMsg.aligment() == TextChatMsg.Aligment.RIGHT) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_center.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.ll_explain.setVisibility(View.GONE);
            // A name longer than two characters is cut to its first three characters plus "...",
            // so "Alice" becomes "Ali..." and a three-character name such as "Bob" becomes
            // "Bob...". Shorter names stay as they are.
            String name = !TextUtils.isEmpty(textChatMsg.getName()) && textChatMsg.getName().length() > 2 ? textChatMsg.getName().substring(0, 3) + "..." : textChatMsg.getName();
            // htmlEncode escapes the name and message text, so markup typed by users shows as
            // literal text and only the font tag built here is interpreted. String.valueOf turns a
            // null value into the text "null".
            content = "<font color=\"" + color + "\">" + TextUtils.htmlEncode(String.valueOf(name)) + "</font>  " + TextUtils.htmlEncode(String.valueOf(textChatMsg.getMsg()));
            holder.tv_right.setText(Html.fromHtml(content));
        } else if (textChatMsg.aligment() == TextChatMsg.Aligment.CENTER) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_center.setVisibility(View.VISIBLE);
            holder.ll_right.setVisibility(View.GONE);
            holder.ll_explain.setVisibility(View.GONE);
            // CENTER rows use fixed colors instead of the cycled palette: #FF7171 for the name and
            // #FFDAA3 for the message.
            content = "<font color=\"#FF7171\">" + TextUtils.htmlEncode(String.valueOf(textChatMsg.getName())) + "</font>  <font color=\"#FFDAA3\">" + TextUtils.htmlEncode(String.valueOf(textChatMsg.getMsg())) + "</font>";
            holder.tv_center.setText(Html.fromHtml(content));
        } else if (textChatMsg.aligment() == TextChatMsg.Aligment.EXPLAIN) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_center.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.GONE);
            holder.ll_explain.setVisibility(View.VISIBLE);
            setTextData(holder.tv_explain, textChatMsg, color, textChatMsg.getName());
            ImageLoader.loadRounded(mContext, holder.iv_explain, 4, textChatMsg.getProductImgUrl());
            // The user id is stored as the tag of the row view that is handed to itemClick. Every
            // EXPLAIN row shares that one listener.
            holder.ll_explain.setTag(textChatMsg.getUserid());
            holder.ll_explain.setOnClickListener(itemClick);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items before it are inserted or
        // removed.
        return position;
    }

    /**
     * Looks up the four row containers and their text and image views once for each holder, so
     * binding only toggles visibility and sets content.
     */
    class Holder extends AdvancedAdapter.ViewHolder {
        LinearLayout ll_left;
        LinearLayout ll_center;
        LinearLayout ll_right;
        LinearLayout ll_explain;
        TextView tv_left;
        TextView tv_center;
        TextView tv_right;
        TextView tv_right_btn;
        TextView tv_explain;
        ImageView iv_explain;

        public Holder(View itemView) {
            super(itemView);

            ll_left = itemView.findViewById(R.id.chatroom_chat_left_ll);
            ll_center = itemView.findViewById(R.id.chatroom_chat_center_ll);
            ll_right = itemView.findViewById(R.id.chatroom_chat_right_ll);
            ll_explain = itemView.findViewById(R.id.chatroom_chat_explain_ll);

            tv_left = itemView.findViewById(R.id.rtc_room_chat_msg_msg_tv_left);
            tv_center = itemView.findViewById(R.id.rtc_room_chat_msg_msg_tv_center);
            tv_right = itemView.findViewById(R.id.rtc_room_chat_msg_msg_tv_right);
            tv_right_btn = itemView.findViewById(R.id.rtc_room_chat_msg_msg_btn);
            tv_explain = itemView.findViewById(R.id.rtc_room_chat_msg_msg_tv_explain);
            iv_explain = itemView.findViewById(R.id.rtc_room_chat_msg_msg_iv_explain);
        }

        @Override
        public int getAdpPosition() {
            // Subtracts getmHeaderViews() from getAdapterPosition(). For example, adapter position
            // 5 with a value of 2 gives 3.
            return getAdapterPosition() - getmHeaderViews();
        }
    }
}

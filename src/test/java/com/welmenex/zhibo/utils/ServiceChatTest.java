/*
 * Exercises the customer-service bridges and the Unicorn SDK event handlers.
 * android_customeService opens a chat with a ConsultSource built from group_id and model_id.
 * android_customerServiceMessage reports the unread count through a javascript callback.
 * android_goWeChatService sends a WXOpenCustomerServiceChat request. The second test takes
 * handlers from Unicorn's options by index and drives them, with a plain activity as the chat
 * screen.
 */
package com.welmenex.zhibo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.RequestStaffEntry;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.UserBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.Backend;

/** Customer service (the Qiyu stand-in): the chat the page opens, the staff-request and keep-conversation events, unread count. */
@RunWith(RobolectricTestRunner.class)
public class ServiceChatTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void pageOpensChatForSignedInUser_badGroupOpensNothing_noUnreadNoCallback() throws Exception {
        UserBean user = backend.signIn("13800000005", "1");
        H5Bridges page = H5Bridges.open(backend, "/h5/help.html");
        // Both ids arrive as strings and are parsed to longs: group_id 12 becomes groupId and
        // model_id 34 becomes faqGroupId.
        page.post("android_customeService", "{\"group_id\":\"12\",\"model_id\":\"34\"}");
        ConsultSource source = Unicorn.getOpenedSource();
        assertEquals("开店宝客服", Unicorn.getOpenedTitle());
        assertEquals("开店宝客服", source.sourceTitle);
        assertFalse(source.robotFirst);
        assertEquals(12L, source.groupId);
        assertEquals(34L, source.faqGroupId);
        // The chat is tied to the signed-in user through userId in the user info.
        assertEquals(user.getUser_id(), Unicorn.getUserInfo().userId);

        page.post("android_customeService", "{\"group_id\":\"abc\",\"model_id\":\"34\"}");
        // A group_id that is not a number opens no new chat, so the last opened source is still
        // the same object.
        assertSame(source, Unicorn.getOpenedSource());

        // 未读数为 0 时不回调页面
        String before = page.lastUrl();
        page.post("android_customerServiceMessage", "{\"call_back_func\":\"unread\"}");
        assertEquals(before, page.lastUrl());
        // with two unread, the page hears the count; opening the chat again reads them
        Unicorn.receiveStaffMessage();
        Unicorn.receiveStaffMessage();
        page.post("android_customerServiceMessage", "{\"call_back_func\":\"unread\"}");
        // Two staff messages give the count 2, passed to the named function as a quoted string.
        assertEquals("javascript:unread(\"2\")", page.lastUrl());
        page.post("android_customeService", "{\"group_id\":\"12\",\"model_id\":\"34\"}");

        // 微信客服
        WXAPIFactory.installed = true;
        // The flag is true only for this post, and the request is taken off the static list
        // afterwards, because this class has no hook that resets WXAPIFactory.
        page.post("android_goWeChatService", "{\"url\":\"https://kf.example/kf1\"}");
        WXAPIFactory.installed = false;
        BaseReq req = WXAPIFactory.requests.remove(WXAPIFactory.requests.size() - 1);
        assertEquals("https://kf.example/kf1", ((WXOpenCustomerServiceChat.Req) req).url);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void staffRequestIsHumanOnly_keepConversationAsksAndTellsStaff() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RequestStaffEntry entry = new RequestStaffEntry();
        List<Object> confirmed = new ArrayList<>();
        // In the SDK event factory, index 0 is the staff-request handler and index 3 the
        // keep-conversation handler.
        UnicornEventBase<RequestStaffEntry> staff = Unicorn.getOptions().sdkEvents.eventProcessFactory.eventOf(0);
        // Without an activity the handler confirms nothing. With one, it marks the entry
        // human-only and passes that same entry on.
        staff.onEvent(entry, null, confirmed::add);
        assertTrue(confirmed.isEmpty());
        staff.onEvent(entry, chat, confirmed::add);
        assertTrue(entry.isHumanOnly());
        assertSame(entry, confirmed.get(0));

        UnicornEventBase<String> keep = Unicorn.getOptions().sdkEvents.eventProcessFactory.eventOf(3);
        keep.onEvent("", chat, result -> {
        });
        // The keep-conversation handler shows a confirm dialog. Confirming sends a message
        // containing the expected phrase and finishes the chat activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("需要保持对话吗?", ((TextView) dialog.findViewById(R.id.message_dialog_title)).getText().toString());
        dialog.findViewById(R.id.message_dialog_btn_confirm).performClick();
        List<IMMessage> sent = MessageService.getSentMessages();
        assertTrue(sent.get(sent.size() - 1).getContent().contains("继续保留10分钟"));
        assertTrue(chat.isFinishing());
    }
}

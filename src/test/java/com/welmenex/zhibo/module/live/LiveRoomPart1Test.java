package com.welmenex.zhibo.module.live;

import static com.welmenex.zhibo.H5Bridges.idle;
import static com.welmenex.zhibo.H5Bridges.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.welmenex.zhibo.R;

import net.client.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Backend;
import stub.server.LiveRoutes;

/**
 * The live room: LiveActivity started with the extras LiveinfoFm's start button sends,
 * against the stand-in server, the pusher stand-in and the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPart1Test {
    /**
     * The IM group the room joins; incoming test messages are delivered to this id, and the
     * anchor's membership is checked in it.
     */
    private static final String GROUP = "group_R1";

    @Rule
    public Backend backend = new Backend();
    private LiveRoutes.Room room;
    /**
     * Kept so tearDown can destroy the activity; a test that destroys it itself and opens nothing
     * afterwards sets it to null.
     */
    private ActivityController<LiveActivity> controller;
    private LiveActivity activity;

    @Before
    public void setUp() {
        TIMManager.reset();
        backend.signIn("13800000001", "0");
        room = backend.server.live.addRoom("R1", "周末专场");
        // The spaces around the URL are what goingLivePushesTrimmedUrlAndSetsStatusStart expects
        // to see removed before the push starts.
        room.pushUrl = "  rtmp://push/R1 ";
        room.anchorId = "anchor1";
        room.anchorName = "主播";
        room.viewCount = 100;
        // The online count is a string; an empty value hides the online row, as
        // emptyRoomExtrasStayHidden checks.
        room.onlineUserCount = "5";
        // Camera, storage and audio are granted up front so the activity's start-up is not held at
        // a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // stops the activity's timers and leaves the IM group
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Starts the room with the extras LiveinfoFm's start button sends and waits for the room info. */
    private void open() {
        launch("R1");
        // the shelf list loads beside room info, and the shelf button opens nothing before it arrives
        idle(() -> view(R.id.live_title_all).getVisibility() == View.VISIBLE
                && ReflectionHelpers.getField(activity, "shelvesProductList") != null);
    }

    /**
     * Most extras are sent empty; only live_room_id varies, which lets a test open either R1 or a
     * room the server does not know.
     */
    private void launch(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra("sourcePath", "");
        intent.putExtra("sourceSubPath", "");
        intent.putExtra("track_id", "");
        intent.putExtra("live_room_id", roomId);
        intent.putExtra("live_room_track_id", "");
        // setup() runs create, start and resume, so the room-info request has begun by the time
        // the helper returns.
        controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the room and waits for the IM chat to be joined. */
    private void openJoined() {
        open();
        // The chat list becoming visible is the signal that IM login and the group join have
        // finished.
        idle(() -> activity.findViewById(R.id.chat_list_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Moves the main looper's clock forward by ms, running any timers and delayed posts that fall
     * due in that time.
     */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> statuses() {
        return backend.server.live.statusRequests("R1");
    }

    /** The room's live status as room info reads it back. */
    private static String liveStatus() {
        // Reads through the app's own API client, blocking on the first emission, so the result
        // reflects what the server stored after a status request.
        return ApiClient.getService().getLiveRoomInfo("R1", "").toBlocking().first().getData().getOriginalLiveStatus();
    }

    /**
     * Fails the test unless the latest dialog exists and is showing, so callers can use the result
     * directly.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message_dialog_content)).getText().toString();
    }

    /** Taps the dialog button that shows this label. */
    private static void tap(Dialog dialog, String label) {
        // Both button ids are tried and the one whose text matches is clicked, because tests name
        // buttons by their label and either id may carry it.
        for (int id : new int[]{R.id.message_dialog_btn_confirm, R.id.message_dialog_btn_close}) {
            TextView button = dialog.findViewById(id);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        // Reached only when neither button shows the label.
        fail("no button " + label);
    }

    /** A custom message (a platform cmdType JSON or a CommonJson) the IM service delivers to the room's group. */
    private void message(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes(StandardCharsets.UTF_8));
        // The JSON travels as UTF-8 bytes in a custom element from sender u1 named Tom; idling the
        // main looper afterwards lets the activity handle it before views are read.
        TIMManager.getInstance().deliverGroupMessage(GROUP, "u1", "Tom", "", elem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text message Tom sends to the room's group. */
    private static void sendText(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMManager.getInstance().deliverGroupMessage(GROUP, "u1", "Tom", "", elem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a LEFT chat row, after laying the list out. */
    private String rowText(int position) {
        RecyclerView list = (RecyclerView) view(R.id.chat_list_view);
        // Measures and lays out the list at a fixed 1080 by 5000 so the RecyclerView creates its
        // child views; before layout, getChildAt finds no rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.rtc_room_chat_msg_msg_tv_left)).getText().toString();
    }

    private int chatRows() {
        // Counts adapter items rather than laid-out children, so rows that would not fit on screen
        // are counted too.
        return ((RecyclerView) view(R.id.chat_list_view)).getAdapter().getItemCount();
    }

    // ---- open the room ----

    @Test
    public void roomInfoBindsTitleAndCounters() {
        room.position = "杭州";
        // The two audience users are bound as one name row, joined with & in the order they were
        // added.
        room.addUser("Ann", "");
        room.addUser("Bob", "");
        open();
        assertEquals("周末专场", text(R.id.live_title));
        assertEquals("杭州", text(R.id.live_local));
        assertEquals("Ann&Bob", text(R.id.live_user_name));
        assertEquals("100人", text(R.id.live_number));
        assertEquals("在线人数：5", text(R.id.live_online));
        assertEquals(View.VISIBLE, view(R.id.live_online_ll).getVisibility());
    }

    @Test
    public void endedRoomShowsItsDialogAndPushesNothing() {
        // A has_end room must stop before any pushing: the dialog shows, and even after idling no
        // user signature is fetched and the pusher never starts preview or push.
        room.status = "has_end";
        open();
        assertEquals("由于mis后台操作，当前直播已结束，请重新开播", dialogText(dialog()));
        // idle with a condition that is never true simply runs the looper up to its bound of 15,
        // giving late work a chance to happen before the negative checks.
        idle(() -> false, 15);
        assertNull(backend.server.live.userSig("R1"));
        assertFalse(activity.pusher.getCalls().toString(), activity.pusher.getCalls().stream().anyMatch(c -> c.startsWith("startPusher") || c.equals("startCameraPreview")));
        tap(dialog(), "我知道了");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roomInfoThatCannotBeFetchedIsToldToTheStreamer() {
        // Stopping the server makes the room-info request fail at the network level, and that
        // failure must surface as the 网络连接失败 toast.
        backend.server.stop();
        launch("R1");
        idle(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败", toast());
    }

    @Test
    public void unknownRoomBindsNothing() {
        launch("R9");
        idle(() -> false, 15);
        assertEquals(View.GONE, view(R.id.live_title_all).getVisibility());
        assertEquals("", text(R.id.live_title));
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- push the stream and go live ----

    @Test
    public void goingLivePushesTrimmedUrlAndSetsStatusStart() {
        open();
        // The push options are checked only after the clock has moved 500 ms.
        later(500);
        assertEquals(View.VISIBLE, view(R.id.livePushOption).getVisibility());
        view(R.id.pushStream).performClick();
        idle(() -> statuses().contains("start"));
        assertEquals("living", liveStatus());
        assertTrue(activity.pusher.getCalls().contains("startPusher rtmp://push/R1"));
        assertEquals(7, activity.pusher.getVideoQuality());
        // Exactly one status, start, must reach the server, so any repeated or extra status
        // request fails here.
        assertEquals(Collections.singletonList("start"), statuses());
        idle(() -> ShadowToast.getLatestToast() != null);
        assertEquals(View.GONE, view(R.id.live_tv_startlive).getVisibility());
        assertEquals("直播已开始", toast());
        assertEquals(View.GONE, view(R.id.livePushOption).getVisibility());
        // a busy network shows the network icon for 3 s
        activity.pusher.emitPushEvent(1101, new Bundle());
        assertEquals(View.VISIBLE, view(R.id.live_network_iv).getVisibility());
        later(3000);
        assertEquals(View.GONE, view(R.id.live_network_iv).getVisibility());
        // Net status carries the drop counts under VIDEO_DROP and AUDIO_DROP, and the activity
        // writes each into its own labelled listener text.
        Bundle status = new Bundle();
        status.putInt("VIDEO_DROP", 3);
        status.putInt("AUDIO_DROP", 5);
        activity.pusher.emitNetStatus(status);
        assertEquals("视频全局丢帧次数  3", text(R.id.listener_tv9));
        assertEquals("音频全局丢包次数  5", text(R.id.listener_tv10));
    }

    @Test
    public void failedPushStartShowsItsDialog() {
        // The only change from the normal room is an http URL instead of an rtmp one, and that
        // alone makes starting the push fail.
        room.pushUrl = "http://push/R1";
        open();
        later(500);
        view(R.id.pushStream).performClick();
        assertEquals("由于网络问题，当前直播推流失败，请重新开播", dialogText(dialog()));
        // After the failure, the push listener is removed and pushing is off.
        assertNull(activity.pusher.getPushListener());
        assertFalse(activity.pusher.isPushing());
        // the server hears no status; closing the dialog also stops the camera
        idle(() -> false, 15);
        assertTrue(statuses().isEmpty());
        tap(dialog(), "我知道了");
        assertTrue(activity.isFinishing());
        // The activity is destroyed here, and controller is cleared so tearDown does not destroy
        // it twice; the check that follows is that the preview has stopped once the activity is
        // gone.
        controller.destroy();
        controller = null;
        assertFalse(activity.pusher.isPreviewing());
    }

    // ---- receive-only ----

    @Test
    public void receiveOnlyHidesCameraControlsAndSetsStatusStart() {
        open();
        later(500);
        // Receive-only still reports start to the server but leaves the camera off: there is no
        // preview and no push, and the camera controls are hidden.
        view(R.id.onlyReceiveMsg).performClick();
        idle(() -> statuses().contains("start"));
        assertEquals(View.GONE, view(R.id.livePushOption).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.live_iv_setting).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.live_iv_switchcamera).getVisibility());
        assertFalse(activity.pusher.isPreviewing());
        assertFalse(activity.pusher.isPushing());
    }

    // ---- leave ----

    @Test
    public void leavingSendsTheStatusOfItsButton() {
        // The room is joined first so that, after destroy, the test can see the group was left.
        openJoined();
        view(R.id.live_close).performClick();
        Dialog exit = dialog();
        assertEquals("请确认是否要结束本场直播？", dialogText(exit));
        // 暂时退出 sends pause; the second half of the test reopens the room and leaves through the
        // back key with 结束直播, which sends close.
        tap(exit, "暂时退出");
        idle(() -> statuses().contains("pause"));
        assertEquals("paused", liveStatus());
        assertTrue(activity.isFinishing());
        assertFalse(activity.pusher.isPushing());
        controller.destroy();
        assertFalse(TIMManager.getInstance().isGroupMember(GROUP, "anchor1"));

        // open() replaces controller and activity; the first activity is already destroyed, so
        // tearDown only destroys the new one.
        open();
        // onKeyDown must return true: the back press is consumed to ask before leaving instead of
        // finishing at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        tap(dialog(), "结束直播");
        idle(() -> statuses().contains("close"));
        assertEquals("has_end", liveStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void heldBackKeyDoesNotAskToLeave() {
        open();
        // changeTimeRepeat sets a repeat count of 1, which makes this a held key; the plain press
        // in the previous test has a count of 0 and does ask to leave.
        KeyEvent held = KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, held);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- resume a paused merchant live ----

    @Test
    public void resumingPausedRoomPushesAndSetsStatusRestart() {
        // A merchant room left paused asks to resume when it opens; 恢复 starts the push and sends
        // restart rather than start.
        room.merLive = true;
        room.status = "paused";
        open();
        Dialog resume = dialog();
        assertEquals("你有正在进行中的直播\n现在【恢复直播】吗", dialogText(resume));
        tap(resume, "恢复");
        assertTrue(activity.pusher.getCalls().contains("startPusher rtmp://push/R1"));
        idle(() -> statuses().contains("restart"));
        assertEquals("living", liveStatus());
    }

    @Test
    public void merchantRoomNotPausedPushesAtOnceAndWaitsForStartButton() {
        // A merchant room that is not paused starts pushing straight away with no dialog, but the
        // server hears no status until the start button is tapped.
        room.merLive = true;
        open();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.pusher.isPushing());
        assertEquals(View.VISIBLE, view(R.id.live_tv_startlive).getVisibility());
        idle(() -> false, 15);
        assertTrue(statuses().isEmpty());
        view(R.id.live_tv_startlive).performClick();
        idle(() -> statuses().contains("start"));
        assertEquals("living", liveStatus());
    }

    // ---- IM sign-in and join ----

    @Test
    public void imLoginJoinsTheGroupAndShowsRulesAndHistory() {
        room.rule = "文明发言";
        // Messages sent before the room opens become the group history that the room shows on
        // joining.
        sendText("a");
        sendText("b");
        openJoined();
        assertTrue(TIMManager.getInstance().isGroupMember(GROUP, "anchor1"));
        assertEquals("anchor1", TIMManager.getInstance().getLoginUser());
        assertEquals(View.VISIBLE, view(R.id.live_im_layout).getVisibility());
        // the rules row, then the history oldest first
        assertEquals(3, chatRows());
        // Row 0 is the rules row, so the history begins at row 1.
        assertEquals("Tom  a", rowText(1));
        assertEquals("Tom  b", rowText(2));
    }

    @Test
    public void imLoginErrorShowsTheImErrorLayout() {
        String sig = ApiClient.getService().getUserSig("R1").toBlocking().first().getData().getSig();
        TIMManager.getInstance().expireUserSig(sig);
        open();
        idle(() -> false, 15);
        // The IM layout is shown but the chat list stays hidden, and the anchor never joins the
        // group.
        assertEquals(View.VISIBLE, view(R.id.live_im_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.chat_list_view).getVisibility());
        assertFalse(TIMManager.getInstance().isGroupMember(GROUP, "anchor1"));
    }

    @Test
    public void joinAsStaleMemberQuitsAndJoinsAgain() {
        room.rule = "文明发言";
        sendText("a");
        // Making anchor1 a member before opening forces the path where the join meets an existing
        // membership.
        TIMManager.getInstance().addGroupMember(GROUP, "anchor1");
        openJoined();
        assertTrue(TIMManager.getInstance().isGroupMember(GROUP, "anchor1"));
        // the rules row and the history, once
        assertEquals(2, chatRows());
    }

    // ---- incoming chat messages ----

    @Test
    public void incomingMessagesAddChatRows() {
        openJoined();
        sendText("hi");
        // A custom text message with chopHandsLevel renders with leading spaces before the name,
        // as row 1 shows, unlike the plain text in row 0.
        message("{\"cmd\":\"CustomTextMsg\",\"data\":{\"userName\":\"Tom\",\"msg\":\"hi\",\"chopHandsLevel\":\"1\"}}");
        // cmd 4 with isPraiseFirst 1 adds the like row, cmd 7 adds the follow row and cmd 9 adds
        // one more row, which makes five rows with the two texts.
        message("{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"4\",\"userName\":\"Tom\",\"isPraiseFirst\":\"1\"}}");
        message("{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"7\",\"userName\":\"Tom\"}}");
        message("{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"9\",\"userName\":\"Tom\",\"msg\":\"想看讲解\",\"productImgUrl\":\"\"}}");
        assertEquals(5, chatRows());
        assertEquals("Tom  hi", rowText(0));
        assertEquals("   Tom  hi", rowText(1));
        assertEquals("Tom  给直播间点赞", rowText(2));
        // The follow row is read from the right-hand text view, not the left one rowText uses, and
        // it relies on the layout done by the earlier rowText calls.
        TextView followRow = ((RecyclerView) view(R.id.chat_list_view)).getChildAt(3).findViewById(R.id.rtc_room_chat_msg_msg_tv_right);
        assertEquals("Tom... 关注了主播", followRow.getText().toString());
        // not a first like, and an unknown command: no row
        message("{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"4\",\"userName\":\"Tom\",\"isPraiseFirst\":\"0\"}}");
        message("{\"cmd\":\"CustomCmdMsg\",\"data\":{\"cmd\":\"5\",\"userName\":\"Tom\"}}");
        assertEquals(5, chatRows());
    }

    // ---- "is buying" notice ----

    private void tapFirstShelfProduct() {
        // open() has already waited for shelvesProductList, so the shelf dialog opens with the
        // room's products.
        view(R.id.live_shelves_btn).performClick();
        Dialog shelves = ShadowDialog.getLatestDialog();
        RecyclerView list = shelves.findViewById(R.id.shelves_dialog_recyclerview);
        // Laid out by hand so the first product row exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).findViewById(R.id.shelves_dialog_item_rootview).performClick();
    }

    @Test
    public void tappingAProductSendsTheBuyingNotice() {
        room.addProduct("P1", "围巾", "99");
        openJoined();
        tapFirstShelfProduct();
        // Exactly one IM message is sent: a custom element whose JSON carries cmd 6 and the buying
        // text.
        assertEquals(1, TIMManager.getInstance().getSentMessages().size());
        TIMMessage sent = TIMManager.getInstance().getSentMessages().get(0);
        String json = new String(((TIMCustomElem) sent.getElement(0)).getData(), StandardCharsets.UTF_8);
        assertTrue(json, json.contains("\"cmd\":\"CustomCmdMsg\"") && json.contains("\"cmd\":\"6\"") && json.contains("主播 正在购买"));
        assertEquals(View.VISIBLE, view(R.id.live_tv_join).getVisibility());
        assertEquals("主播 正在购买", text(R.id.live_tv_join));
    }

    @Test
    public void noBuyingNoticeBeforeImLogin() {
        room.addProduct("P1", "围巾", "99");
        // has_end stops IM login, so this checks that the buying notice is neither sent nor shown
        // when the room never joined the group.
        room.status = "has_end";
        open();
        idle(() -> false, 15);
        // The ended-room dialog is dismissed so the shelf button underneath can be tapped.
        dialog().dismiss();
        tapFirstShelfProduct();
        assertTrue(TIMManager.getInstance().getSentMessages().isEmpty());
        assertEquals(View.GONE, view(R.id.live_tv_join).getVisibility());
    }

    // ---- audience counters and banners ----

    @Test
    public void joinLeaveAndOnlineMessagesUpdateCounters() {
        openJoined();
        // shouldShow 1 shows the join banner; each join adds one to the view count and each
        // UserLeft takes one away (100 → 101 → 100).
        message("{\"cmdType\":\"UserJoin\",\"shouldShow\":1,\"contentData\":{\"txtName\":\"Tom\",\"txtRight\":\"来了\",\"chopHandsLevel\":\"1\"}}");
        assertEquals("101人", text(R.id.live_number));
        assertEquals(View.VISIBLE, view(R.id.live_tv_join).getVisibility());
        assertEquals("   Tom  来了", text(R.id.live_tv_join));
        message("{\"cmdType\":\"UserLeft\"}");
        assertEquals("100人", text(R.id.live_number));
        message("{\"cmdType\":\"onLineUserCount\",\"onLineUserCount\":\"7\"}");
        assertEquals("在线人数：7", text(R.id.live_online));
        // A VIP join shows the VIP banner with the name in its middle text and shows the icon as
        // well.
        message("{\"cmdType\":\"UserJoinVip\",\"shouldShow\":1,\"contentData\":{\"txtLeft\":\"欢迎\",\"txtName\":\"Vip\",\"txtRight\":\"进入\",\"chopHandsLevel\":\"3\"}}");
        assertEquals(View.VISIBLE, view(R.id.live_vipjoin_layout).getVisibility());
        assertEquals("Vip", text(R.id.live_vipjoin_text2));
        assertEquals(View.VISIBLE, view(R.id.live_vipjoin_icon).getVisibility());
        // once the first banner has counted down, the next VIP gets a countdown of its own
        activity.vipJoinCountdown = 0;
        message("{\"cmdType\":\"UserJoinVip\",\"shouldShow\":1,\"contentData\":{\"txtName\":\"Vip2\"}}");
        idle(() -> false, 10);
        assertEquals(View.VISIBLE, view(R.id.live_vipjoin_layout).getVisibility());
    }

    @Test
    public void countersIgnoreWhatTheyCheck() {
        // With a view count of 1, UserLeft leaves it at 1; an empty online count keeps the
        // previous 5; and a join with shouldShow 0 still counts (1 → 2) but shows no banner.
        room.viewCount = 1;
        openJoined();
        message("{\"cmdType\":\"UserLeft\"}");
        assertEquals("1人", text(R.id.live_number));
        message("{\"cmdType\":\"onLineUserCount\",\"onLineUserCount\":\"\"}");
        assertEquals("在线人数：5", text(R.id.live_online));
        message("{\"cmdType\":\"UserJoin\",\"shouldShow\":0,\"contentData\":{\"txtName\":\"Tom\"}}");
        assertEquals("2人", text(R.id.live_number));
        assertEquals(View.GONE, view(R.id.live_tv_join).getVisibility());
    }

    // ---- notice ticker ----

    @Test
    public void noticeTickerShowsTheNotice() {
        openJoined();
        // Tag 1 builds the text from firstTxt, userName and lastTxt joined by single spaces and
        // uses the new background; the next test shows any other tag using txt with the plain
        // background.
        message("{\"cmdType\":\"NoticeTips\",\"contentData\":{\"tag\":\"1\",\"mdata\":{\"firstTxt\":\"恭喜\",\"userName\":\"Tom\",\"lastTxt\":\"中奖\"}}}");
        assertEquals(View.VISIBLE, view(R.id.live_notice_layout).getVisibility());
        assertEquals(R.drawable.live_notice_layout_bg_new, shadowOf(view(R.id.live_notice_layout).getBackground()).getCreatedFromResId());
        // The notice content is read only after the clock has moved 1 s.
        later(1000);
        assertEquals("恭喜 Tom 中奖", text(R.id.live_notice_content));
        view(R.id.live_notice_close).performClick();
        assertEquals(View.GONE, view(R.id.live_notice_layout).getVisibility());
    }

    @Test
    public void noticeWithOtherTagIsOneDefaultText() {
        openJoined();
        message("{\"cmdType\":\"NoticeTips\",\"contentData\":{\"tag\":\"0\",\"txt\":\"欢迎来到直播间\"}}");
        assertEquals(View.VISIBLE, view(R.id.live_notice_layout).getVisibility());
        assertEquals(R.drawable.live_notice_layout_bg, shadowOf(view(R.id.live_notice_layout).getBackground()).getCreatedFromResId());
        later(1000);
        assertEquals("欢迎来到直播间", text(R.id.live_notice_content));
    }

    // ---- lucky wheel ----

    @Test
    public void luckyWheelShowsAndSpinsToTheWinner() {
        openJoined();
        // An android.resource URI to a bundled drawable lets both wheel images load without a
        // network.
        String img = "android.resource://com.welmenex.zhibo/" + R.drawable.filter_ziran;
        message("{\"cmdType\":\"CircleLottery\",\"contentData\":{\"winner\":3,\"pointerImgUrl\":\"" + img + "\",\"lotteryImgUrl\":\"" + img + "\"}}");
        idle(() -> view(R.id.live_zhuanpan_layout).getVisibility() == View.VISIBLE);
        // After 500 + 200 ms the pointer carries its rotation; for winner 3 the end angle is (10 -
        // 3) * 36 - 18 + 3240 = 252 - 18 + 3240 = 3474 degrees.
        later(500 + 200);
        assertEquals(3474f, toDegrees(view(R.id.live_zhuanpan_pointback).getAnimation()), 0f);
        // Moving the clock past the spin and the delays that follow must hide the wheel again.
        later(4000 + 3000 + 500);
        assertEquals(View.GONE, view(R.id.live_zhuanpan_layout).getVisibility());
        // null content is ignored
        message("{\"cmdType\":\"CircleLottery\"}");
        assertEquals(View.GONE, view(R.id.live_zhuanpan_layout).getVisibility());
        // a second wheel with the same image spins to its own winner: (10 - 5) * 36 - 18 + 3240
        message("{\"cmdType\":\"CircleLottery\",\"contentData\":{\"winner\":5,\"pointerImgUrl\":\"" + img + "\",\"lotteryImgUrl\":\"" + img + "\"}}");
        idle(() -> view(R.id.live_zhuanpan_layout).getVisibility() == View.VISIBLE);
        later(500 + 200);
        assertEquals(3402f, toDegrees(view(R.id.live_zhuanpan_pointback).getAnimation()), 0f);
    }

    private static float toDegrees(Animation rotate) {
        try {
            // RotateAnimation keeps its end angle in the private field mToDegrees, which has no
            // getter, so it is read by reflection; a failure becomes an AssertionError that fails
            // the test.
            java.lang.reflect.Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
            to.setAccessible(true);
            return to.getFloat(rotate);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- overlays ----

    @Test
    public void overlaysFromRoomInfoAndMessages() {
        String img = "android.resource://com.welmenex.zhibo/" + R.drawable.filter_ziran;
        Map<String, Object> activityImage = new LinkedHashMap<>();
        activityImage.put("imageUrl", img);
        activityImage.put("width", "80");
        activityImage.put("height", "60");
        room.activityImage = activityImage;
        // A toastInfo image makes iv_live_t appear, which the test waits for below.
        room.toastInfo = new LinkedHashMap<>(Collections.singletonMap("img", img));
        // Two scenario configs of type 0 give two entrance views; a Scenario message with one
        // config replaces them with one, and an empty list hides the layout.
        for (int i = 0; i < 2; i++) {
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("config_type", 0);
            config.put("img_url", img);
            config.put("target_url", "");
            room.scenarioConfig.add(config);
        }
        openJoined();
        assertEquals(View.VISIBLE, view(R.id.iv_live_activityImage).getVisibility());
        assertEquals(2, ((ViewGroup) view(R.id.live_entrance_layout)).getChildCount());
        idle(() -> view(R.id.iv_live_t).getVisibility() == View.VISIBLE);
        message("{\"cmdType\":\"Scenario\",\"contentData\":{\"scenarioConfig\":[{\"config_type\":0,\"img_url\":\"" + img + "\"}]}}");
        assertEquals(1, ((ViewGroup) view(R.id.live_entrance_layout)).getChildCount());
        message("{\"cmdType\":\"Scenario\",\"contentData\":{\"scenarioConfig\":[]}}");
        assertEquals(View.GONE, view(R.id.live_entrance_layout).getVisibility());
        // A Banner message opens a dialog that holds the banner image.
        message("{\"cmdType\":\"Banner\",\"contentData\":{\"bannerUrl\":\"" + img + "\"}}");
        Dialog banner = dialog();
        assertNotNull(banner.findViewById(R.id.live_banner_dialog_image));
        // closing it also stops its countdown timer
        banner.findViewById(R.id.live_banner_dialog_close).performClick();
        assertFalse(banner.isShowing());
    }

    @Test
    public void emptyRoomExtrasStayHidden() {
        // An empty imageUrl and an empty online count both keep their views hidden, and with no
        // scenario configs the entrance layout stays gone too.
        Map<String, Object> activityImage = new LinkedHashMap<>();
        activityImage.put("imageUrl", "");
        room.activityImage = activityImage;
        room.onlineUserCount = "";
        open();
        assertEquals(View.GONE, view(R.id.live_online_ll).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_live_activityImage).getVisibility());
        assertEquals(View.GONE, view(R.id.live_entrance_layout).getVisibility());
    }
}

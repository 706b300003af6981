/*
 * Drives LiveActivity under Robolectric against the Backend rule's server through the room's side
 * features: the shelf dialog and on-sale card, the explain float and tabs, the rank float and
 * card, the online-user list, chat-row muting, the sticker watermark, settings, clear-screen
 * swipes and the definition popup. Each test seeds `room` or `extra` first and then calls open(),
 * because open() starts the activity and only returns once room info and the shelf list have
 * loaded. Actions go through tap(), which clicks and then drains the main looper. dialogShown()
 * and row() reach what appeared, and the asserts check both the views and what the server
 * recorded.
 */
package com.welmenex.zhibo.module.live;

import static com.welmenex.zhibo.H5Bridges.idle;
import static com.welmenex.zhibo.H5Bridges.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveStreamBean;
import com.welmenex.zhibo.utils.PrefsStore;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stub.server.Backend;
import stub.server.LiveExtraRoutes;
import stub.server.LiveRoutes;

/**
 * The room's shelf, explain, rank, online users, muting, stickers, settings, clear screen and definition,
 * from LiveActivity opened as LiveinfoFm opens it, against the stand-in server, the LiteAV pusher and the IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPart2Test {
    /**
     * Gives each test its own signed-in server; setUp reaches its live and liveExtra routes
     * through backend.server.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * Holds the PNG that chosenWatermarkIsAppliedToPusher writes for its sticker; JUnit deletes it
     * after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Room R1, filled in setUp; tests add products, stickers or flags to it before open() loads
     * it.
     */
    private LiveRoutes.Room room;
    /**
     * Server state outside the room record: explain records, rank entries, online users, mutes and
     * auto-pick; tests key it by "R1" as well.
     */
    private LiveExtraRoutes extra;

    @Before
    public void setUp() {
        // Runs before sign-in and room creation, so the IM manager is reset before this test's
        // room exists.
        TIMManager.reset();
        backend.signIn("13800000001", "0");
        // The id "R1" must match the live_room_id extra that open() sends and the keys passed to
        // `extra`.
        room = backend.server.live.addRoom("R1", "周末专场");
        room.anchorId = "A1";
        room.anchorName = "主播A";
        room.pushUrl = "rtmp://push/R1";
        room.onlineUserCount = "5";
        extra = backend.server.liveExtra;
        // Granted up front, so the activity starts without a permission request in any test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** Opens the room with the extras LiveinfoFm sends and waits for room info. */
    private LiveActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        // Only live_room_id carries a value; the source and track extras go out empty.
        intent.putExtra("sourcePath", "");
        intent.putExtra("sourceSubPath", "");
        intent.putExtra("track_id", "");
        intent.putExtra("live_room_id", "R1");
        intent.putExtra("live_room_track_id", "");
        // setup() takes the activity through create, start and resume before the waits below run.
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        // the shelf list loads beside room info, and the shelf button opens nothing before it arrives
        idle(() -> activity.findViewById(R.id.live_title_all).getVisibility() == View.VISIBLE
                && ReflectionHelpers.getField(activity, "shelvesProductList") != null);
        return activity;
    }

    /**
     * Looper idle() runs only tasks that are already due, so delayed work such as the 5 s card
     * hide or the 1 s tap guard needs idleFor() as well.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once shown. */
    private static Dialog dialogShown() {
        // If no dialog ever shows, the helper's wait ends and the caller's next lookup fails on
        // null.
        idle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Lays out a list so its rows are bound, and returns row i. */
    private static View row(RecyclerView list, int i) {
        // Dialog lists get no layout pass here, so the list is measured 1080 by 5000 exactly; that
        // is tall enough for every row these tests read. A row that fell outside it would have no
        // view holder, and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the push option overlay and taps one of its buttons. */
    private static void choosePushOption(LiveActivity activity, int button) {
        // Waits 600 ms for the push option overlay, which must be visible before one of its
        // buttons is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.livePushOption).getVisibility());
        tap(activity.findViewById(button));
    }

    // the shelf lists what the server holds and marks the rows not on sale
    @Test
    public void shelfButtonListsProductsAndMarksSoldRows() {
        // P1 keeps the status addProduct gives it, P2 is set to "soldout" and P3 has no status at
        // all; only P1 should show without the sold mark.
        room.addProduct("P1", "羊绒围巾", "99");
        room.addProduct("P2", "真丝方巾", "199").put("status", "soldout");
        room.addProduct("P3", "丝巾", "59").remove("status");
        LiveActivity activity = open();

        tap(activity.findViewById(R.id.live_shelves_btn));
        Dialog dialog = dialogShown();
        // The title counts every product on the shelf, including the two that are not on sale.
        assertEquals("直播商品（3）", text(dialog.getWindow().getDecorView(), R.id.shelves_dialog_title));
        RecyclerView list = dialog.findViewById(R.id.shelves_dialog_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("羊绒围巾", text(row(list, 0), R.id.shelves_dialog_item_pname));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.shelves_dialog_item_sold).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.shelves_dialog_item_sold).getVisibility());
        // no status: not on sale
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.shelves_dialog_item_sold).getVisibility());
    }

    // wrong input: an empty shelf shows the empty image instead of the list
    @Test
    public void emptyShelfShowsEmptyImage() {
        LiveActivity activity = open();

        tap(activity.findViewById(R.id.live_shelves_btn));
        Dialog dialog = dialogShown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shelves_dialog_empty).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.shelves_dialog_recyclerview).getVisibility());
    }

    // the room's live product shows on the on-sale card for 5 s
    @Test
    public void liveProductShowsOnSaleCardForFiveSeconds() {
        // Setting liveProductPid makes the card show as soon as room info loads, with no tap.
        room.addProduct("P1", "羊绒围巾", "99");
        room.liveProductPid = "P1";
        LiveActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_shelves_rl).getVisibility());
        assertEquals("羊绒围巾", text(activity.findViewById(android.R.id.content), R.id.live_shelves_name));
        // The price comes from the product's "99" with "¥" put in front.
        assertEquals("¥99", text(activity.findViewById(android.R.id.content), R.id.live_shelves_price));
        // Five seconds is enough to pass the hide delay, whatever time open() has already used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.live_shelves_rl).getVisibility());
    }

    // the float shows the first three tab counts (over 99 as "99+"); tapping it opens the tabs
    @Test
    public void explainFloatShowsCountsAndOpensDialog() {
        // 100 records with status "10" and 3 with status "30". The float caps the first count at
        // "99+", while the dialog tab shows the full "未借出 100".
        for (int i = 0; i < 100; i++) {
            extra.addExplain("R1", "商品" + i, "10");
        }
        for (int i = 0; i < 3; i++) {
            extra.addExplain("R1", "待讲" + i, "30");
        }
        LiveActivity activity = open();
        View floatView = activity.findViewById(R.id.explainNumFloatView);
        // The counts load after open() returns, so the test waits for the capped text.
        idle(() -> text(floatView, R.id.Num0).equals("99+"));
        assertEquals(View.VISIBLE, floatView.getVisibility());
        assertEquals("待讲解", text(floatView, R.id.Title2));
        assertEquals("3", text(floatView, R.id.Num2));

        tap(floatView);
        Dialog dialog = dialogShown();
        assertEquals("未借出 100", tabTitle(dialog, 0));
        assertEquals("待讲解 3", tabTitle(dialog, 2));
    }

    /**
     * TabLayout's first child is the strip that holds one view per tab, and index i picks tab i.
     */
    private static String tabTitle(Dialog dialog, int i) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.tabLayout)).getChildAt(0);
        return ((TextView) tabs.getChildAt(i)).getText().toString();
    }

    /**
     * Laying the pager out at 1080 by 1800 creates its first page, so child 0 is the tab 0 list;
     * the id "receclerview" is spelled as in the layout.
     */
    private static RecyclerView explainPage(Dialog dialog) {
        androidx.viewpager.widget.ViewPager pager = dialog.findViewById(R.id.viewPager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1800);
        return pager.getChildAt(0).findViewById(R.id.receclerview);
    }

    // "借出" sends lend for the record, then the dialog reloads with the moved counts;
    // a status without an action (14) has no button
    @Test
    public void explainLendSendsRequestAndReloads() {
        // addExplain returns the record's id, which is kept to check that record's status on the
        // server after the lend.
        String lent = extra.addExplain("R1", "羊绒围巾", "10");
        // A status-14 record sits in the same tab without an action, so its row at position 1 has
        // its button hidden.
        extra.addExplain("R1", "真丝方巾", "14");
        LiveActivity activity = open();
        View floatView = activity.findViewById(R.id.explainNumFloatView);
        idle(() -> text(floatView, R.id.Num0).equals("2"));
        tap(floatView);
        Dialog dialog = dialogShown();

        RecyclerView page = explainPage(dialog);
        assertEquals(View.GONE, row(page, 1).findViewById(R.id.btnTtext).getVisibility());
        View lend = row(page, 0).findViewById(R.id.btnTtext);
        assertEquals("借出", ((TextView) lend).getText().toString());
        tap(lend);
        // Tab 1 showing "拣货中 1" marks the end of the reload. Tab 0 then drops from 2 to 1, and its
        // page holds only the status-14 record.
        idle(() -> tabTitle(dialog, 1).equals("拣货中 1"));
        assertEquals("20", extra.explainStatus("R1", lent));
        assertEquals("操作成功", toast());
        assertEquals("未借出 1", tabTitle(dialog, 0));
        assertEquals(1, explainPage(dialog).getAdapter().getItemCount());
    }

    // after going live the rank float shows my place; tapping it opens the ranks by group
    @Test
    public void rankFloatAndDialogShowRanks() {
        // Group A组 has two entries and B组 one; with 300 points 主播A ranks first in today's list.
        extra.addRankEntry("today", "A组", "主播A", 300);
        extra.addRankEntry("today", "A组", "主播B", 200);
        extra.addRankEntry("today", "B组", "主播C", 100);
        // Sets whose place the float shows; the float's "1" is 主播A's rank.
        extra.setAnchor("主播A");
        LiveActivity activity = open();
        // The rank float only appears after the pushStream option is chosen in the overlay.
        choosePushOption(activity, R.id.pushStream);

        View rankFloat = activity.findViewById(R.id.liveRankFloatView);
        idle(() -> rankFloat.getVisibility() == View.VISIBLE && text(rankFloat, R.id.tv_today_rank).equals("1"));
        tap(((ViewGroup) rankFloat).getChildAt(0));
        Dialog dialog = dialogShown();
        ViewGroup today = dialog.findViewById(R.id.rv_today_rank);
        RecyclerView list = (RecyclerView) today.getChildAt(0);
        // Rows include a header for each group before its entries, so the second A组 entry sits at
        // row 2 after the header and the first entry.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("A组", text(row(list, 0), R.id.title_view));
        assertEquals("主播B", text(row(list, 2), R.id.nick_name_text));
    }

    // wrong input: no rank of mine hides the float; with the camera off the card shows the empty image
    @Test
    public void noRankDataHidesFloatAndShowsEmptyCard() {
        // No rank entries are seeded, so after pushing the float ends up GONE.
        LiveActivity pushing = open();
        choosePushOption(pushing, R.id.pushStream);
        idle(() -> pushing.findViewById(R.id.liveRankFloatView).getVisibility() == View.GONE);

        // A second activity on the same room; choosing onlyReceiveMsg shows the rank card instead
        // of the float.
        LiveActivity receiveOnly = open();
        choosePushOption(receiveOnly, R.id.onlyReceiveMsg);
        View card = receiveOnly.findViewById(R.id.liveRankCardView);
        idle(() -> card.getVisibility() == View.VISIBLE);
        ViewGroup today = card.findViewById(R.id.rv_today_rank);
        // Child 0 of today's container is the list and child 1 the empty image; with no data only
        // the image shows.
        assertEquals(View.GONE, today.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, today.getChildAt(1).getVisibility());
    }

    // the online list groups each user's records, shows the first and folds the rest;
    // with nobody on line the tap shows no dialog
    @Test
    public void onlineUserListGroupsAndFolds() {
        LiveActivity activity = open();
        tap(activity.findViewById(R.id.live_online_ll));
        // The condition never holds, so this waits out the helper's full bound of 5 before
        // checking that no dialog appeared.
        idle(() -> false, 5);
        assertNull(ShadowDialog.getLatestDialog());

        // One online user, U1, with three records.
        extra.addOnlineUser("R1", "U1", "小明", true, "想看围巾", "想看方巾", "想看手套");
        tap(activity.findViewById(R.id.live_online_ll));
        Dialog dialog = dialogShown();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // Row 0 holds the user's state, row 1 his first record, row 2 a folded record, and row 4
        // the fold toggle, which reads "展开" while folded.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("在线", text(row(list, 0), R.id.tv_online_state));
        assertEquals(View.VISIBLE, row(list, 1).getVisibility());
        assertEquals(View.GONE, row(list, 2).getVisibility());
        assertEquals("展开", text(row(list, 4), R.id.tv_state));

        // Tapping the toggle area unfolds the hidden records in place and flips the label to "收起".
        tap(row(list, 4).findViewById(R.id.v_rect));
        assertEquals(View.VISIBLE, row(list, 2).getVisibility());
        assertEquals("收起", text(row(list, 4), R.id.tv_state));

        // closed while a refresh is on its way, the list stays closed
        activity.findViewById(R.id.live_online_ll).performClick();
        // Cancelled right after the click and before the refresh answer arrives; the 15-step wait
        // lets the answer land, and the dialog must not come back.
        dialog.cancel();
        idle(() -> false, 15);
        assertFalse(dialog.isShowing());
    }

    // tapping a viewer's chat row mutes him after confirming; tapping again unmutes
    @Test
    public void chatRowMutesThenUnmutes() {
        LiveActivity activity = open();
        RecyclerView chat = activity.findViewById(R.id.chat_list_view);
        // Chat messages are only delivered once the chat list is visible.
        idle(() -> chat.getVisibility() == View.VISIBLE);
        TIMTextElem hello = new TIMTextElem();
        hello.setText("hi");
        // Delivers a text message from viewer U7 into the room's chat group, so it becomes the
        // last row.
        TIMManager.getInstance().deliverGroupMessage(room.chatRoomId, "U7", "Tom", "", hello);
        shadowOf(Looper.getMainLooper()).idle();
        int last = chat.getAdapter().getItemCount() - 1;

        // Tapping the left-side bubble, a viewer's message, opens the mute confirm dialog.
        tap(row(chat, last).findViewById(R.id.chatroom_chat_left_ll));
        Dialog mute = dialogShown();
        assertEquals("禁言用户", text(mute.getWindow().getDecorView(), R.id.message_dialog_title));
        tap(mute.findViewById(R.id.message_dialog_btn_confirm));
        idle(() -> ShadowToast.getLatestToast() != null);
        assertEquals("操作成功", toast());
        assertTrue(extra.isMuted("R1", "U7"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps within 1 s are ignored
        tap(row(chat, last).findViewById(R.id.chatroom_chat_left_ll));
        // The mute dialog is still the latest until a new one shows, so the wait requires a
        // different dialog that is showing.
        idle(() -> ShadowDialog.getLatestDialog() != mute && ShadowDialog.getLatestDialog().isShowing());
        Dialog unmute = ShadowDialog.getLatestDialog();
        assertEquals("解除禁言用户", text(unmute.getWindow().getDecorView(), R.id.message_dialog_title));
        tap(unmute.findViewById(R.id.message_dialog_btn_confirm));
        // The test ends once the server no longer lists U7 as muted.
        idle(() -> !extra.isMuted("R1", "U7"));
    }

    // a chosen sticker, saved, is set as the pusher's watermark
    @Test
    public void chosenWatermarkIsAppliedToPusher() throws Exception {
        File png = folder.newFile("sticker.png");
        // A blank 40 by 20 ARGB image; the width is what identifies it on the pusher later.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        room.addSticker("S1", png.getAbsolutePath());
        LiveActivity activity = open();

        tap(activity.findViewById(R.id.live_iv_tiezhi));
        Dialog dialog = dialogShown();
        RecyclerView list = dialog.findViewById(R.id.watermark_dialog_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        // Choosing the sticker closes the dialog and opens the watermark layout for placing it.
        tap(row(list, 0).findViewById(R.id.watermark_img));
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.watermark_layout).getVisibility());

        tap(activity.findViewById(R.id.watermark_save));
        assertEquals(View.GONE, activity.findViewById(R.id.watermark_layout).getVisibility());
        // The watermark is set on the pusher config only after saving, so the test waits for it; a
        // width of 40 shows the file's bitmap arrived at its own size.
        idle(() -> activity.pusher.getConfig().getWatermark() != null);
        assertEquals(40, activity.pusher.getConfig().getWatermark().getWidth());
    }

    // wrong input: no stickers shows the empty image
    @Test
    public void noStickersShowsEmptyImage() {
        LiveActivity activity = open();
        tap(activity.findViewById(R.id.live_iv_tiezhi));
        Dialog dialog = dialogShown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.watermark_dialog_empty).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.watermark_dialog_recyclerview).getVisibility());
    }

    // settings choices reach the pusher and the auto-pick switch reaches the server
    @Test
    public void settingsChoicesReachPusherAndServer() {
        // autoPicking is set on the room before it loads, so the settings dialog offers the
        // auto-pick switch.
        room.autoPicking = true;
        LiveActivity activity = open();

        tap(activity.findViewById(R.id.live_iv_setting));
        Dialog dialog = dialogShown();
        // The fourth quality choice sets the label to "蓝光" and the pusher's video quality to 7.
        tap(dialog.findViewById(R.id.setting_quality4));
        assertEquals("蓝光", text(dialog.getWindow().getDecorView(), R.id.quality_level));
        assertEquals(7, activity.pusher.getVideoQuality());
        tap(dialog.findViewById(R.id.set_mirror));
        assertFalse(activity.pusher.isMirror());
        tap(dialog.findViewById(R.id.autopick_status));
        // The switch sends a request, so the test waits until the server records auto-pick as open
        // before reading the title.
        idle(() -> Boolean.TRUE.equals(extra.autoPickOpen("R1")));
        assertEquals("开启中", text(dialog.getWindow().getDecorView(), R.id.autopick_title));

        // The camera switch sits on the room screen rather than in the dialog; it flips the pusher
        // off the front camera.
        tap(activity.findViewById(R.id.live_iv_switchcamera));
        assertFalse(activity.pusher.isFrontCamera());
    }

    // wrong input: the server refuses auto-pick (301) -> notice; a room not allowed to -> toast, no request
    @Test
    public void refusedAutoPickShowsNotice() {
        room.autoPicking = true;
        LiveActivity activity = open();
        tap(activity.findViewById(R.id.live_iv_setting));
        Dialog settings = dialogShown();
        // From here the server refuses to open auto-pick, so the next tap gets the refusal answer.
        extra.setAutoPickEnabled("R1", false);
        tap(settings.findViewById(R.id.autopick_status));
        // Waits until some dialog other than settings is the latest, the refusal notice.
        idle(() -> ShadowDialog.getLatestDialog() != settings);
        assertEquals("已经关闭自动捡货", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message_dialog_title));
        // null means the server never recorded an open.
        assertNull(extra.autoPickOpen("R1"));

        // A second activity on the same room, now loaded after the refusal.
        LiveActivity reopened = open();
        tap(reopened.findViewById(R.id.live_iv_setting));
        Dialog notice = dialogShown();
        // Opening settings in this state shows the notice on top of the settings dialog.
        assertEquals("已经关闭自动捡货", text(notice.getWindow().getDecorView(), R.id.message_dialog_title));
        notice.dismiss();
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        // The notice was shown after settings, so settings is second to last among the shown
        // dialogs.
        Dialog reopenedSettings = shown.get(shown.size() - 2);
        tap(reopenedSettings.findViewById(R.id.autopick_status));
        assertEquals("请归还商品后再开启", toast());
        // Waits out the bound so that a request, had one been sent, would have reached the server
        // before the check.
        idle(() -> false, 5);
        assertNull(extra.autoPickOpen("R1"));
    }

    // a stored cleared state slides the room's views out, a right swipe restores them; back clears the stored states
    @Test
    public void storedClearStateSlidesViewsOutAndBackClearsIt() {
        // Stores "1" for R1 in the slide prefs file, the cleared state that open() reads.
        new PrefsStore("com.welmenex.zhibo.default.live.slide").putString2("R1", "1");
        LiveActivity activity = open();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Cleared means shifted left by the full screen width.
        assertEquals(-width, activity.findViewById(R.id.live_title_all).getTranslationX(), 0.5f);

        // A right swipe from 10% to 90% of the width brings the views back and sets the state
        // field to "0".
        swipe(activity.findViewById(R.id.sample_clear_root_layout), 0.1f, 0.9f);
        assertEquals(0f, activity.findViewById(R.id.live_title_all).getTranslationX(), 0f);
        assertEquals("0", ReflectionHelpers.getField(activity, "clearScreenState"));

        activity.onBackPressed();
        // Back removes R1's stored value, so the read falls back to the "" default.
        assertEquals("", new PrefsStore("com.welmenex.zhibo.default.live.slide").getString("R1", ""));
        assertTrue(activity.isFinishing());
    }

    // wrong input: no stored state keeps the views; a left swipe then clears the screen
    @Test
    public void swipeLeftClearsTheScreen() {
        LiveActivity activity = open();
        View title = activity.findViewById(R.id.live_title_all);
        assertEquals(0f, title.getTranslationX(), 0f);

        View root = activity.findViewById(R.id.sample_clear_root_layout);
        swipe(root, 0.9f, 0.2f);
        // A left swipe from 90% to 20% moves the title off by the root's width.
        assertEquals(-root.getWidth(), title.getTranslationX(), 0.5f);
    }

    /** A finger swipes across the root from one fraction of its width to another. */
    private static void swipe(View root, float from, float to) {
        // Sends down, two moves and up at y 300, 10 ms apart from the current uptime. For a
        // 1080-wide root going from 0.1 to 0.9, x runs 108, 540, 972, 972.
        int w = root.getWidth();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * from, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * (from + to) / 2, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * to, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * to, 300, 0));
    }

    // picking another definition reports it and moves the selection; the selected one reports nothing
    @Test
    public void streamPopupReportsOtherDefinitionOnly() {
        LiveActivity activity = open();
        // The popup is built straight from three streams, with index 0 as the default; picked::add
        // collects every index it reports.
        ArrayList<LiveStreamBean> streams = new ArrayList<>();
        for (String name : new String[]{"标清", "高清", "超清"}) {
            LiveStreamBean stream = new LiveStreamBean();
            stream.setDefinitionText(name);
            streams.add(stream);
        }
        streams.get(0).setIsdefault(1);
        List<Integer> picked = new ArrayList<>();
        LiveStreamPopup popup = new LiveStreamPopup(activity, streams, picked::add);
        View anchor = activity.findViewById(R.id.live_title_all);
        popup.show(anchor);
        assertTrue(popup.isShowing());

        // Picking row 1 reports 1, moves isdefault from index 0 to index 1 and closes the popup.
        tap(row(popupList(), 1));
        assertEquals(List.of(1), picked);
        assertEquals(List.of(0, 1, 0), List.of(streams.get(0).getIsdefault(), streams.get(1).getIsdefault(), streams.get(2).getIsdefault()));
        assertFalse(popup.isShowing());

        popup.show(anchor);
        // Row 1 is now the selected one, so tapping it again reports nothing and `picked` stays
        // [1].
        tap(row(popupList(), 1));
        assertEquals(List.of(1), picked);
    }

    private static RecyclerView popupList() {
        // Reads the popup's list from the last popup window the application recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.stream_recyclerview);
    }
}

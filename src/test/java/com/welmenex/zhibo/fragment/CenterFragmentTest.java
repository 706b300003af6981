/*
 * Opens PlumActivity as a signed-in user with identity "0" against the stub backend and works its
 * screens: the room list, a room's detail and live button, the user centre and logout from
 * settings. Rooms, nicknames and unread counts are seeded on the backend before the activity is
 * built, and idle waits until asynchronous answers reach the views. rows maps each on-screen row's
 * title to its button, so assertions find rows by title, and pull fakes a finger drag to start a
 * refresh.
 */
package com.welmenex.zhibo.fragment;

import static com.welmenex.zhibo.H5Bridges.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.LoginActivity;
import com.welmenex.zhibo.activity.NomalActivity;
import com.welmenex.zhibo.activity.PlumActivity;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.module.live.LiveActivity;
import com.welmenex.zhibo.utils.AppHelper;

import net.client.api.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.Backend;

/** The anchor's home screen: the room list, a room's detail, the user centre and logout from settings. */
@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {

    private static final String PHONE = "13800001111";

    @Rule
    public final Backend backend = new Backend();

    /**
     * The backend sign-in must come before the activity is built, because the home screen loads
     * for the stored user as it starts.
     */
    private ActivityController<PlumActivity> openHome() {
        backend.signIn(PHONE, "0");
        return Robolectric.buildActivity(PlumActivity.class).setup();
    }

    @Test
    public void roomListShowsButtonByStatusAndFollowsLiveStatusOnPull() {
        // One hour ahead, so every room starts in the future and the "距离开播：" countdown text is
        // shown.
        long later = System.currentTimeMillis() + 3600_000L;
        backend.server.home.putRoom("1", "暂停的直播", "paused", later);
        backend.server.home.putRoom("2", "结束的直播", "has_end", later);
        backend.server.home.putRoom("3", "上线的直播", "online", later);
        backend.server.home.putRoom("4", "未开始的直播", "unstart", later);
        Activity home = openHome().get();

        idle(() -> rows(home).size() == 4);
        Map<String, View> rows = rows(home);
        // Each status gets its own button: paused gives 恢复直播, has_end hides the button, online
        // gives 开始直播, and unstart gives 直播调试.
        assertEquals("恢复直播", text(rows.get("暂停的直播")));
        assertEquals(View.GONE, rows.get("结束的直播").getVisibility());
        assertEquals("开始直播", text(rows.get("上线的直播")));
        assertEquals("直播调试", text(rows.get("未开始的直播")));
        assertTrue(((TextView) home.findViewById(R.id.livelist_item_cur_time)).getText().toString().startsWith("距离开播："));

        // the live room pauses room 3 (LiveRoutes' live status): a pull shows it with the resume button
        ApiClient.getService().setLiveStatus("3", "pause").toBlocking().first();
        pull(home);
        idle(() -> "恢复直播".equals(text(rows(home).get("上线的直播"))));

        // a failed request keeps the rows shown
        backend.server.stop();
        pull(home);
        View list = home.findViewById(R.id.swipe_target);
        idle(() -> list.getTranslationY() == 0);
        assertEquals(4, rows(home).size());
        assertEquals("恢复直播", text(rows(home).get("上线的直播")));
    }

    @Test
    public void chosenRoomShowsDetailAndItsButtonOpensTheLiveRoom() {
        long later = System.currentTimeMillis() + 3600_000L;
        backend.server.home.putRoom("1001", "周末直播", "online", later);
        // A room with an empty id; the second half of the test taps it.
        backend.server.home.putRoom("", "没有编号的直播", "online", later);
        Activity home = openHome().get();
        idle(() -> rows(home).size() == 2);

        // rows returns button views, so this clicks the row's button, which opens the room detail.
        rows(home).get("周末直播").performClick();
        TextView name = home.findViewById(R.id.text_roomname);
        idle(() -> "周末直播".equals(name.getText().toString()));
        assertEquals("1001", ((TextView) home.findViewById(R.id.text_roomid)).getText().toString());
        assertEquals("开始直播", ((TextView) home.findViewById(R.id.liveinfo_btn)).getText().toString());

        home.findViewById(R.id.liveinfo_btn).performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1001", live.getStringExtra("live_room_id"));

        // back to the list; a room with an empty id loads nothing (the detail keeps what it showed)
        home.findViewById(R.id.liveinfo_back).performClick();
        // The condition never holds, so this waits for the given count and lets the return to the
        // list settle.
        idle(() -> false, 5);
        rows(home).get("没有编号的直播").performClick();
        idle(() -> false, 15);
        // Tapping the room with no id loads nothing, so the detail still names the first room.
        assertEquals("周末直播", name.getText().toString());
    }

    @Test
    public void userCentreShowsServedNameAndUnreadDotAndOpensTheMessageCentre() {
        backend.signIn(PHONE, "0");
        // Adding the user again on the server replaces the nickname, so the centre must show the
        // served name. Two unread messages make the dot visible.
        backend.server.users.addUser(PHONE, "新昵称", "0");
        backend.server.home.addUnread(PHONE, 2);
        ActivityController<PlumActivity> controller = Robolectric.buildActivity(PlumActivity.class).setup();
        Activity home = controller.get();
        TextView name = home.findViewById(R.id.center_name);
        idle(() -> "新昵称".equals(name.getText().toString())
                && home.findViewById(R.id.ivMessageDot).getVisibility() == View.VISIBLE);

        // the two are read elsewhere; the first answer is in, so the resume's answer is the last one
        backend.server.home.addUnread(PHONE, -2);
        controller.pause().resume();
        idle(() -> home.findViewById(R.id.ivMessageDot).getVisibility() == View.GONE);

        home.findViewById(R.id.ivMessage).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(NomalActivity.class.getName(), page.getComponent().getClassName());
        // The message centre URL comes from the user info the server returns, fetched again here
        // for comparison.
        assertEquals(ApiClient.getService().getUserInfo().toBlocking().first().getData().getMsg_center_url(),
                page.getStringExtra(IntentHelper.EXTRA_URL));
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndReturnsToLogin() {
        Activity home = openHome().get();
        home.findViewById(R.id.center_setting).performClick();
        Intent settingsIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(NomalActivity.class.getName(), settingsIntent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(NomalActivity.class, settingsIntent).setup().get();

        settings.findViewById(R.id.setting_logout).performClick();
        // Logout clears the signed-in state and finishes settings at once; the switch to login
        // happens on the home activity afterwards.
        assertTrue(!AppHelper.isLoggedIn() && settings.isFinishing());
        // Runs the main looper 150 ms forward so the posted switch to the login screen takes
        // place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Each row's button by the row's title. */
    private static Map<String, View> rows(Activity activity) {
        // Only rows attached to the list are read, so rows scrolled off screen are missing. The
        // LinkedHashMap keeps screen order, and a repeated title keeps only the last row.
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.livelist_item_title)).getText().toString(),
                    row.findViewById(R.id.livelist_item_btn));
        }
        return rows;
    }

    private static String text(View view) {
        // Returns null for a missing row, so a comparison such as "恢复直播".equals(...) can keep
        // polling before the row appears.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** A finger pulls the list down and lets go. */
    private static void pull(Activity activity) {
        // The finger goes down at y 10 and moves to y 60 and then y 400, a 390 px drag, before
        // lifting. That is enough to cross the refresh point.
        View layout = activity.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}

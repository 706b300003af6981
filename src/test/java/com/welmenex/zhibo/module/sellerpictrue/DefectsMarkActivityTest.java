/*
 * Drives DefectsMarkActivity under Robolectric the way the app launches it. A bare caller activity
 * passes a photo bean and a defects config through IntentHelper.openDefectsMark, and the intent
 * that caller records is used to build the screen under test. Each test taps the single option row
 * and checks the label layout, then presses confirm. It then reads either the extras of the photo
 * screen started next or the sticky TakePictrueJsonBean on EventBus. A sticky bean outlives its
 * test, so the @After hook removes it and one test's result cannot answer the next test's lookup.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.bean.TakePictrueItemBean;
import com.welmenex.zhibo.bean.TakePictrueJsonBean;
import com.welmenex.zhibo.bean.defects.DefectsConfigBean;
import com.welmenex.zhibo.bean.defects.DefectsOptionGroupBean;
import com.welmenex.zhibo.bean.defects.DefectsOptionItemBean;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.view.sellerpic.PictureLabelLayout;
import com.welmenex.zhibo.view.sellerpic.PictureLabelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Marking defects on the category picture, started as the H5 bridge's takePhotos starts it. */
@RunWith(RobolectricTestRunner.class)
public class DefectsMarkActivityTest {

    @After
    public void dropSticky() {
        EventBus.getDefault().removeStickyEvent(TakePictrueJsonBean.class);
    }

    /**
     * Builds the smallest config the screen can list: one group holding one option, so adapter
     * position 0 is the group header and position 1 is the option. Only the option id varies
     * between tests. The mark name "表带磨损" expected later is this group title followed by the
     * option's conditionDesc.
     */
    private static DefectsConfigBean config(String optionId) {
        DefectsOptionItemBean option = new DefectsOptionItemBean();
        option.conditionDesc = "磨损";
        option.id = optionId;
        DefectsOptionGroupBean group = new DefectsOptionGroupBean();
        group.title = "表带";
        // Copied into an ArrayList so the list can be changed, which the list from
        // Collections.singletonList cannot.
        group.options = new ArrayList<>(Collections.singletonList(option));
        DefectsConfigBean config = new DefectsConfigBean();
        config.optionGroup = new ArrayList<>(Collections.singletonList(group));
        return config;
    }

    /**
     * Launches through the same IntentHelper call the app uses, then rebuilds the activity from
     * the intent the caller recorded, so the screen gets exactly the extras a real launch carries.
     * The parsed bean already holds one photo named "旧". The tests later show that entry replaced
     * by the mark, or cleared when no mark is made.
     */
    private static DefectsMarkActivity start(DefectsConfigBean config) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TakePictrueJsonBean bean = JsonUtils.fromJson(
                "{\"type\":\"photo\",\"style\":\"2\",\"photoEnum\":\"2\",\"call_back_func\":\"onDefects\","
                        + "\"data\":{\"photos\":[{\"name\":\"旧\"}]}}", TakePictrueJsonBean.class);
        IntentHelper.openDefectsMark(caller, bean, config);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // visible() attaches the activity's window so its views are laid out before the tests read
        // sizes and positions from them.
        return Robolectric.buildActivity(DefectsMarkActivity.class, intent).setup().visible().get();
    }

    /** Taps the option cell (row 1, after the group header) and lets the label settle. */
    private static void tapOption(DefectsMarkActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The RecyclerView is measured and laid out by hand in a fixed 1080x1000 box. Without a
        // layout pass it has bound no view holders, and findViewHolderForAdapterPosition(1) would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item).performClick();
        // Idling the main looper runs what the click posted, so the label is added and placed
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void markedDefectGoesToPhotoScreenWithItsPosition() {
        DefectsMarkActivity activity = start(config("31"));
        tapOption(activity);
        PictureLabelLayout labels = activity.findViewById(R.id.label_container);
        assertEquals(1, labels.getAddedLabelCount());
        // the label's dot sits one radius in from the edge it points to, overhanging it by the 1 dp edge offset only
        PictureLabelView label = (PictureLabelView) labels.getChildAt(labels.getChildCount() - 1);
        // The Canvas subclass records each drawCircle call's centre x and radius instead of
        // drawing, and the first recorded circle is taken as the dot.
        List<float[]> circles = new ArrayList<>();
        label.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, radius});
            }
        });
        assertEquals(PictureLabelView.Direction.RIGHT, label.getDirection());
        // The dot's right edge, centre x plus radius, must equal the view width plus 1 dp. For
        // example, a 100 px wide label where 1 dp is 1 px needs a dot of radius 6 centred at 95,
        // since 95 + 6 = 101. The 0.5 px tolerance absorbs rounding in the dp conversion.
        assertEquals(label.getWidth() + DensityUtils.dpToPxFloat(1), circles.get(0)[0] + circles.get(0)[1], 0.5f);

        // With a mark placed, confirm starts the photo screen in flaw-example mode instead of
        // finishing with a result.
        activity.findViewById(R.id.btn_confirm).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TakePictrueNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TakePictrueNewActivity.TYPE_FLAW_EXAMPLE, next.getIntExtra(TakePictrueNewActivity.EXTRA_TYPE, 0));
        // The outgoing bean travels as a JSON string extra and is parsed back here to check its
        // contents.
        TakePictrueJsonBean sent = JsonUtils.fromJson(next.getStringExtra(TakePictrueNewActivity.EXTRA_JSON_DATA), TakePictrueJsonBean.class);
        assertEquals(1, sent.getPhotoMaxCount());
        // The incoming photo "旧" is gone. The first entry is the mark, named from the group title
        // plus the option description, with the option id as its condition level id.
        TakePictrueItemBean mark = sent.getData().getPhotos().get(0);
        assertEquals("表带磨损", mark.getName());
        assertEquals("31", mark.getConditionLevelId());
        // the first label is put with its left edge on the centre line, its middle at half height
        assertEquals(0.5f, mark.getPointX(), 0.01f);
        assertEquals(0.5f, mark.getPointY(), 0.05f);
    }

    @Test
    public void optionWithEmptyIdAddsNoLabel() {
        // An empty option id is the case where tapping the option places no label.
        DefectsMarkActivity activity = start(config(""));
        tapOption(activity);
        PictureLabelLayout labels = activity.findViewById(R.id.label_container);
        assertEquals(0, labels.getAddedLabelCount());
        // The reminder hint stays hidden as well.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_remind_hint).getVisibility());

        activity.findViewById(R.id.btn_confirm).performClick();

        // no mark: the photos are cleared and the bean goes back as it is
        assertTrue(activity.isFinishing());
        // Nothing is started in this case. The result is the sticky TakePictrueJsonBean, whose
        // photo list comes back empty although the launch carried one entry.
        List<TakePictrueItemBean> photos = EventBus.getDefault().getStickyEvent(TakePictrueJsonBean.class).getData().getPhotos();
        assertTrue(photos.isEmpty());
    }

    @Test
    public void missingConfigShowsErrorPage() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty bean with a null config makes the screen show its error page with the message
        // "参数异常" instead of the option list.
        IntentHelper.openDefectsMark(caller, new TakePictrueJsonBean(), null);
        DefectsMarkActivity activity = Robolectric.buildActivity(DefectsMarkActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_error_page).getVisibility());
        assertEquals("参数异常", ((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
    }
}

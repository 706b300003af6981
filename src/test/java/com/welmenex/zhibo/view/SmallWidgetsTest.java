/*
 * Checks each custom view directly by measuring, laying out, drawing or feeding touches to it,
 * with no activity except where the status bar height needs one. The measure specs fix the width
 * at 200 px and leave the height free, so each view reports its own height.
 */
package com.welmenex.zhibo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenex.zhibo.utils.DeviceInfo;
import com.welmenex.zhibo.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SmallWidgetsTest {

    /**
     * Exactly 200 px wide, matching the layout calls below.
     */
    private static final int EXACT_200 = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
    private static final int FREE = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    /**
     * A single ACTION_DOWN at (5, 5), which falls inside every view laid out here.
     */
    private static MotionEvent down() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real line breaking
    public void alignmentTextViewStretchesWrappedLinesToTheWidth() {
        Application app = RuntimeEnvironment.getApplication();
        AlignmentTextView view = new AlignmentTextView(app);
        view.setText("abcde fghij klmno pqrst uvwxy zabcd efghi jklmn opqrs");
        view.measure(EXACT_200, FREE);
        view.layout(0, 0, 200, view.getMeasuredHeight());
        // The text must wrap to more than one line, or there would be no stretched line to check.
        assertTrue(view.getLayout().getLineCount() > 1);

        List<float[]> drawn = new ArrayList<>();
        List<String> chars = new ArrayList<>();
        // A recording canvas: each drawText call stores its position and string and draws nothing.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(new float[]{x, y});
                chars.add(text);
            }
        });
        // first line: drawn char by char, its last char ends at the right edge
        float firstY = drawn.get(0)[1];
        int last = 0;
        while (last + 1 < drawn.size() && drawn.get(last + 1)[1] == firstY) last++;
        float end = drawn.get(last)[0] + StaticLayout.getDesiredWidth(chars.get(last), view.getPaint());
        // That char's x plus its measured width must reach the 200 px edge within 1 px.
        assertEquals(200f, end, 1f);
    }

    @Test
    public void jianBianTextViewPaintsAGradient() {
        JianBianTextView view = new JianBianTextView(RuntimeEnvironment.getApplication(), null);
        view.setText("渐变");
        view.measure(EXACT_200, FREE);
        // The layout pass runs before the shader is checked.
        view.layout(0, 0, 200, view.getMeasuredHeight());
        assertTrue(view.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void myTextViewTrimsTheGapBelowTheLastLine() {
        Application app = RuntimeEnvironment.getApplication();
        TextView plain = new TextView(app);
        MyTextView trimmed = new MyTextView(app);
        plain.setText("一行文字");
        trimmed.setText("一行文字");
        plain.measure(EXACT_200, FREE);
        trimmed.measure(EXACT_200, FREE);

        android.text.Layout layout = plain.getLayout();
        int line = layout.getLineCount() - 1;
        // The plain view's slack under its last line is the line bottom minus the sum of baseline
        // and descent; MyTextView must be exactly that much shorter.
        int gap = layout.getLineBottom(line)
                - (layout.getLineBaseline(line) + layout.getPaint().getFontMetricsInt().descent);
        assertEquals(plain.getMeasuredHeight() - gap, trimmed.getMeasuredHeight());
    }

    @Test
    public void statusBarPaddingMakesTheViewAsTallAsTheBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int bar = DeviceInfo.getStatusBarHeight(activity);
        // A positive bar height stops the checks below from passing with 0 on both sides.
        assertTrue(bar > 0);

        // With true, the view's height and top padding both become the bar height.
        StatusBarUtils.setStatusBarPadding(activity, view, true);

        assertEquals(bar, view.getLayoutParams().height);
        assertEquals(bar, view.getPaddingTop());
    }

    @Test
    public void checkReportScrollViewNeverConsumesATouch() {
        CheckReportScrollView view = new CheckReportScrollView(RuntimeEnvironment.getApplication());
        assertFalse(view.onTouchEvent(down()));
    }

    @Test
    public void clickLinearlayoutKeepsTouchesFromItsChildren() {
        Application app = RuntimeEnvironment.getApplication();
        ClickLinearlayout layout = new ClickLinearlayout(app);
        View child = new View(app);
        boolean[] childTouched = {false};
        child.setOnTouchListener((v, e) -> childTouched[0] = true);
        layout.addView(child, 100, 100);
        layout.measure(EXACT_200, EXACT_200);
        layout.layout(0, 0, 200, 200);

        // The layout intercepts the down itself, so dispatching it never reaches the child's
        // listener.
        assertTrue(layout.onInterceptTouchEvent(down()));
        layout.dispatchTouchEvent(down());
        assertFalse(childTouched[0]);
    }
}

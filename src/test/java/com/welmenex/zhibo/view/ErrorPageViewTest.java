/*
 * Covers ErrorPageView's two display modes: a message with a reload button that runs a given
 * action, and a message on its own.
 */
package com.welmenex.zhibo.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorPageViewTest {

    @Test
    public void showWithReloadShowsMessageAndTapRunsAction() {
        ErrorPageView page = new ErrorPageView(RuntimeEnvironment.getApplication());
        TextView message = page.findViewById(R.id.tv_message);
        Button reload = page.findViewById(R.id.btn_reload);
        AtomicInteger calls = new AtomicInteger();

        // The view is hidden first, so that seeing VISIBLE afterwards proves showWithReload sets
        // the visibility itself.
        page.hide();
        assertEquals(View.GONE, page.getVisibility());
        page.showWithReload("网络异常", calls::incrementAndGet);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("网络异常", message.getText().toString());
        assertEquals("重新加载", reload.getText().toString());
        reload.performClick();
        // One click runs the action exactly once.
        assertEquals(1, calls.get());

        // wrong input: an empty message keeps the old text; the button goes away
        page.showMessageOnly("");
        assertEquals("网络异常", message.getText().toString());
        assertEquals(View.GONE, reload.getVisibility());
    }
}

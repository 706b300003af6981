/*
 * Drives the pull-to-refresh Header and the load-more Footer without inflating a layout. Each test
 * adds plain child views under the ids the widgets look up and calls onFinishInflate by hand so
 * they bind those children. It then feeds move and state calls and checks the texts and
 * visibilities that result.
 */
package com.welmenex.zhibo.recyclerview.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenex.zhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterTest {

    /**
     * Gives the view the id its parent looks up, adds it, and returns it with its own type so the
     * test can check it later.
     */
    private static <V extends View> V child(android.view.ViewGroup host, V view, int id) {
        view.setId(id);
        host.addView(view);
        return view;
    }

    @Test
    public void headerTextsFollowPullRefreshAndComplete() {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco must be initialised before a SimpleDraweeView is created, and the arrow is given
        // a controller built from it.
        Fresco.initialize(app);
        Header header = new Header(app);
        TextView info = child(header, new TextView(app), R.id.info);
        child(header, new TextView(app), R.id.time);
        SimpleDraweeView arrow = child(header, new SimpleDraweeView(app), R.id.arrow);
        arrow.setController(Fresco.newDraweeControllerBuilder().build());
        header.onFinishInflate();

        // The threshold is the header_height dimension: a pull one pixel past it shows the release
        // prompt, and a pull exactly at it shows the pull prompt.
        int height = app.getResources().getDimensionPixelOffset(R.dimen.header_height);
        header.onMove(height + 1, false, false);
        assertEquals("松开可以刷新", info.getText().toString());
        header.onMove(height, false, false);
        assertEquals("向下拉动可以刷新", info.getText().toString());
        header.onRefresh();
        assertEquals("加载中...", info.getText().toString());
        // Recommend mode changes only the text shown while refreshing.
        header.setRecommend(true);
        header.onRefresh();
        assertEquals("推荐中...", info.getText().toString());
        header.onComplete();
        assertEquals("加载完成", info.getText().toString());
        // wrong input: a move after completion leaves the text
        header.onMove(height + 1, true, false);
        assertEquals("加载完成", info.getText().toString());
        // Reset brings back the pull prompt after completion.
        header.onReset();
        assertEquals("向下拉动可以刷新", info.getText().toString());
    }

    @Test
    public void footerShowsPromptThenLoading() {
        Application app = RuntimeEnvironment.getApplication();
        Footer footer = new Footer(app);
        TextView more = child(footer, new TextView(app), R.id.tv_loadmore);
        ProgressBar pb = child(footer, new ProgressBar(app), R.id.pb);
        TextView loading = child(footer, new TextView(app), R.id.tv_loading);
        footer.onFinishInflate();

        // A negative offset with no loading in progress shows the load-more prompt and keeps the
        // loading text hidden.
        footer.onMove(-10, false, false);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("加载更多", more.getText().toString());
        assertEquals(View.GONE, loading.getVisibility());
        footer.showLoading();
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.GONE, pb.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Once loading, another move leaves the loading text visible.
        footer.onMove(-10, true, false);
        assertEquals(View.VISIBLE, loading.getVisibility());
    }
}

package com.welmenex.zhibo.module.h5.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.H5Bridges;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

/** B16: a showtitle=search page hosts the search bar and the page's suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void searchPage_barSuggestionsAndSearches() throws Exception {
        new PrefsStore("com.welmenex.zhibo.header").putString2("com.welmenex.zhibo.searchkeys", "{\"key_all\":[\"手机\"]}");
        H5Bridges home = H5Bridges.open(backend, "/h5/home.html");
        home.post("android_jump", "{\"url\":\"" + backend.server.url() + "/h5/search.html?showtitle=search\",\"openType\":\"new_window\"}");
        H5Bridges search = new H5Bridges(shadowOf(home.activity).getNextStartedActivity());
        EditText bar = search.activity.findViewById(R.id.et_search_text);
        RecyclerView tips = search.activity.findViewById(R.id.search_tip_list);
        assertEquals(View.VISIBLE, search.activity.findViewById(R.id.search_view).getVisibility());
        assertEquals("手机", bar.getHint().toString());

        search.post("android_postSearchInput", "{\"models\":[{\"name\":\"手机壳\",\"type\":\"direct\"},{\"name\":\"手机膜\",\"type\":\"fuzzy\"}]}");
        assertEquals(2, tips.getChildCount());
        assertEquals(Typeface.BOLD, ((TextView) tips.getChildAt(0)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) tips.getChildAt(1)).getTypeface().getStyle());
        tips.getChildAt(0).performClick();
        assertEquals(backend.server.url() + "/product/index?keyword=" + Uri.encode("手机壳"), search.lastUrl());
        // the bar's search with nothing typed searches its hint, after the previous keyword
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Uri second = Uri.parse(search.lastUrl());
        assertEquals("手机", second.getQueryParameter("keyword"));
        assertEquals("手机壳", second.getQueryParameter("op"));

        search.post("android_removeSearchTip", "{\"title\":\"手机\"}");
        assertEquals("手机", bar.getText().toString());
        assertEquals(View.GONE, tips.getVisibility());
        search.post("android_postSearchInput", "{\"models\":[]}");
        assertEquals(0, tips.getChildCount());
    }
}

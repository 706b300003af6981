/*
 * Covers the search page that another page opens through android_jump with showtitle=search. The
 * native search bar is shown, and its hint comes from stored or fetched hot words. Suggestions
 * posted by the page fill a list, and tapping a suggestion or searching from the bar loads a
 * product search URL. Two tests start the app through SplashActivity to check that the hot-word
 * request fills the hint, or leaves it empty when the server fails.
 */
package com.welmenex.zhibo.module.h5.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.welmenex.zhibo.SplashActivity;
import com.welmenex.zhibo.utils.AppHelper;
import com.welmenex.zhibo.utils.PrefsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stub.server.Backend;
import stub.server.StandInServer;

/** A showtitle=search page hosts the search bar and the page's suggestions. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void searchPage_barSuggestionsAndSearches() throws Exception {
        // Seeds the stored search keys with a single word so the hint is predictable: 手机 is the
        // only choice.
        new PrefsStore("com.welmenex.zhibo.header").putString2("com.welmenex.zhibo.searchkeys", "{\"key_all\":[\"手机\"]}");
        H5Bridges home = H5Bridges.open(backend, "/h5/home.html");
        // new_window makes the jump start a new activity, which the next line takes from the home
        // activity's started intents.
        home.post("android_jump", "{\"url\":\"" + backend.server.url() + "/h5/search.html?showtitle=search\",\"openType\":\"new_window\"}");
        H5Bridges search = new H5Bridges(shadowOf(home.activity).getNextStartedActivity());
        EditText bar = search.activity.findViewById(R.id.et_search_text);
        RecyclerView tips = search.activity.findViewById(R.id.search_tip_list);
        assertEquals(View.VISIBLE, search.activity.findViewById(R.id.search_view).getVisibility());
        assertEquals("手机", bar.getHint().toString());

        // Two models are posted; the assertions below show that the direct entry is drawn bold and
        // the fuzzy one normal.
        search.post("android_postSearchInput", "{\"models\":[{\"name\":\"手机壳\",\"type\":\"direct\"},{\"name\":\"手机膜\",\"type\":\"fuzzy\"}]}");
        assertEquals(2, tips.getChildCount());
        assertEquals(Typeface.BOLD, ((TextView) tips.getChildAt(0)).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, ((TextView) tips.getChildAt(1)).getTypeface().getStyle());
        // Tapping the first tip loads the product search for its name, with the keyword
        // URL-encoded, so the expected URL uses Uri.encode too.
        tips.getChildAt(0).performClick();
        assertEquals(backend.server.url() + "/product/index?keyword=" + Uri.encode("手机壳"), search.lastUrl());
        // the bar's search with nothing typed searches its hint, after the previous keyword
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second URL puts the hint 手机 in keyword and carries the tapped tip 手机壳 in op.
        Uri second = Uri.parse(search.lastUrl());
        assertEquals("手机", second.getQueryParameter("keyword"));
        assertEquals("手机壳", second.getQueryParameter("op"));

        // Removing a tip copies its title into the bar and hides the tip list.
        search.post("android_removeSearchTip", "{\"title\":\"手机\"}");
        assertEquals("手机", bar.getText().toString());
        assertEquals(View.GONE, tips.getVisibility());
        // An empty model list must clear the old rows rather than leave them in place.
        search.post("android_postSearchInput", "{\"models\":[]}");
        assertEquals(0, tips.getChildCount());
    }

    /** The app starts (SplashActivity), its hot-word request ends (answered), then a page opens the search page. */
    private H5Bridges openSearchAfterStart(BooleanSupplier answered) throws Exception {
        // Starting SplashActivity sends the hot-word request; waiting on answered keeps the search
        // page from opening before that request has settled.
        Robolectric.buildActivity(SplashActivity.class).setup();
        H5Bridges.idle(answered);
        H5Bridges home = H5Bridges.open(backend, "/h5/home.html");
        home.post("android_jump", "{\"url\":\"" + backend.server.url() + "/h5/search.html?showtitle=search\",\"openType\":\"new_window\"}");
        return new H5Bridges(shadowOf(home.activity).getNextStartedActivity());
    }

    @Test
    public void startFetchesTheHotWordsOfTheBarHint() throws Exception {
        // With two possible hot words, the hint is only known to be one of them, and searching
        // with an empty bar must then use whichever was picked.
        backend.server.web.setSearchKeys("手机", "耳机");
        // AppHelper returning a non-empty random key is the sign that the hot words have been
        // stored.
        H5Bridges search = openSearchAfterStart(() -> !AppHelper.getRandomSearchKey().isEmpty());
        EditText bar = search.activity.findViewById(R.id.et_search_text);
        String hint = bar.getHint().toString();
        assertTrue(hint, Arrays.asList("手机", "耳机").contains(hint));
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(hint, Uri.parse(search.lastUrl()).getQueryParameter("keyword"));
    }

    @Test
    public void failedHotWordsLeaveTheHintEmpty() throws Exception {
        AtomicBoolean asked = new AtomicBoolean();
        // The route records the request before failing with 500, so the wait ends as soon as the
        // request has been made, without depending on any result arriving.
        backend.server.route("/search/key", request -> {
            asked.set(true);
            throw new StandInServer.HttpError(500);
        });
        H5Bridges search = openSearchAfterStart(asked::get);
        // A failed hot-word request leaves the hint as an empty string rather than stopping the
        // page from opening.
        assertEquals("", ((EditText) search.activity.findViewById(R.id.et_search_text)).getHint().toString());
    }
}

/*
 * Compound search bar inflated from a layout, wrapping an edit field, a clear icon and a close
 * label. Text edits toggle the clear icon and are forwarded to the query listener. The keyboard
 * search action hides the keyboard and submits the typed text, or the hint when the text is empty.
 * Gaining focus shows the close label, hides the left search element and replays the current text
 * to the query listener; losing focus reverses this and hides the keyboard.
 */
package com.welmenex.zhibo.module.h5.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.ActivityStackManager;

public class SearchView extends LinearLayout implements View.OnClickListener {
    private EditText searchEditText;
    private ImageView clearButton;
    private TextView closeButton;
    private OnQueryTextListener queryTextListener;
    private OnSearchActionListener searchActionListener;
    private Context context;

    /**
     * Only this two-argument constructor is defined, so the view can be created by layout
     * inflation but not from code with a context alone.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_search_layout, this);
        initViews();
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.et_search_text);
        clearButton = (ImageView) findViewById(R.id.imb_search_clear);
        closeButton = (TextView) findViewById(R.id.close_search);
        // The close label starts hidden and appears only while the edit field has focus.
        closeButton.setVisibility(GONE);
        // Clear clicks come to this view's onClick unless setClearClickListener later replaces the
        // listener, in which case this class no longer clears the text.
        clearButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        searchEditText.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other IME action returns false so the default handling runs. The keyboard is
                // hidden before either listener check, so it closes even when no search listener
                // is set.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ActivityStackManager.getInstance().hideSoftInput(getContext(), searchEditText);
                    // Typed text takes priority over the hint. Both search branches return true
                    // and consume the action, even when nothing was submitted.
                    if (!TextUtils.isEmpty(searchEditText.getText().toString()) && searchActionListener != null) {
                        searchActionListener.onSearch(searchEditText.getText().toString());
                        return true;
                    }
                    // fall back to the hint as the query
                    if (!TextUtils.isEmpty(searchEditText.getHint().toString()) && searchActionListener != null) {
                        searchActionListener.onSearch(searchEditText.getHint().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        searchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    closeButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.left_search).setVisibility(View.GONE);
                    if (queryTextListener != null) {
                        // Reports the existing text when focus arrives, so the listener sees it
                        // again without an edit.
                        queryTextListener.onQueryTextChange(searchEditText.getText().toString());
                    }
                } else {
                    closeButton.setVisibility(View.GONE);
                    findViewById(R.id.left_search).setVisibility(View.VISIBLE);
                    ActivityStackManager.getInstance().hideSoftInput(getContext(), searchEditText);
                }
            }
        });
    }

    public void setClearClickListener(OnClickListener listener) {
        clearButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Setting empty text also fires the text watcher, which hides the clear icon and reports
        // an empty query to the listener.
        if (id == R.id.imb_search_clear) {
            searchEditText.setText("");
            clearButton.setVisibility(GONE);
        }
    }


    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible exactly while the field contains text.
            if (!"".equals(s.toString())) {
                clearButton.setVisibility(VISIBLE);
            } else {
                clearButton.setVisibility(GONE);
            }
            if (queryTextListener != null) {
                // Every keystroke, deletion and programmatic setText reaches the listener.
                queryTextListener.onQueryTextChange("" + s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void setSearchActionListener(OnSearchActionListener searchActionListener) {
        this.searchActionListener = searchActionListener;
    }

    public void setSearchViewListener(OnQueryTextListener textListener) {
        queryTextListener = textListener;
    }

    /**
     * Both listener interfaces return booleans that this view never reads.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);
    }

    public interface OnSearchActionListener {
        boolean onSearch(String newText);
    }

}

/*
 * Shows watermark images in a three-column grid inside a dialog anchored to the bottom of the
 * window. Tapping an image passes that item's getImg() string to the listener and then dismisses
 * the dialog. A null or empty list shows a single empty-state image instead of the grid. Only the
 * non-empty branch creates the adapter and sizes the window.
 */
package com.welmenex.zhibo.module.live;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.acmenxd.recyclerview.adapter.SimpleAdapter;
import com.acmenxd.recyclerview.delegate.ViewHolder;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.WaterMarkBean;
import com.welmenex.zhibo.utils.BaseDialog;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.ArrayList;

public class WaterMarkDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private ImageView emptyView;
    private SimpleAdapter adapter;

    public WaterMarkDialog(Activity activity, ArrayList<WaterMarkBean> datas, OnWatermarkSelectedListener listener) {
        // The style resource is passed straight to the BaseDialog constructor. initWindow gets the
        // activity's window manager and window, with null for its last two arguments.
        super(activity, R.style.plum_fullsreen_dialog_buttom);
        this.activity = activity;
        setContentView(R.layout.layout_watermark_dialog);
        initWindow(activity.getWindowManager(), activity.getWindow(), null, null);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.rootview).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.watermark_dialog_recyclerview);
        layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);

        findViewById(R.id.watermark_dialog_close_icon).setOnClickListener(this);

        emptyView = (ImageView) findViewById(R.id.watermark_dialog_empty);

        // A null or empty list never builds an adapter. It also skips every window change below,
        // so the dialog keeps whatever size initWindow gave it.
        if(datas == null || datas.size() == 0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // For each bound item, the image is loaded with caching into watermark_img, and a
            // click listener is attached that captures that item's data.
            adapter = new SimpleAdapter<WaterMarkBean>(R.layout.item_watermark_dialog, datas) {
                @Override
                public void k(ViewHolder holder, WaterMarkBean data, int pos) {
                    ImageView imageView = holder.e(R.id.watermark_img);
                    ImageLoader.loadDataCached(activity, imageView, data.getImg());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A selection is reported, and the dialog closes, only when a listener
                            // was supplied. With a null listener, tapping an image does nothing.
                            if(listener != null){
                                listener.onWatermarkSelected(data.getImg());
                                WaterMarkDialog.this.dismiss();
                            }
                        }
                    });
                }
            };

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Window window = getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));

            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The window is first sized to the full display width and height in pixels, taken from
            // the activity's default display.
            window.setLayout(dm.widthPixels, dm.heightPixels);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width =ViewGroup.LayoutParams.MATCH_PARENT;

            // The flags are compared by exact equality, so the pixel height applies only when the
            // flags are exactly these three together. Any extra or missing flag falls through to
            // MATCH_PARENT.
            if (window.getAttributes().flags == (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)) {
                lp.height = dm.heightPixels;
            }else{
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon's id leads to an action here. The dismiss happens only while the
        // dialog is showing.
        if(v.getId() == R.id.watermark_dialog_close_icon){
            if(isShowing()) dismiss();
        }
    }

    /**
     * Receives the getImg() string of the tapped watermark item.
     */
    public interface OnWatermarkSelectedListener{
        public void onWatermarkSelected(String url);
    }
}

/*
 * Lists the device's videos in a four-column grid, using MediaScanner to find them and
 * MediaFileAdapter to show them. Scan results are moved to the UI thread before they reach the
 * adapter. Tapping a video opens SellerUploadVideoActivity with request code 20, passing the path
 * and the callback string. When that screen returns, its result and data are passed on to this
 * screen's caller, and this screen closes.
 */
package com.welmenex.zhibo.module.seller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.camera.adapter.MediaFileAdapter;
import com.welmenex.zhibo.module.camera.media.MediaScanner;
import com.welmenex.zhibo.module.camera.model.MediaFile;

import java.util.List;

/**
 * @remark 选择视频
 */
public class SellerVideoSelectActivity extends AppCompatActivity implements MediaFileAdapter.OnItemClickListener {
    /**
     * Column count of the grid.
     */
    public static final int SPAN_COUNT = 4;
    private RecyclerView recyclerView;
    private MediaFileAdapter adapter;
    private String videoCallBack;
    private void loadVideos() {
        // Scans with the application context, and the results arrive at onVideosLoaded.
        MediaScanner.scanMediaFiles(getApplicationContext(), MediaScanner.TYPE_VIDEO, this::onVideosLoaded);
    }

    private void onVideosLoaded(List data) {
        // The adapter and RecyclerView are only touched on the UI thread.
        runOnUiThread(() -> showVideos(data));
    }

    private void showVideos(List data) {
        // The first load creates the adapter and attaches it; later loads (MediaScanner's further
        // batches) add to its data.
        if (adapter == null) {
            adapter = new MediaFileAdapter(this, 0, data);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(data);
        }
    }

    @Override
    public void onItemClick(MediaFile item, int position) {
        // Request code 20 is what onActivityResult checks to forward the upload result.
        Intent intent = new Intent(this, SellerUploadVideoActivity.class);
        intent.putExtra(SellerUploadVideoActivity.VIDEO_URL_EXTRA, item.getPath());
        intent.putExtra("video_call_back",videoCallBack);
        startActivityForResult(intent,20);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With code 20 the upload screen's reply goes up with its own resultCode; any
        // other code also closes this screen.
        if(requestCode == 20){
            setResult(resultCode,data);
            finish();
        }else{
            finish();
        }

    }

    /**
     * Closing without a result leaves the caller with Android's default canceled result.
     */
    public void onClickBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_seller_video_select);

        //RecyclerView
        recyclerView = findViewById(R.id.media_recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        // Read before scanning starts, so a tap always has the callback string to pass on.
        videoCallBack = getIntent().getStringExtra("video_call_back");
        loadVideos();
    }

}

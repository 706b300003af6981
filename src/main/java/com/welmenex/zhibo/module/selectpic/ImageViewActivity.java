/*
 * Shows one image file at full size and returns its path when the select button is pressed.
 * Tapping the image slides the top bar out of view and back. The path comes from the "imagePath"
 * extra. The result goes back with result code 2 and the same path under "image", the extra that
 * ImageSelectActivity reads.
 */
package com.welmenex.zhibo.module.selectpic;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.WindowUtils;

public class ImageViewActivity extends Activity implements View.OnClickListener {
    private String imagePath;
    private ImageView imageView;
    private LinearLayout topLayout;
    private TextView selectButton;

    /**
     * Read again from the measured height before each animation, so a change in the bar's size is
     * picked up.
     */
    private float topHeight = 0;
    private boolean topVisible = true;

    private void hideTop(){
        topHeight = topLayout.getMeasuredHeight();
        //属性动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(topLayout, "translationY", 0,-topHeight);
        animator.setDuration(300);
        animator.start();
        topVisible = false;
    }

    private void showTop(){
        topHeight = topLayout.getMeasuredHeight();
        //属性动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(topLayout, "translationY",-topHeight, 0 );
        animator.setDuration(300);
        animator.start();
        topVisible = true;
    }

    private void showSystemBars(){
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit and leaves the other window flags as they are.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void hideSystemBars(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void back(View v){
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only taps on the image toggle the bar, and topVisible decides which way it moves.
        if (v.getId() == R.id.image){
            if (topVisible){
                hideTop();
            } else {
                showTop();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtils.setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        imagePath = getIntent().getStringExtra("imagePath");
        imageView = findViewById(R.id.image);
        topLayout = findViewById(R.id.top);
        selectButton = findViewById(R.id.select_image);

        imageView.setOnClickListener(this);

        // If decoding fails, for example when the path does not point to a readable image, no
        // bitmap is set.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null){
            imageView.setImageBitmap(bitmap);
        }

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the launching intent for the result data.
                Intent data = getIntent();
                data.putExtra("image", imagePath);
                setResult(2, data);
                finish();
            }
        });

    }
}

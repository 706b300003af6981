package com.welmenex.zhibo.module.zxing;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 扫码页。BaseH5Fm 只把它当作类型引用。
 */
public class CaptureActivity extends AppCompatActivity {
}

// Stand-in for the Qiyu SDK's OnMessageItemClickListener (not served).
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {
    void onURLClicked(Context context, String url);
}

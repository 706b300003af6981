/*
 * Creates the small views for the login popup, each with wrap-content RelativeLayout params that
 * carry one centering rule and a left/top margin. createCloseIcon centers vertically and offsets
 * by x, while createTextView centers horizontally and offsets by y.
 */
package com.welmenex.zhibo.utils.login;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.utils.DensityUtils;

public class LoginViewFactory {
    public static ImageView createCloseIcon(Activity activity, int x){
        ImageView imageViewIcon = new ImageView(activity);
        imageViewIcon.setImageResource(R.mipmap.livelist_back);
        imageViewIcon.setLayoutParams(createLayoutParams(activity, RelativeLayout.CENTER_VERTICAL, x, 0));
        return imageViewIcon;
    }
    public static TextView createTextView(Activity activity,String text, int ts, int y) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        // Fully opaque gray ARGB color, the same for every text created here.
        textView.setTextColor(0xff7f7f7f);
        // TextView.setTextSize(float) interprets ts in scaled pixels.
        textView.setTextSize(ts);
        textView.setLayoutParams(createLayoutParams(activity, RelativeLayout.CENTER_HORIZONTAL,0, y));
        return textView;
    }

    private static RelativeLayout.LayoutParams createLayoutParams(Activity activity,int verb, int x, int y) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the verb is switched on without an anchor view.
        layoutParams.addRule(verb, -1);
        // x and y pass through DensityUtils.dpToPxWithContext before becoming the left and top
        // margins; the right and bottom margins are 0.
        layoutParams.setMargins(DensityUtils.dpToPxWithContext(activity,x),DensityUtils.dpToPxWithContext(activity,y), 0, 0);
        return layoutParams;
    }

}

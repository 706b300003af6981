/*
 * Shows three fixed icon/title/count slots, filled from the first three entries of a
 * LiveExplainDataBean's total list. The layout is inflated once through the constructor chain, and
 * the nine child views are looked up by id. setData either hides the whole view or binds each slot
 * through bindItem. Counts above 99 are shown as "99+".
 */
package com.welmenex.zhibo.module.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveExplainDataBean;
import com.welmenex.zhibo.bean.LiveExplainTitleBean;
import com.welmenex.zhibo.utils.MathUtil;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.List;

public class ExplainNumFloatView extends LinearLayout {

    ImageView icon0;
    ImageView icon1;
    ImageView icon2;
    TextView title0;
    TextView title1;
    TextView title2;
    TextView num0;
    TextView num1;
    TextView num2;
    private Context context;

    public ExplainNumFloatView(Context context) {
        this(context, null);
    }

    public ExplainNumFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplainNumFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_live_expalin_numfloat, this);
        icon0 = findViewById(R.id.Img0);
        icon1 = findViewById(R.id.Img1);
        icon2 = findViewById(R.id.Img2);
        title0 = findViewById(R.id.Title0);
        title1 = findViewById(R.id.Title1);
        title2 = findViewById(R.id.Title2);
        num0 = findViewById(R.id.Num0);
        num1 = findViewById(R.id.Num1);
        num2 = findViewById(R.id.Num2);
    }

    private void bindItem(LiveExplainTitleBean bean, ImageView iconImg, TextView titleTxt, TextView numTxt) {
        // A blank title or count leaves the slot's earlier text in place, so rebinding with empty
        // fields does not clear old values.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            titleTxt.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getCount())) {
            // A count that is not numeric parses to 0 and is shown unchanged: "150" becomes "99+",
            // while "99" and "abc" are shown as they are.
            if (MathUtil.toIntOrDefault(bean.getCount(), 0) > 99) {
                numTxt.setText("99+");
            } else {
                numTxt.setText(bean.getCount());
            }
        }
        ImageLoader.loadDataCached(context, iconImg, bean.getIconUrl());
    }

    public void setData(LiveExplainDataBean dataBean) {
        // Fewer than three entries hide the view entirely, and any entries past the third are
        // ignored.
        if (dataBean == null || dataBean.getTotal() == null || dataBean.getTotal().size() < 3) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<LiveExplainTitleBean> totalDatas = dataBean.getTotal();
        bindItem(totalDatas.get(0), icon0, title0, num0);
        bindItem(totalDatas.get(1), icon1, title1, num1);
        bindItem(totalDatas.get(2), icon2, title2, num2);
    }
}

/*
 * Inflates one tab view per call for the scrollable tab strip and keeps every view it creates in
 * the public views list. The layout is always the fixed subnav layout, whatever layoutId the
 * constructor received, and it holds the bt and bt_line text views the strip looks up.
 */
package com.welmenex.zhibo.view.linktab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.TopNavBean;
import com.welmenex.zhibo.utils.AppContext;
import com.welmenex.zhibo.view.IconfontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部一级导航
 */
public class SubNavAdapter {

    private int layoutId  = 0;

    private ArrayList<TopNavBean.NavsBean> navs;

    final int mode;

    private Context context;

    public List<View> views = new ArrayList<>();

    public SubNavAdapter(int layoutId, int mode, ArrayList<TopNavBean.NavsBean> navs, Context context) {
        this.layoutId = layoutId;
        this.navs = navs;
        this.mode = mode;
        this.context = context;

    }

    public View createTabView(int position) {
        layoutId = R.layout.wf_subnav_rediobutton; //一级导航点亮图片


        // Inflated with the application context and no parent, so the caller attaches it and the
        // container it is added to supplies its layout params.
        View v = LayoutInflater.from(AppContext.getApplication()).inflate(layoutId, null);
        IconfontTextView button = (IconfontTextView) v.findViewById(R.id.bt);//一级图片
        IconfontTextView button_line = (IconfontTextView) v.findViewById(R.id.bt_line);


        String[] navTabs = new String[navs.size()];

        // 收集所有导航的文字
        int posit = 0;
        for (int i = 0; i < navs.size(); i++) {
            if (navs.contains(navs.get(i))) {
                navTabs[posit] = navs.get(i).getText();
                posit = posit + 1;
            }
        }

        if (position < navTabs.length) {
            if (navs.get(position).getTab().equals("tab1")) {

            }
        }


        // Nothing clears this list, so it grows by one on every call, including repeat calls for a
        // position already built.
        views.add(v);

        return v;
    }


}

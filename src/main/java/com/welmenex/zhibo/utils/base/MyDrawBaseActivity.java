/*
 * Adds empty drawer slide, close and state-change callbacks to MyBaseActivity, leaving
 * onDrawerOpened for subclasses to implement.
 */
package com.welmenex.zhibo.utils.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

public abstract class MyDrawBaseActivity extends MyBaseActivity implements DrawerLayout.DrawerListener {

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}

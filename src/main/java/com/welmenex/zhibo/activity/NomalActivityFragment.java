/*
 * Base activity that inflates a fragment container, asks the subclass for its content fragment,
 * and finishes at once when none is returned. It forwards activity results to that fragment. While
 * it is registered with EventBus, from onStart to onDestroy, any JsSwitchType event finishes it.
 */
package com.welmenex.zhibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.base.BaseFmActivity;
import com.welmenex.zhibo.bean.JsSwitchType;
import com.welmenex.zhibo.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;

public abstract class NomalActivityFragment extends BaseFmActivity {
    protected Fragment contentFragment;

    Handler mainHandler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_activity_contaner);
        contentFragment = createContentFragment();
        // A null fragment ends the activity before any transaction is made, so subclasses use null
        // to reject unknown intents.
        if (contentFragment == null) {
            finish();
            return;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.wf_activity_fm, contentFragment).commit();
        }
    }

    public abstract Fragment createContentFragment();

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.registerIfNotRegistered(this);
    }


    @Subscribe
    public void switchType(JsSwitchType switchType){
        // finish is posted to the handler created with the activity, so it runs on that looper
        // after the current message, whatever thread posted the event.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}

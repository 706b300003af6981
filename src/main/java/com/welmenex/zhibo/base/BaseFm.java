/*
 * Fragment base that exposes the host activity through getLifecycleActivity, which is null before
 * attach and after detach.
 */
package com.welmenex.zhibo.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment 基类，子类自己实现 onCreateView。
 */
public class BaseFm extends Fragment {

    /**
     * 宿主 Activity；未挂载时为 null。
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}

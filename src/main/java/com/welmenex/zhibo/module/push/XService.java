package com.welmenex.zhibo.module.push;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义服务类
 */
public class XService extends JCommonService {
}

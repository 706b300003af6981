package com.welmenex.zhibo.bean.search;

import java.io.Serializable;

/**
 * 接口数据实体。
 */
public class SearchHotBean implements Serializable {
}

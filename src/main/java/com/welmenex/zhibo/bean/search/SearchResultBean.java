/*
 * Search result payload; RecommendBean carries one recommended keyword in key, read-only.
 */
package com.welmenex.zhibo.bean.search;

import java.io.Serializable;

/**
 * 接口数据实体。
 */
public class SearchResultBean implements Serializable {

    public static class RecommendBean implements Serializable {
        private String key;

        public String getKey() {
            return key;
        }
    }
}

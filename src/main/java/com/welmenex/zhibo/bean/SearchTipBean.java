package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 搜索联想词；ModelsBean 为一条联想，type 为 "direct" 的直接跳转。
 */
public class SearchTipBean implements Serializable {

    public static class ModelsBean implements Serializable {

        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}

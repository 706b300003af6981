/*
 * Search suggestions: models is the list, and each ModelsBean gives a name and a type string; a
 * type of "direct" marks a suggestion that jumps directly.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索联想词；ModelsBean 为一条联想，type 为 "direct" 的直接跳转。
 */
public class SearchTipBean implements Serializable {

    private List<ModelsBean> models;

    public List<ModelsBean> getModels() {
        return models;
    }

    /**
     * One suggestion; both fields are filled only by deserialization.
     */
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

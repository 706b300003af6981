/*
 * Pairs a model_id with a group_id, both strings stored and returned as given.
 */
package com.welmenex.zhibo.bean;

public class ServiceInfoBean {
    private String model_id;
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }
}

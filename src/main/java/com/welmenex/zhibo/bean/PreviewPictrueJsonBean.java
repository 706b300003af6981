/*
 * Describes one picture-preview request: url, action, type and a callback function name, plus two
 * delete flags that start with defaults.
 */
package com.welmenex.zhibo.bean;

public class PreviewPictrueJsonBean {
    /**
     * Starts true, so an instance reports deletable unless setDeletable(false) is called.
     */
    private boolean deletable = true;
    /**
     * Starts as the string "1" and is stored apart from deletable. Setting one flag never changes
     * the other, so the two can disagree.
     */
    private String showDel = "1";
    private String call_back_func;
    private String url;
    private String action;
    private String type;
    public String getAction() {
        return action;
    }

    public String getCall_back_func() {
        return call_back_func;
    }

    public String getShowDel() {
        return showDel;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCall_back_func(String call_back_func) {
        this.call_back_func = call_back_func;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setShowDel(String showDel) {
        this.showDel = showDel;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}

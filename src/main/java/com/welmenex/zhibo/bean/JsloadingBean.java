package com.welmenex.zhibo.bean;

/**
 * Holds a single exec string, which stays null until set.
 */
public class JsloadingBean {

    private String exec;

    /**
     * 获取 exec
     *
     * @return exec
     */
    public String getExec() {
        return exec;
    }

    /**
     * 设置 exec
     *
     * @param exec
     */
    public void setExec(String exec) {
        this.exec = exec;
    }
}

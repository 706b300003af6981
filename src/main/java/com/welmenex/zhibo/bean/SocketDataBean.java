/*
 * Wraps one SocketPopBean payload with a dataType string kept beside it, both null until set.
 */
package com.welmenex.zhibo.bean;

public class SocketDataBean {

    private SocketPopBean data;

    private String dataType;
    public SocketPopBean getData() {
        return data;
    }

    public String getDataType() {
        return dataType;
    }

    public void setData(SocketPopBean data) {
        this.data = data;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}

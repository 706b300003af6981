/*
 * Link target from a message: a url and a type string, both read-only and filled by
 * deserialization.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 接口数据实体。
 */
public class MessageSchemeBean implements Serializable {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}

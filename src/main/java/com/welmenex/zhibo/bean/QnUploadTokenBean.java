/*
 * Holds one upload token in a public field, with no accessors.
 */
package com.welmenex.zhibo.bean;

public class QnUploadTokenBean {

    public String uptoken;
}

/*
 * A single image entry; path is a public field that callers read and write directly.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 接口数据实体。
 */
public class ImageItem implements Serializable {

    public String path;                              //图片的路径
}

package com.welmenex.zhibo.bean;

import androidx.annotation.NonNull;

public class JsUploadPhotoBean  implements Comparable {

    /**
     * -1 marks a position not yet set. Such beans sort before any set position.
     */
    private int posi = -1;//图片位置

    private String call_back_func;
    private String hash;

    private String key;

    /**
     * 获取 call_back_func
     *
     * @return call_back_func
     */
    public String getCall_back_func() {
        return call_back_func;
    }

    /**
     * 设置 call_back_func
     *
     * @param call_back_func
     */
    public void setCall_back_func(String call_back_func) {
        this.call_back_func = call_back_func;
    }

    /**
     * 获取 hash
     *
     * @return hash
     */
    public String getHash() {
        return hash;
    }

    /**
     * 设置 hash
     *
     * @param hash
     */
    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * 获取 key
     *
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置 key
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 获取 posi
     *
     * @return posi
     */
    public int getPosi() {
        return posi;
    }

    /**
     * 设置 posi
     *
     * @param posi
     */
    public void setPosi(int posi) {
        this.posi = posi;
    }


    /**
     * Orders beans by posi, ascending. The argument must be a JsUploadPhotoBean, or the cast
     * throws ClassCastException. Integer.compare avoids the overflow a subtraction could hit.
     */
    @Override
    public int compareTo(@NonNull Object o) {
     return    Integer.compare(this.getPosi(),((JsUploadPhotoBean) o).getPosi());
    }
}

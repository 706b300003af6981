/*
 * Holds a response envelope with a return code, a message and a typed payload; isSuccess treats
 * only the exact code string "200" as success.
 */
package com.welmenex.retrofit.callback;

import android.text.TextUtils;

import com.welmenex.zhibo.bean.Strong_BaseBean;

public class HttpResultV2<T> extends Strong_BaseBean {

    private String ret_code;
    private String ret_msg;

    public String getRet_code() {
        return ret_code;
    }

    public T getData() {
        return data;
    }

    private T data;

    public String getRet_msg() {

        return ret_msg;
    }

    /**
     * A null or empty code gives false, as does any other text, such as " 200" with a space.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(ret_code) && TextUtils.equals("200",ret_code);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }


    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

}

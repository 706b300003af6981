/*
 * Carries a numeric code, a message and text for the user; the two-argument constructor leaves
 * toastMsg null and sets no cause.
 */
package com.welmenex.retrofit.exception;

public class NetException extends Exception {

    public int code;
    public String msg;
    public String toastMsg;//弹出提示文字信息


    public NetException(Throwable th, int code, String message, String toastMsg) {
        super(th);
        this.code = code;
        this.msg = message;
        this.toastMsg = toastMsg;
    }
    public NetException(int code, String message){
        this.code = code;
        this.msg = message;
    }



}

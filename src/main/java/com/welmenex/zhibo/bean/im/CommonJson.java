/*
 * Generic Gson envelope holding a command name and a typed payload; Gson also accepts the short
 * keys a and b.
 */
package com.welmenex.zhibo.bean.im;

import com.google.gson.annotations.SerializedName;

public class CommonJson<T> {
    @SerializedName(value = "cmd", alternate = "a")
    public String cmd;
    @SerializedName(value = "data", alternate = "b")
    public T data;
}

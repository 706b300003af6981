/*
 * Holds a push payload with snake_case field and accessor names: a message id, a title, content
 * text, an extras object of type MessageSchemeBean and an int rom_type. The accessors only read
 * and write fields, so missing text reads null and a missing rom_type reads 0.
 */
package com.welmenex.zhibo.bean;

public class MessagePushBean {
    private String msg_id;//消息id
    private String n_content;//通知内容
    private MessageSchemeBean n_extras;
    private String n_title;
    private int rom_type;//适配类型

    public String getMsg_id() {
        return msg_id;
    }

    public String getN_content() {
        return n_content;
    }

    public MessageSchemeBean getN_extras() {
        return n_extras;
    }

    public String getN_title() {
        return n_title;
    }

    public int getRom_type() {
        return rom_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public void setN_extras(MessageSchemeBean n_extras) {
        this.n_extras = n_extras;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public void setRom_type(int rom_type) {
        this.rom_type = rom_type;
    }
}

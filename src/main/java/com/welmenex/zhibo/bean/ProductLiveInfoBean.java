/*
 * Holds a product's live info as four strings: text to show, a link, and in_room and subscribed.
 * The last two are also stored as String rather than boolean or int, with no conversion and no
 * default.
 */
package com.welmenex.zhibo.bean;

public class ProductLiveInfoBean {

    private String show_txt;
    private String link;
    private String in_room;
    private String subscribed;

    public String getIn_room() {
        return in_room;
    }

    public String getLink() {
        return link;
    }

    public String getShow_txt() {
        return show_txt;
    }

    public String getSubscribed() {
        return subscribed;
    }

    public void setIn_room(String in_room) {
        this.in_room = in_room;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShow_txt(String show_txt) {
        this.show_txt = show_txt;
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }
}

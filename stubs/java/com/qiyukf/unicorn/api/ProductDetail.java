// Stand-in for the Qiyu SDK's ProductDetail (not served): the product card sent into a chat.
package com.qiyukf.unicorn.api;

/**
 * Product card filled in through Builder setters; build returns the same instance every time, so
 * setters called after build still change that card.
 */
public class ProductDetail {
    private String title;
    private String desc;
    private String picture;
    private String note;
    private String url;
    private boolean alwaysSend;
    private int show;
    private boolean sendByUser;

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setNote(String note) {
            detail.note = note;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setAlwaysSend(boolean alwaysSend) {
            detail.alwaysSend = alwaysSend;
            return this;
        }

        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public Builder setSendByUser(boolean sendByUser) {
            detail.sendByUser = sendByUser;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}

/*
 * Groups the parts of one page's info: InfoItemBean sections for buyer, seller and service, and an
 * InfoUserBean for the user. Each is set and read through plain accessors with no checks, so any
 * part stays null until it is set.
 */
package com.welmenex.zhibo.bean;

public class PageInfoBean {
    private InfoItemBean buyer;
    private InfoItemBean seller;
    private InfoItemBean service;
    private InfoUserBean user;

    public InfoItemBean getBuyer() {
        return buyer;
    }

    public InfoItemBean getSeller() {
        return seller;
    }

    public InfoItemBean getService() {
        return service;
    }

    public InfoUserBean getUser() {
        return user;
    }

    public void setBuyer(InfoItemBean buyer) {
        this.buyer = buyer;
    }

    public void setSeller(InfoItemBean seller) {
        this.seller = seller;
    }

    public void setService(InfoItemBean service) {
        this.service = service;
    }

    public void setUser(InfoUserBean user) {
        this.user = user;
    }
}

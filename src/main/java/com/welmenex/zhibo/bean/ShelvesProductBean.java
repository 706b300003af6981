/*
 * Holds one product's ids, names, images, prices and status as strings, an isRecommend int, and
 * two nested objects: one for a single live item's size and url, and one for video start and end
 * seconds. Identity rests on pid alone. equals and hashCode both look only at it, so in a HashSet
 * or a contains check two beans with the same pid count as one product whatever their other fields
 * hold.
 */
package com.welmenex.zhibo.bean;

import java.io.Serializable;

/**
 * 上架商品bean
 */

public class ShelvesProductBean implements Serializable {
    private String pid;
    private String pname;
    private String image;
    private String mprice;
    private String sprice;
    private String status;
    private String rate;
    private String bname;
    private String nodeType;
    private String isLive;
    private String sNum;
    private String vfm;
    private String sid;
    private String sname;
    private String url;
    private String img;
    /**
     * An int, so it reads 0 until set, while the other scalar fields here are strings that read
     * null.
     */
    private int isRecommend;
    private LiveSingleInfo liveSingleInfo;
    private VideoInfo videoInfo;

    /**
     * Checks identity first, then type. A bean of matching type is equal only when the pids are
     * equal, so two beans with pid "12" and different prices are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {//判断地址
            return true;
        }
        if (!(obj instanceof ShelvesProductBean)) {//判断类型
            return false;
        }
        if (obj == null) {//判断空
            return false;
        } else {
            ShelvesProductBean s = (ShelvesProductBean) obj;
            return this.pid.equals(s.pid);
        }
    }

    /**
     * Uses only pid, matching equals, so beans that are equal get the same hash. A null pid hashes
     * to 0.
     */
    @Override
    public int hashCode() {
        return pid == null ? 0 : pid.hashCode();
    }

    public String getBname() {
        return bname;
    }

    public String getImage() {
        return image;
    }

    public String getImg() {
        return img;
    }

    public String getIsLive() {
        return isLive;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public LiveSingleInfo getLiveSingleInfo() {
        return liveSingleInfo;
    }

    public String getMprice() {
        return mprice;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getPid() {
        return pid;
    }

    public String getPname() {
        return pname;
    }

    public String getRate() {
        return rate;
    }

    /**
     * Reads the same sNum field as getsNum below. setSNum and setsNum likewise both write that one
     * field, so a value set through either spelling is seen by both getters.
     */
    public String getSNum() {
        return sNum;
    }

    public String getSid() {
        return sid;
    }

    public String getSname() {
        return sname;
    }

    public String getSprice() {
        return sprice;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getVfm() {
        return vfm;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public String getsNum() {
        return sNum;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setLiveSingleInfo(LiveSingleInfo liveSingleInfo) {
        this.liveSingleInfo = liveSingleInfo;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSNum(String sNum) {
        this.sNum = sNum;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVfm(String vfm) {
        this.vfm = vfm;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setsNum(String sNum) {
        this.sNum = sNum;
    }

    /**
     * A non-static inner class, so each instance is made through an existing ShelvesProductBean
     * (outer.new LiveSingleInfo()) and keeps a reference to it. Serializing one also serializes
     * that enclosing bean.
     */
    public class LiveSingleInfo implements Serializable {
        private int height;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Also a non-static inner class, with the same tie to its enclosing bean. The start and end
     * seconds and the showBtn value are kept as strings, not numbers.
     */
    public class VideoInfo implements Serializable {

        private String endSecond;
        private String showBtn;
        private String startSecond;

        public String getEndSecond() {
            return endSecond;
        }

        public String getShowBtn() {
            return showBtn;
        }

        public String getStartSecond() {
            return startSecond;
        }

        public void setEndSecond(String endSecond) {
            this.endSecond = endSecond;
        }

        public void setShowBtn(String showBtn) {
            this.showBtn = showBtn;
        }

        public void setStartSecond(String startSecond) {
            this.startSecond = startSecond;
        }
    }


}

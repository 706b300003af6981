/*
 * Holds one picked picture: its path, thumbnail path, file name and an integer media type. The
 * String field named mediaType holds the path, and the int field mediaType2 holds the type, as the
 * getters and setters show.
 */
package com.welmenex.zhibo.module.selectpic.model;

public class SelectPicItem {

    /**
     *  原路径
     */
    private String mediaType;
    /**
     * 缩略图路径
     */
    private String thumbnail;
    /**
     * 文件名称
     */
    private String name;


    /**
     * Integer media type, written by setMediaType and read by getMediaType.
     */
    private int mediaType2;


    public int getMediaType(){return mediaType2;};

    public String getPath() {
        return mediaType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }


    public void setMediaType(int mediaType) {
        this.mediaType2 = mediaType;
    }

    public void setPath(String path) {
        this.mediaType = path;
        // Derives the name from the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives
        // index 13 and name "a.jpg"; with no slash the index is 0 and the whole path is the name;
        // a null path throws.
        int id = this.mediaType.lastIndexOf("/")+1;
        this.name = this.mediaType.substring(id);
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints the path.
     */
    @Override
    public String toString() {
        return this.mediaType;
    }

}

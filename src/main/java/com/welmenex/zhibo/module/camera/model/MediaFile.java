/*
 * Holds one image or video entry (type, subtype, path, thumbnail path, duration, name, status and
 * modified time) and lets it travel between Android components as a Parcelable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, so the two have to
 * change together. String getters and setters turn null into an empty string, but both value
 * constructors and the Parcel constructor store whatever they get, so the fields themselves may
 * still be null.
 */
package com.welmenex.zhibo.module.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于播放的视频项bean
 *
 */
public class MediaFile implements Parcelable {

    /**
     * Values meant for the type field; setType and the constructors accept any int and do not
     * check against these two.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private int type;
    private int subtype;
    private String path;
    private String thumbPath;
    private long duration;
    private String name;
    private int status;
    private long modifiedTime;

    public MediaFile() {
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getName() {
        // Returns "" rather than null, which matters because the constructors can leave name null.
        return name == null ? "" : name;
    }

    public long getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbPath() {
        return thumbPath == null ? "" : thumbPath;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    /**
     * The int overload widens to long and writes the same field as the long overload below.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath == null ? "" : thumbPath;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel layout: int type, int subtype, String path, String
     * thumbPath, long duration, String name, int status, long modifiedTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.subtype);
        dest.writeString(this.path);
        dest.writeString(this.thumbPath);
        dest.writeLong(this.duration);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeLong(this.modifiedTime);
    }

    /**
     * Used when no length is known: duration is set to -1 instead of staying 0, and status keeps
     * its default 0.
     */
    public MediaFile(int type, int subtype, String path, String thumbPath, String name, long time) {
        this.type = type;
        this.subtype = subtype;
        this.path = path;
        this.thumbPath = thumbPath;
        this.name = name;
        this.duration = -1;
        this.modifiedTime = time;
    }

    public MediaFile(int type, int subtype, String path, String thumbPath, long duration, String name, long time) {
        this.type = type;
        this.subtype = subtype;
        this.path = path;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.name = name;
        this.modifiedTime = time;
    }

    /**
     * Reads back in the same order writeToParcel used; a null string written there comes back as
     * null, which the getters then show as "".
     */
    protected MediaFile(Parcel in) {
        this.type = in.readInt();
        this.subtype = in.readInt();
        this.path = in.readString();
        this.thumbPath = in.readString();
        this.duration = in.readLong();
        this.name = in.readString();
        this.status = in.readInt();
        this.modifiedTime = in.readLong();
    }

    /**
     * Required by Parcelable so the framework can rebuild single objects and arrays of MediaFile.
     */
    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel source) {
            return new MediaFile(source);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}

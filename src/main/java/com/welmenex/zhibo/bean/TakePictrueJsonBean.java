/*
 * Serializable model for the picture upload screen: string settings plus a nested Data that holds
 * the list of TakePictrueItemBean photos. Its predicates compare style and photoEnum exactly
 * against the class constants to pick the shooting mode, with shouldOpenDefect requiring both.
 * deepClone copies the whole object graph through an in-memory serialization round trip.
 * getOrCreateEmptyData lazily supplies a Data so callers can attach photos without a null check.
 */
package com.welmenex.zhibo.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.welmenex.zhibo.utils.logs.LogUtils;
import com.huawei.secure.android.common.util.IOUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 图片上传接口的json
 */
public class TakePictrueJsonBean implements Serializable
{
    /**存证类型集合：主图上传*/
    public static final String ENUM_MAIN = "1";
    /**存证类型集合：瑕疵图上传*/
    public static final String ENUM_DEFECTS = "2";
    /**存证类型集合：发货前产品瑕疵图*/
    public static final String ENUM_PRODUCT_FLAW = "3";

    /**主图拍摄页面拍摄样式 new*/
    public static final String STYLE_NEW = "2";
    /**主图拍摄页面拍摄样式 old*/
    public static final String STYLE_OLD = "1";

    private String      call_back_func;
    private String      token;
    private String      selectIndex;
    private String      type;
    private Data        data;
    private String      style;
    private String      tipText;
    private String      cateId;
    private String disorder;
    private String  photoType;
    /*
     *  采购图文件名
     */
    private String mainImgName;


    // 类目图片地址
    private String        categoryImageUrl;
    //  类目Id
    private String        categoryId;
    // 类目图key
    private String        categoryImageKey;
    /**
     * 存证 图片的分类 类型
     */
    private String        photoEnum;
    /**
     * 存证 最大照片数量
     */
    private int           photoMaxCount;

    public String getMainImgName() {
        return mainImgName;
    }

    public void setMainImgName(String mainImgName) {
        this.mainImgName = mainImgName;
    }

    public String getCategoryImageUrl()
    {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl( String categoryImageUrl )
    {
        this.categoryImageUrl = categoryImageUrl;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId( String categoryId )
    {
        this.categoryId = categoryId;
    }

    public String getCategoryImageKey()
    {
        return categoryImageKey;
    }

    public void setCategoryImageKey( String categoryImageKey )
    {
        this.categoryImageKey = categoryImageKey;
    }

    public String getCall_back_func()
    {
        return call_back_func;
    }

    public void setCall_back_func(String call_back_func)
    {
        this.call_back_func = call_back_func;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getSelectIndex()
    {
        return selectIndex;
    }

    public void setSelectIndex(String selectIndex)
    {
        this.selectIndex = selectIndex;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public String getTipText()
    {
        return tipText;
    }

    public void setTipText(String tipText)
    {
        this.tipText = tipText;
    }

    public String getCateId()
    {
        return cateId;
    }

    public String getDisorder() {
        return disorder;
    }

    public void setDisorder(String disorder) {
        this.disorder = disorder;
    }

    public void setCateId(String cateId)
    {
        this.cateId = cateId;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoEnum() {
        return photoEnum;
    }

    public void setPhotoEnum(String photoEnum) {
        this.photoEnum = photoEnum;
    }

    /**
     * Returns 0 when the value was never set, since int fields default to zero; no code in this
     * class checks the photo list against this limit.
     */
    public int getPhotoMaxCount() {
        return photoMaxCount;
    }

    public void setPhotoMaxCount(int photoMaxCount) {
        this.photoMaxCount = photoMaxCount;
    }

    /**
     * 进入新样式
     */
    public boolean isNewStyle()
    {
        // TextUtils.equals treats two nulls as equal, but STYLE_NEW is never null, so a null or
        // unset style gives false; only the exact string "2" gives true, and "1" or any other
        // value counts as not new.
        return TextUtils.equals( style, STYLE_NEW );
    }


    /**
     * 当前是否被要求 进入主图
     */
    public boolean isPictureMain()
    {
        // Same exact-match rule: photoEnum "1" gives true, while null, "2" or "3" give false. The
        // three photoEnum checks test different constants, so at most one of them can hold at a
        // time.
        return TextUtils.equals( photoEnum, ENUM_MAIN );
    }

    /**
     * 当前是否被要求 进入发货前产品无瑕疵
     */
    public boolean shouldOpenDefect()
    {
        // Both conditions must hold: style "2" with photoEnum "2" gives true, but style "1" with
        // photoEnum "2" gives false, because isNewStyle fails first and the enum is never
        // compared.
        return isNewStyle() && TextUtils.equals( photoEnum, ENUM_DEFECTS );
    }

    /**
     * 当前是否被要求 进入发货前产品瑕疵
     */
    public boolean isPictureFlaw()
    {
        // photoEnum "3" gives true whatever the style, unlike shouldOpenDefect.
        return TextUtils.equals( photoEnum, ENUM_PRODUCT_FLAW );
    }

    /**
     * Static, so it can be created and deserialized without an enclosing bean; it must stay
     * Serializable, or deepClone returns null for any bean whose data is set.
     */
    public static class Data implements Serializable
    {

        /**
         * Stays null until setPhotos runs; the getter hands back the stored list itself, so edits
         * by a caller change this bean's contents.
         */
        private List<TakePictrueItemBean> photos;

        public List<TakePictrueItemBean> getPhotos()
        {
            return photos;
        }

        public void setPhotos(List<TakePictrueItemBean> photos)
        {
            this.photos = photos;
        }


    }

    @Nullable
    public TakePictrueJsonBean deepClone()
    {
        TakePictrueJsonBean result      = null;

        ByteArrayOutputStream outStream = null;
        ObjectOutputStream    out       = null;
        ByteArrayInputStream  inStream  = null;
        ObjectInputStream     in        = null;
        try {
            outStream = new ByteArrayOutputStream();
            out = new ObjectOutputStream( outStream );
            // Writes this bean together with data, its photos list and every item in it; any
            // object in that graph that cannot be serialized throws into the catch below.
            out.writeObject( this );

            // Reading back the bytes just written builds new objects, so the clone's Data, list
            // and items are separate from the original and editing one leaves the other unchanged.
            inStream = new ByteArrayInputStream( outStream.toByteArray() );
            in = new ObjectInputStream( inStream );
            result = (TakePictrueJsonBean)in.readObject();
            LogUtils.log( result );
        } catch (Exception e) {
            // Any exception, including a failed cast or an IOException, is logged and turned into
            // a null result instead of propagating.
            result = null;
            LogUtils.logError( e );
        } finally {
            IOUtil.closeSecure( in );
            IOUtil.closeSecure( inStream );
            IOUtil.closeSecure( out );
            IOUtil.closeSecure( outStream );
        }
        return result;
    }

    public Data getOrCreateEmptyData(){
        // Creates Data on the first call and keeps it, so later calls and getData return that same
        // instance; the new Data's photos list is still null.
        if( null == data ){
            data = new Data();
        }
        return data;
    }
}

/*
 * Stores popups pushed over the socket as one JSON list in preferences and hands them to pages by
 * path. savePopup appends to the list. popByPath removes the entry it returns and writes the rest
 * back, so a stored popup reaches one caller only. The path constants are page paths that callers
 * can match against.
 */
package com.welmenex.zhibo.socket;

import android.text.TextUtils;

import com.welmenex.zhibo.bean.SocketPopBean;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class SocketPopCache {
    public static final String homePath="/site/index";
    public static final String categoryPath="/site/category";
    public static final String cartPath="/cart/index";
    public static final String buyerPath="/my/buyer";
    public static final String sellerPath="/my/seller";
    public static final String productDetailPath="/product/detail";
    public static final String searchHomePath="/search/home";
    public static final String searchResultPath="/search/result";

    /**
     * Walks from the end of the list, where savePopup appends, so the newest match wins. An entry
     * matches when its path equals the given path or contains it; for example, a stored
     * "/product/detail?id=3" matches "/product/detail". Returns null when the stored list parses
     * to null or no entry matches.
     */
    public static SocketPopBean popByPath(String path){
        String KEY="com.welmenex.zhibo.socketpopdata";
        PrefsStore pf=new PrefsStore("com.welmenex.zhibo.socketpopdata");


        String ccString = pf.getString(KEY, "");
        List<SocketPopBean> pots = JsonUtils.parseList(ccString, SocketPopBean.class);
        if (pots==null){
            return null;
        }
        for (int i = pots.size() - 1; i >= 0; i--) {
            SocketPopBean itep=pots.get(i);
            //精确匹配
            if (TextUtils.equals(itep.getPopupPath(), path)){
                // The shortened list is persisted before returning so the same popup is not handed
                // out again.
                pots.remove(pots.get(i));
                pf.putString2(KEY, JsonUtils.toJson(pots));
                return itep;
            }
            //包含匹配
            if (itep.getPopupPath().contains(path)){
                pots.remove(pots.get(i));
                pf.putString2(KEY, JsonUtils.toJson(pots));
                return itep;
            }
        }
        return null;
    }
    public static void savePopup(SocketPopBean data){
        if (data==null){
            return;
        }
        String KEY="com.welmenex.zhibo.socketpopdata";
        PrefsStore pf=new PrefsStore("com.welmenex.zhibo.socketpopdata");
        String ccString = pf.getString(KEY, "");
        List<SocketPopBean> pots = JsonUtils.parseList(ccString, SocketPopBean.class);

        if(pots==null){
            pots=new ArrayList<>();
        }

        // 最多保留5条，超出时丢弃最旧的
        if (pots.size()>=5){
            pots = new ArrayList<>(pots.subList(pots.size() - 4, pots.size()));
        }
        pots.add(data);

        pf.putString2(KEY, JsonUtils.toJson(pots));
    }
}

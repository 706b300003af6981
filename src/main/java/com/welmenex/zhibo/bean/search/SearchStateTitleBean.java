/*
 * A search title entry holding its item list, notes and an open-all flag. The constructor starts
 * notes as an empty list and open-all as false, and setting the name also derives headLetter
 * through AppHelper.getFirstLetter.
 */
package com.welmenex.zhibo.bean.search;

import com.welmenex.zhibo.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchStateTitleBean {

    private int id;
    private String name;
    private boolean isPage;
    private List<SearchStateItemBean> itemBean;
    private boolean isOpenAll;
    private List<String> listNote;
    private char headLetter;

    public SearchStateTitleBean(int id, String name, boolean isPage, List<SearchStateItemBean> itemBean) {
        setId(id);
        setName(name);
        setPage(isPage);
        setItemBean(itemBean);
        setListNote(new ArrayList<>());
        setOpenAll(false);
    }


    public char getHeadLetter() {
        return headLetter;
    }

    public int getId() {
        return id;
    }

    public List<SearchStateItemBean> getItemBean() {
        return itemBean;
    }

    public List<String> getListNote() {
        // Never returns null, but the fresh list returned when listNote is null is not stored, so
        // changes to it are kept only if it is passed to setListNote.
        return listNote == null ? new ArrayList<>() : listNote;
    }

    public String getName() {
        return name;
    }

    public boolean isOpenAll() {
        return isOpenAll;
    }

    public boolean isPage() {
        return isPage;
    }

    /**
     * Overrides the derived letter; a later setName replaces it again.
     */
    public void setHeadLetter(char headLetter) {
        this.headLetter = headLetter;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemBean(List<SearchStateItemBean> itemBean) {
        this.itemBean = itemBean;
    }

    public void setListNote(List<String> listNote) {
        this.listNote = listNote;
    }

    public void setName(String name) {
        this.name = name;
        // Keeps headLetter in step with the name, so setHeadLetter must be called after setName to
        // hold a different letter.
        headLetter = AppHelper.getFirstLetter(name);
    }

    public void setOpenAll(boolean openAll) {
        isOpenAll = openAll;
    }

    public void setPage(boolean page) {
        isPage = page;
    }
}

/*
 * Holds an Integer id, a title and a page flag, all set through the constructor's setters; the id
 * is boxed, so it can be null.
 */
package com.welmenex.zhibo.bean.search;

public class SearchStateDrawBean {

    private Integer id;
    private String title;
    private boolean isPage;



    public SearchStateDrawBean(Integer id, String title, boolean isPage) {
        setId(id);
        setTitle(title);
        setPage(isPage);
    }


    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isPage() {
        return isPage;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPage(boolean page) {
        isPage = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

/*
 * Page-change listener used when no dots are shown. It only records the selected page as the
 * grid's current page, which the item-click offsets rely on.
 */
package com.welmenex.zhibo.module.list.pagegrid;

class PageSelectListener extends PageGridView.BasePageChangeListener {

    final PageGridView pageGridView;

    PageSelectListener(PageGridView pageGridView) {
        pageGridView.super();
        this.pageGridView = pageGridView;
    }

    @Override
    public void onPageSelected(int i) {
        pageGridView.currentPage = i;

    }

}

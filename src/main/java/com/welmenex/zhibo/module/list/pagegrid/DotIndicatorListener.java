/*
 * Page-change listener that resets the dot of the previously current page to the unselected image,
 * marks the newly selected page's dot, and then records that page as the grid's current page. It
 * reads currentPage before overwriting it so that the old dot can be found.
 */
package com.welmenex.zhibo.module.list.pagegrid;

import android.widget.ImageView;

import com.welmenex.zhibo.R;

class DotIndicatorListener extends PageGridView.BasePageChangeListener {

    final PageGridView pageGridView;

    DotIndicatorListener(PageGridView pageGridView) {
        pageGridView.super();
        this.pageGridView = pageGridView;
    }

    @Override
    public void onPageSelected(int i) {
        ((ImageView) pageGridView.dotLayout.getChildAt(pageGridView.currentPage).findViewById(R.id.v_dot)).setImageResource(pageGridView.unselectedDotRes);
        ((ImageView) pageGridView.dotLayout.getChildAt(i).findViewById(R.id.v_dot)).setImageResource(pageGridView.selectedDotRes);
        pageGridView.currentPage = i;

    }

}

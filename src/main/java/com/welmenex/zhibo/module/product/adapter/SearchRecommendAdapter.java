/*
 * Lists recommended search keywords with one text row per RecommendBean. Tapping a row's text
 * sends that bean through EventBusUtils.postSticky instead of an item click listener. Each view
 * holder reports its position with the header views subtracted.
 */
package com.welmenex.zhibo.module.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.search.SearchResultBean;
import com.welmenex.zhibo.utils.EventBusUtils;

public class SearchRecommendAdapter extends AdvancedAdapter<SearchRecommendAdapter.SearchViewHolder, SearchResultBean.RecommendBean> {

    private Context context;

    public SearchRecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SearchViewHolder onCreateAdvanceViewHolder(ViewGroup parent, int viewType) {


        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_search_recommend, null, false));
    }

    @Override
    public void onBindAdvanceViewHolder(SearchViewHolder holder, int position) {
        // The bean is captured as final so each row's click handler posts the bean that was bound
        // at this moment.
        final SearchResultBean.RecommendBean bean = super.getData().get(position);
        holder.recommendText.setText(bean.getKey());
        holder.recommendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.postSticky(bean);
            }
        });
    }

    class SearchViewHolder extends AdvancedAdapter.ViewHolder {

        TextView recommendText;

        public SearchViewHolder(View itemView) {
            super(itemView);
            recommendText = itemView.findViewById(R.id.search_recommennd);
        }

        @Override
        public int getAdpPosition() {
            // Subtracts getmHeaderViews() so the result indexes the data list; for example,
            // adapter position 3 with a value of 2 gives 1.
            return getAdapterPosition() - SearchRecommendAdapter.this.getmHeaderViews();
        }
    }
}

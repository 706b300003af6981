package com.welmenex.zhibo.module.product.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Contract for adapters with header and footer views; VH is the view holder type and M the model
 * type of the data list.
 */
public interface AdapterContract<VH,M> {

    /**
     * set the list's data;
     */
    void setData(List<M> modelList);

    /**
     * get the list's data;
     */
    List<M> getData();

    /**
     * need to overide the function to judge the top footer type
     */
    int getAdvanceViewType(int position);

    /**
     * it's an method to createViewHolder
     *
     * @return RecyclerView.ViewHolder
     */
    RecyclerView.ViewHolder onCreateAdvanceViewHolder(ViewGroup parent, int viewType);

    /**
     * it's an method to Bind ViewHolder data
     */
    void onBindAdvanceViewHolder(VH holder, int position);

    /**
     * adds header to the ListView
     *
     * @param view adds the list view header;
     */
    void addHeaderView(View view);

    /**
     * adds footer to the listView
     *
     * @param view adds the list view footer;
     */
    void addFooterView(View view);

    void setListener(ItemClickListener<M> listener);
}

/*
 * Shows each suggestion's name in a selectable row, bold when its type is exactly "direct" and
 * normal otherwise. Clicks go through the base adapter's onClick, which passes the row position to
 * the item click listener.
 */
package com.welmenex.zhibo.module.h5.search;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.SearchTipBean;

import java.util.List;

public class FuzzMatchPersonAdapter extends BaseRecyclerAdapter<SearchTipBean.ModelsBean, FuzzMatchPersonAdapter.PersonViewHolder> {

    public FuzzMatchPersonAdapter(android.content.Context context, List<SearchTipBean.ModelsBean> items) {
        super(context, items);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_cell_select_single, parent, false);
        final PersonViewHolder vh = new PersonViewHolder(view);
        // At click time the listener reads the holder's current adapter position rather than the
        // index it was bound at. It drops clicks while the row has no position, for example during
        // removal, and otherwise stores the position as the tag that the base onClick expects.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = vh.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    v.setTag(pos);
                    FuzzMatchPersonAdapter.this.onClick(v);
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.nameText.setText(items.get(position).getName());
        // The typeface is set in both branches because holders are recycled; without that, a row
        // once bound bold would stay bold. getType() must not return null here.
        if (items.get(position).getType().equals("direct")){
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        PersonViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_select_info);
        }
    }
}

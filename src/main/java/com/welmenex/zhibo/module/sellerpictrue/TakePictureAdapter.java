/*
 * Binds one photo slot in the take-picture list. The slot name appears both as a label and as a
 * cover over the image. The image comes from the local capture path if there is one, otherwise
 * from the remote photo URL, and it is hidden if neither is set. The selected-status view and the
 * required badge follow the item's flags, and the right-hand view appears only on the last row.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.TakePictrueItemBean;
import com.welmenex.zhibo.recyclerview.ItemTemplate;
import com.welmenex.zhibo.recyclerview.ViewHolder;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.List;

public class TakePictureAdapter extends ItemTemplate<TakePictrueItemBean> {

    /**
     * Used only as the context for image loading.
     */
    private Context context;

    public TakePictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, List<TakePictrueItemBean> datas) {
        TakePictrueItemBean itemBean = datas.get(position);
        // A null entry returns early, so the recycled row keeps whatever it showed before.
        if(itemBean == null){
            return;
        }
        TextView names = (TextView) holder.getView(R.id.takepictrue_item_name);
        ImageView image = (ImageView) holder.getView(R.id.takepictrue_item_image);
        View statusView = holder.getView(R.id.takepictrue_item_status);
        TextView bitian = (TextView) holder.getView(R.id.takepictrue_item_bitian);
        View rightView = holder.getView(R.id.takepictrue_item_right);
        TextView tvCover = (TextView) holder.getView(R.id.tvCover);

        // With 4 items, only position 3 shows the right-hand view.
        if(position == datas.size()-1){
            rightView.setVisibility(View.VISIBLE);
        }else{
            rightView.setVisibility(View.GONE);
        }
        names.setText(itemBean.getName());
        tvCover.setText(itemBean.getName());
        // A local capture path takes priority over the remote photo URL.
        if(TextUtils.isEmpty(itemBean.getLocalPath())){//不是拍摄的照片
            if (!TextUtils.isEmpty(itemBean.getPhoto())) {
                image.setVisibility(View.VISIBLE);
                ImageLoader.loadRounded(context, image, 2, itemBean.getPhoto());
            } else {
                image.setVisibility(View.GONE);
            }
        }else{
            image.setVisibility(View.VISIBLE);
            ImageLoader.loadRounded(context, image, 2, itemBean.getLocalPath());
        }
        // The cover is hidden when the name is empty; otherwise it copies the image's visibility,
        // so it only shows over a visible image.
        if(TextUtils.isEmpty(tvCover.getText())){
            tvCover.setVisibility(View.GONE);
        }else{
            tvCover.setVisibility(image.getVisibility());
        }
        if (itemBean.isSelected()) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        // Required slots show the badge.
        if(itemBean.isRequired()){
            bitian.setVisibility(View.VISIBLE);
        }else{
            bitian.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // The row layout must contain every view id looked up in bindViewHolder.
        return R.layout.takepictrue_templete;
    }
}

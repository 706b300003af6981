/*
 * Feeds a grid of image thumbnails and lets the user toggle each one in or out of the selection
 * kept in static state on ImageSelectActivity. The adapter does not count taps itself. It sends
 * Handler messages instead: 1 after adding or when at the limit, 2 after removing, and 4 for the
 * camera tile. The activity's handler then updates the counter and labels. An item whose path is
 * the camera marker is drawn as a camera tile with no check button.
 */
package com.welmenex.zhibo.module.selectpic;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.ImageItem;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<ImageItem> items;
    private String folderPath;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * Selection limit; the constructor always overwrites this starting value.
     */
    private int maxCount = 5;

    public class GridViewHolder {
        ImageView imageView;
        ImageButton checkButton;
    }

    public ImageGridAdapter(Context context, List<ImageItem> items, String folderPath, Handler handler, int maxCount) {
        this.context = context;
        this.items = items;
        this.folderPath = folderPath;
        this.inflater=LayoutInflater.from(context);
        this.handler = handler;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final GridViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.item_griadview, null);
            holder = new GridViewHolder();
            holder.imageView = view.findViewById(R.id.id_item_image);
            holder.checkButton = view.findViewById(R.id.id_item_select);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }

        // Matches the marker path that ImageSelectActivity gives the camera item it puts at the
        // front of the list.
        if (items.get(position).path.equals("null###")){//照相机
            holder.imageView.setImageResource(R.mipmap.ic_picture_photo);
            holder.checkButton.setVisibility(View.GONE);
            // Clears any tint that a recycled view carried over from a selected image.
            holder.imageView.setColorFilter(null);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(4);
                }
            });
        } else {
            holder.checkButton.setVisibility(View.VISIBLE);
            holder.checkButton.setImageResource(R.mipmap.ic_picture_check);
            //重用的时候（用完后没有取消颜色）会出现bug
            holder.imageView.setColorFilter(null);

            // ImageSelectActivity always passes an empty folderPath, so the item's own path is
            // used both for the thumbnail and as the selection key.
            if (folderPath.equals("")) {
                Uri uri = Uri.fromFile(new File(items.get(position).path));
                ImageLoader.loadDataCached(this.context, holder.imageView, uri.toString());
            } else {
                Uri uri = Uri.fromFile(new File(folderPath + "/" + items.get(position)));
                ImageLoader.loadDataCached(this.context, holder.imageView, uri.toString());
            }
            String str;
            if (folderPath.equals("")) {
                str = items.get(position).path;
            } else {
                str = folderPath + "/" + items.get(position);
            }
            // Copied to a final local so the click listener keeps the key for this position.
            final String selectedPath = str;
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is read before the selection changes and is compared with this
                    // adapter's maxCount.
                    final int sele = ImageSelectActivity.getSelectedCount();
                    if (ImageSelectActivity.isSelected(selectedPath)) {
                        ImageSelectActivity.removeSelected(selectedPath);
                        handler.sendEmptyMessage(2);
                        holder.checkButton.setImageResource(R.mipmap.ic_picture_check);
                        holder.imageView.setColorFilter(null);
                    } else  if(sele >= maxCount){
                        handler.sendEmptyMessage(1);
                    } else{
                        ImageSelectActivity.addSelected(selectedPath);
                        handler.sendEmptyMessage(1); //+1
                        holder.checkButton.setImageResource(R.mipmap.ic_picture_check_select);
                        holder.imageView.setColorFilter(Color.parseColor("#77000000"));
                    }
                }
            });

            //重用的时候，被选中的元素
            if(ImageSelectActivity.isSelected(str)){
                holder.checkButton.setImageResource(R.mipmap.ic_picture_check_select);
                holder.imageView.setColorFilter(Color.parseColor("#77000000"));
            }
        }
        return view;
    }

}

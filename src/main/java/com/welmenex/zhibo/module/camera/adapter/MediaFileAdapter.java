/*
 * Grid adapter over local media files. It keeps its own list, filled by the constructor and added
 * to by setData, and binds each cell with a thumbnail through ImageLoader. In the video list,
 * entries with subtype 0 also show their duration. A click reports the item captured at bind time
 * together with the holder's current adapter position.
 */
package com.welmenex.zhibo.module.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.module.camera.model.MediaFile;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地媒体网格：缩略图，视频另显示时长；点一格回调 onItemClick。
 */
public class MediaFileAdapter extends RecyclerView.Adapter<MediaFileAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(MediaFile item, int position);
    }

    private final Context context;
    /** MediaScanner's type of the list shown (0 video). */
    private final int type;
    /**
     * The adapter's own list: the constructor and setData copy the given elements in, so later
     * changes to the caller's list do not show up here.
     */
    private final List<MediaFile> items = new ArrayList<>();
    private OnItemClickListener listener;

    public MediaFileAdapter(Context context, int type, List<MediaFile> data) {
        this.context = context;
        this.type = type;
        if (data != null) {
            items.addAll(data);
        }
    }

    /**
     * Appends instead of replacing: existing items stay, so passing the same list twice shows
     * every file twice; a null list only triggers a refresh.
     */
    public void setData(List<MediaFile> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_media_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaFile item = items.get(position);
        ImageLoader.loadImage(context, holder.thumbnail, item.getThumbPath());
        // The duration label shows only when the adapter's type is 0 and the file's subtype is 0;
        // every other case hides it, which also resets a recycled holder.
        if (type == 0 && item.getSubtype() == 0) {
            // Converts milliseconds to whole seconds, then to mm:ss. For example, 125900 ms gives
            // 125 s, shown as "02:05"; minutes do not roll over into hours, so 3600000 ms shows
            // "60:00". Locale.ROOT keeps the digits ASCII.
            long seconds = item.getDuration() / 1000;
            holder.duration.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        // The item is captured at bind time, but the position is read at click time;
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder no longer has
        // an adapter position.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the thumbnail and duration views once for each holder created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView duration;

        Holder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            duration = itemView.findViewById(R.id.time);
        }
    }
}

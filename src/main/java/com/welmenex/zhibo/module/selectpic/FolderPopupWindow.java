/*
 * Shows the image folders as a list in a popup as wide as the screen and 70% of its height, and
 * reports a tapped folder to a listener. The constructor measures the screen, inflates the layout
 * and sets up closing on outside touches. It then builds the list adapter before wiring item
 * clicks, because the click handler needs both listView and adapter. The index of the checked row
 * is static, so every popup instance shares it, and the adapter reads it while drawing each row.
 */
package com.welmenex.zhibo.module.selectpic;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.ImageFolder;
import com.welmenex.zhibo.utils.glide.ImageLoader;

import java.io.File;
import java.util.List;

public class FolderPopupWindow extends PopupWindow {
    private ListView listView;
    private Context context;
    private int width;
    private int height;
    private View contentView;
    private FolderAdapter adapter;
    private List<ImageFolder> folders;
    /**
     * Static, so the checked row stays the same when a new popup is built; it starts at 0, the
     * first folder.
     */
    private static int selectedIndex = 0;   //选中的目录
    /**
     * Taps only do something while this is non-null; without a listener the check mark does not
     * move either.
     */
    public OnFolderSelectListener listener;

    public interface OnFolderSelectListener {
        void onItemSelected(ImageFolder folder, int position);
    }
    
    /**
     * measureScreen must run before setWidth and setHeight, because it fills the width and height
     * fields they read; initListView must run before initItemClick, which attaches to listView.
     */
    public FolderPopupWindow(Context context, List<ImageFolder> folders) {
        this.context = context;
        measureScreen(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.popuwid, null);
        this.folders = folders;

        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null background lets the popup react to touches outside it, so an outside tap can
        // close it.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives for touches beyond the popup bounds; consuming it and
                // dismissing closes the popup, while every other event returns false and goes on
                // to the list.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    dismiss();
                    return true;
                }
                return  false;
            }
        });
        initListView(context);
        initItemClick();
    }

    private void measureScreen(Context context){
        WindowManager wm =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        // For example, a 1080x1920 display gives a popup 1080 wide and 1344 high.
        height = (int) (outMetrics.heightPixels * 0.7);

    }

    private void initListView(Context context){
        listView = contentView.findViewById(R.id.id_list_dir);
        adapter = new FolderAdapter(context, folders);
        listView.setAdapter(adapter);
    }

    public void initItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(listener != null){
                    // The listener is told first; then the static index is updated and the list
                    // redrawn so the check mark moves to the tapped row.
                    listener.onItemSelected(folders.get(position), position);
                    selectedIndex = position;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    public void setListener(OnFolderSelectListener listener){
       this.listener = listener;
    }

    public static void setSelectedIndex(int index){

    }

    private class FolderAdapter extends ArrayAdapter<ImageFolder> {
        private LayoutInflater inflater;
        private List<ImageFolder> folders;
        public FolderAdapter(Context context, List<ImageFolder> folders){
            super(context, 0, folders);
            inflater = LayoutInflater.from(context);
        }

        /**
         * Rows are recycled through a view holder kept in the view tag, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FolderViewHolder holder;
            if(convertView == null){
                holder  = new FolderViewHolder();
                convertView = inflater.inflate(R.layout.item_popuwid, parent,false);
                holder.coverView = (ImageView)convertView.findViewById(R.id.id_dir_item_image);
                holder.checkView = (ImageView)convertView.findViewById(R.id.set_sel);
                holder.nameView = (TextView)convertView.findViewById(R.id.id_dir_item_name);
                holder.countView = (TextView)convertView.findViewById(R.id.id_dir_item_count);
                convertView.setTag(holder);
            }
            else{
                holder = (FolderViewHolder)convertView.getTag();
            }

            ImageFolder folder = getItem(position);
            // Uses the outer popup's context; the cover path is wrapped in a File, so the folder
            // must have a cover with a path.
            ImageLoader.loadFileWithPlaceholder(context, holder.coverView, new File(folder.cover.path));
            holder.nameView.setText(folder.name);
            // An empty folder shows a blank count instead of 0.
            if(folder.images.size() == 0){
                holder.countView.setText("");
            } else {
                holder.countView.setText( folder.images.size() + "");
            }

            // Every row is set to either visible or gone, so a recycled row never keeps a stale
            // check mark.
            if(position == selectedIndex){
                holder.checkView.setVisibility(View.VISIBLE);
            } else{
                holder.checkView.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class FolderViewHolder{
            ImageView coverView;
            ImageView checkView;
            TextView nameView;
            TextView countView;
        }
    }

}

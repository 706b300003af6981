/*
 * RecyclerView adapter that holds a list of Base_Bean items and hands layout choice, binding and
 * recycle cleanup to a TemplateManager keyed by view type. When only the default template is
 * registered, every row uses it; otherwise each bean's own item view type picks the template. The
 * item mutators change the list only and never call the notify methods, so callers must notify the
 * adapter themselves.
 */
package com.welmenex.zhibo.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenex.zhibo.bean.Base_Bean;

import java.util.ArrayList;
import java.util.List;

public class MultTemplateAdapter<T extends Base_Bean> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Overwritten by each onCreateViewHolder call, so it always refers to the most recently
     * created holder.
     */
    ViewHolder lastHolder;

    public static final int DEFAULT_VIEW_TYPE = 1;
    public Context context;
    public List<T> items;
    public TemplateManager templateManager;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    private void bindLongClickListener(ViewHolder lastHolder) {
        lastHolder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(view);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view);
    }

    public MultTemplateAdapter(Context context) {
        this.context = context;
        templateManager = new TemplateManager();
    }


    public MultTemplateAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        templateManager = new TemplateManager();
    }


    public MultTemplateAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        templateManager = new TemplateManager();
        // The layout-only template is registered under the default view type, so hasSingleTemplate
        // stays true until another template is added.
        addTemplate(layoutTemplate(layoutId));
    }

    public MultTemplateAdapter(Context context, int layoutId) {
        this.context = context;
        templateManager = new TemplateManager();
        addTemplate(layoutTemplate(layoutId));
    }

    /**
     * The default template of an adapter built with a layout id: every row inflates that layout
     * and binds nothing.
     */
    private static ItemTemplate layoutTemplate(final int layoutId) {
        return new ItemTemplate() {
            @Override
            public void bindViewHolder(ViewHolder viewHolder, int position, List items) {
            }

            @Override
            public int getLayoutId() {
                return layoutId;
            }
        };
    }


    /**
     * viewType must equal what the beans return from getItemViewType for their rows to use this
     * template.
     */
    public void addTemplateAt(int viewType, ItemTemplate template) {
        templateManager.putTemplate(viewType, template);
    }


    public void addTemplate(ItemTemplate template) {
        templateManager.addTemplate(template);
    }

    public void appendItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (this.items == null) {
            // items can still be null after the constructors that take no list, and the first add
            // creates an ArrayList; a list that was passed in or set is changed in place, so the
            // caller's list changes too.
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    public void addItem(int position,T bean) {
        if (bean == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(position,bean);
    }

    public void prependItems(List<T> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(0, items);
    }

    public void clearItems() {
        if (items != null)
            items.clear();
    }

    public T getItem(int position) {
        // Positions at or beyond the size return null instead of throwing.
        if (items != null && items.size() > position)
            return items.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (templateManager.hasSingleTemplate()) {
            return templateManager.defaultViewType;
        }
        // A bean whose type has no registered template yields -1, which makes getLayoutId throw
        // when its holder is created.
        return templateManager.getViewType(items.get(position));
    }

    public ItemTemplate getTemplate(int position) {
        // The argument is used as a view type key, not as an adapter position.
        return templateManager.getTemplate(position);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        templateManager.bindViewHolder(holder, position, items);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        lastHolder = ViewHolder.inflate(templateManager.getLayoutId(viewType), context, parent);
        // The listener fields are read at click time, so listeners set after holders exist still
        // take effect.
        bindClickListener(lastHolder);
        bindLongClickListener(lastHolder);
        return lastHolder;
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        templateManager.onViewRecycled(holder);
    }

    public void clearTemplates() {
        templateManager.clear();
    }

    public void removeItem(int position) {
        if (items == null) {
            return;
        }
        // Removes by index; removeBean removes the first element equal to the given object.
        items.remove(position);
    }

    public void removeBean(Object bean) {
        if (items == null) {
            return;
        }
        items.remove(bean);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public void bindClickListener(final ViewHolder viewHolder) {
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }
}

/*
 * Maps view types to ItemTemplates in a SparseArrayCompat and answers the adapter's lookups. A
 * single template stored under defaultViewType switches on single mode, where every bean and
 * holder uses it; otherwise the bean's getItemViewType picks the template.
 */
package com.welmenex.zhibo.recyclerview;

import androidx.collection.SparseArrayCompat;

import com.welmenex.zhibo.bean.Base_Bean;

import java.util.List;

public class TemplateManager<T extends Base_Bean> {

    public int defaultViewType = 1000;

    public SparseArrayCompat<ItemTemplate> templates;

    public TemplateManager() {
        templates = new SparseArrayCompat<>();
    }

    public void putTemplate(int viewType, ItemTemplate template) {
        if (template != null) {
            templates.put(viewType, template);
        }
    }

    public void addTemplate(ItemTemplate template) {
        // Each call replaces whatever sits at defaultViewType, so after two addTemplate calls only
        // the second template is kept.
        putTemplate(defaultViewType, template);
    }

    public ItemTemplate getTemplate(int position) {
        return templates.get(position);
    }

    public int getLayoutId(int viewType) {
        ItemTemplate template = templates.get(viewType);
        if (template == null) {
            String message = "" + viewType;
            // The message is only the view type; this is reached with -1 when getViewType found no
            // template for a bean.
            throw new RuntimeException(message);
        }
        return template.getLayoutId();

    }

    public int getViewType(Base_Bean bean) {
        if (hasSingleTemplate()) {
            return defaultViewType;
        } else {
            ItemTemplate temporaryTemplate = templates.get(bean.getItemViewType());
            if (temporaryTemplate == null) {
                String message = "" + bean.getItemViewType();
                // Unregistered types map to -1 instead of throwing; for example, a bean of type 3
                // with only templates 1000 and 5 gives -1.
                return -1;
            }
            return bean.getItemViewType();
        }

    }

    public boolean hasSingleTemplate() {
        // A lone template under any other key does not count, so beans are still asked for their
        // type.
        return templates.size() == 1 && templates.keyAt(0) == defaultViewType;
    }

    public void onViewRecycled(ViewHolder holder) {
        ItemTemplate template = templates.get(holder.getItemViewType());
        if (template != null) {
            template.onViewRecycled();
        }
    }

    public void clear() {
        templates.clear();
    }

    public void bindViewHolder(ViewHolder holder, int position, List<T> items) {
        if (hasSingleTemplate()) {
            ItemTemplate singleTemplate = templates.get(defaultViewType);
            singleTemplate.bindViewHolder(holder, position, items);
        } else {
            ItemTemplate multipleTemplate = templates.get(holder.getItemViewType());
            if (multipleTemplate == null) {
                throw new RuntimeException("multiple templates need bean cantains type");
            }
            multipleTemplate.bindViewHolder(holder, position, items);
        }
    }
}

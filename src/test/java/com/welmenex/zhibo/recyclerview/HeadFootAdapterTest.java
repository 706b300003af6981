/*
 * Checks the row model of HeadFootAdapter and MultTemplateAdapter, with real inflation under
 * Robolectric. Positions run headers first, then items, then footers. Headers get types counting
 * up from 100, the footer 200, and items of the beans' default type 1000. Creating a holder for a
 * header or footer type returns the very view that was added, while an item type inflates its
 * template's layout. The last test covers null and empty input and a bean type that has no
 * template.
 */
package com.welmenex.zhibo.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welmenex.zhibo.bean.TakePictrueItemBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadFootAdapterTest {

    /** One row layout from the framework; the template writes the item's name into it. */
    static class NameTemplate extends ItemTemplate<TakePictrueItemBean> {
        @Override
        public void bindViewHolder(ViewHolder viewHolder, int position, List<TakePictrueItemBean> items) {
            // text1 is the single TextView inside the inflated simple_list_item_1 row.
            TextView text = viewHolder.getView(android.R.id.text1);
            text.setText(items.get(position).getName());
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }
    }

    /**
     * Builds n beans named item0 to item(n-1), all left at their default bean type.
     */
    private static List<TakePictrueItemBean> items(int n) {
        List<TakePictrueItemBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            TakePictrueItemBean bean = new TakePictrueItemBean();
            bean.setName("item" + i);
            list.add(bean);
        }
        return list;
    }

    @Test
    public void headersItemsAndFooterGiveRowsInOrder() {
        Application app = RuntimeEnvironment.getApplication();
        HeadFootAdapter adapter = new HeadFootAdapter(app, items(5));
        adapter.addTemplate(new NameTemplate());
        View header0 = new View(app);
        adapter.addHeaderView(header0);
        adapter.addHeaderView(new View(app));
        View footer = new View(app);
        adapter.addFooterView(footer);

        // Two headers, five items and one footer make 8 rows.
        assertEquals(8, adapter.getItemCount());
        int[] types = new int[8];
        for (int i = 0; i < 8; i++) types[i] = adapter.getItemViewType(i);
        assertEquals("[100, 101, 1000, 1000, 1000, 1000, 1000, 200]", java.util.Arrays.toString(types));

        FrameLayout parent = new FrameLayout(app);
        assertSame(header0, adapter.createViewHolder(parent, 100).itemView);
        assertSame(footer, adapter.createViewHolder(parent, 200).itemView);
        ViewHolder row = (ViewHolder) adapter.createViewHolder(parent, 1000);
        // Position 4 minus the two headers is item index 2, so the bound row shows "item2".
        adapter.bindViewHolder(row, 4);
        assertEquals("item2", ((TextView) row.getView(android.R.id.text1)).getText().toString());
    }

    @Test
    public void adapterBuiltWithALayoutIdInflatesItForEveryRow() {
        Application app = RuntimeEnvironment.getApplication();
        MultTemplateAdapter<TakePictrueItemBean> adapter = new MultTemplateAdapter<>(app, items(2), android.R.layout.simple_list_item_1);

        // The layout id given to the constructor is inflated for the type position 1 reports, so
        // the row has the framework's text1 view.
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(1));

        assertNotNull(holder.getView(android.R.id.text1));
    }

    @Test
    public void nullAndEmptyInputIgnoredAndUnknownBeanTypeThrowsOnBind() {
        Application app = RuntimeEnvironment.getApplication();
        HeadFootAdapter adapter = new HeadFootAdapter(app);
        // A null item and an empty list both leave the adapter with no rows.
        adapter.addItem(0, null);
        adapter.appendItems(new ArrayList<>());
        assertEquals(0, adapter.getItemCount());

        // two templates under bean types 5 and 6; the beans' type 0 has none
        adapter.addTemplateAt(5, new NameTemplate());
        adapter.addTemplateAt(6, new NameTemplate());
        adapter.appendItems(items(2));
        // With no template for the beans' type, the view type is -1 and binding throws. The holder
        // is wrapped by hand because no template could create one.
        assertEquals(-1, adapter.getItemViewType(0));
        ViewHolder orphan = ViewHolder.wrap(new TextView(app), app);
        assertThrows(RuntimeException.class, () -> adapter.onBindViewHolder(orphan, 0));
    }
}

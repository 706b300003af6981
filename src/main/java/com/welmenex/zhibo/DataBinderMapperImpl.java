/*
 * Maps layout resource IDs to the data-binding classes for eight layouts so the binding library
 * can create bindings for them. A layout ID is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, and the view's tag string then picks the binding class.
 * InnerLayoutIdLookup maps tags back to layout IDs. collectDependencies returns the base adapters
 * mapper from the binding library as this mapper's one dependency.
 */
package com.welmenex.zhibo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmenex.zhibo.databinding.DialogLiveRankBindingImpl;
import com.welmenex.zhibo.databinding.LayoutUserlistDialogBindingImpl;
import com.welmenex.zhibo.databinding.ViewLivePushOptionBindingImpl;
import com.welmenex.zhibo.databinding.ViewLiveRankCardBindingImpl;
import com.welmenex.zhibo.databinding.ViewLiveRankFloatBindingImpl;
import com.welmenex.zhibo.databinding.ViewLiveRankGroupFooterBindingImpl;
import com.welmenex.zhibo.databinding.ViewLiveRankGroupHeaderBindingImpl;
import com.welmenex.zhibo.databinding.ViewLiveRankItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for absent keys, so any value
   * above 0 marks a known layout.
   */
  private static final int LAYOUT_DIALOGLIVERANK = 1;

  private static final int LAYOUT_LAYOUTUSERLISTDIALOG = 2;

  private static final int LAYOUT_VIEWLIVEPUSHOPTION = 3;

  private static final int LAYOUT_VIEWLIVERANKCARD = 4;

  private static final int LAYOUT_VIEWLIVERANKFLOAT = 5;

  private static final int LAYOUT_VIEWLIVERANKGROUPFOOTER = 6;

  private static final int LAYOUT_VIEWLIVERANKGROUPHEADER = 7;

  private static final int LAYOUT_VIEWLIVERANKITEM = 8;

  /**
   * Capacity 8 matches the eight entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_live_rank, LAYOUT_DIALOGLIVERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_userlist_dialog, LAYOUT_LAYOUTUSERLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_push_option, LAYOUT_VIEWLIVEPUSHOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_rank_card, LAYOUT_VIEWLIVERANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_rank_float, LAYOUT_VIEWLIVERANKFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_rank_group_footer, LAYOUT_VIEWLIVERANKGROUPFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_rank_group_header, LAYOUT_VIEWLIVERANKGROUPHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_live_rank_item, LAYOUT_VIEWLIVERANKITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID not in the table yields 0, so the switch is skipped and the method falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view from a known layout must carry the tag written into that layout; without it no
      // binding class can be chosen, so a missing tag is an error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLIVERANK: {
          // Each case accepts only its exact tag ending in _0. For example, a view from
          // dialog_live_rank with any other tag throws IllegalArgumentException naming the layout
          // and the tag received.
          if("layout/dialog_live_rank_0".equals(tag)) {
            return new DialogLiveRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_live_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUSERLISTDIALOG: {
          if("layout/layout_userlist_dialog_0".equals(tag)) {
            return new LayoutUserlistDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_userlist_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVEPUSHOPTION: {
          if("layout/view_live_push_option_0".equals(tag)) {
            return new ViewLivePushOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_push_option is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVERANKCARD: {
          if("layout/view_live_rank_card_0".equals(tag)) {
            return new ViewLiveRankCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_rank_card is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVERANKFLOAT: {
          if("layout/view_live_rank_float_0".equals(tag)) {
            return new ViewLiveRankFloatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_rank_float is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVERANKGROUPFOOTER: {
          if("layout/view_live_rank_group_footer_0".equals(tag)) {
            return new ViewLiveRankGroupFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_rank_group_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVERANKGROUPHEADER: {
          if("layout/view_live_rank_group_header_0".equals(tag)) {
            return new ViewLiveRankGroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_rank_group_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVERANKITEM: {
          if("layout/view_live_rank_item_0".equals(tag)) {
            return new ViewLiveRankItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_rank_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Null or empty arrays return null before any lookup, so view[0] below always exists.
    if(view == null || view.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is checked. For a known layout this method either throws or
    // returns null, because no layout here is matched to a multi-view binding.
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags map to 0 rather than throwing, and unknown tags also give 0 through the null
    // Integer check below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0, named _all, is registered; any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, so it is sized 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: its static block runs on first access to sKeys, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: each tag string maps to its layout resource ID,
   * eight entries to match the capacity.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/dialog_live_rank_0", R.layout.dialog_live_rank);
      sKeys.put("layout/layout_userlist_dialog_0", R.layout.layout_userlist_dialog);
      sKeys.put("layout/view_live_push_option_0", R.layout.view_live_push_option);
      sKeys.put("layout/view_live_rank_card_0", R.layout.view_live_rank_card);
      sKeys.put("layout/view_live_rank_float_0", R.layout.view_live_rank_float);
      sKeys.put("layout/view_live_rank_group_footer_0", R.layout.view_live_rank_group_footer);
      sKeys.put("layout/view_live_rank_group_header_0", R.layout.view_live_rank_group_header);
      sKeys.put("layout/view_live_rank_item_0", R.layout.view_live_rank_item);
    }
  }
}

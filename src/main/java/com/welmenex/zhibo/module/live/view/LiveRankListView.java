/*
 * A vertical ranking list that flattens groups of rank items into one RecyclerView list of header,
 * item and footer rows. When nothing results, an empty-state image is shown instead. setData walks
 * the groups in order and adds a header per group, then that group's items, then a footer between
 * groups but not after the last. It flags only the final item of the last group as the list
 * bottom. RankAdapter picks the row type from the header and footer flags and binds headers and
 * items through their holders. Item rows show icons for ranks 1 to 3 and the number otherwise.
 */
package com.welmenex.zhibo.module.live.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.LiveRankGroupBean;
import com.welmenex.zhibo.bean.LiveRankItemBean;
import com.welmenex.zhibo.databinding.ViewLiveRankGroupFooterBinding;
import com.welmenex.zhibo.databinding.ViewLiveRankGroupHeaderBinding;
import com.welmenex.zhibo.databinding.ViewLiveRankItemBinding;
import com.welmenex.zhibo.utils.BeanConverter;
import com.welmenex.zhibo.utils.CollectionUtils;
import com.welmenex.zhibo.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述 列表显示榜单
 */
public final class LiveRankListView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final ImageView emptyView;

    public LiveRankListView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRankListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRankListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LiveRankListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Built in code rather than inflated. The list wraps its height, the empty image is
        // centered over it, and setData keeps exactly one of the two visible.
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // adapter is a field initializer declared further down; Java runs field initializers
        // before the constructor body, so it is already set here.
        recyclerView.setAdapter(adapter);

        emptyView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        emptyView.setImageResource(R.mipmap.ic_live_rank_empty);
        addView(emptyView, lp);
        emptyView.setVisibility(GONE);
    }

    public void setData(List<LiveRankGroupBean> rankGroups) {
        final List<LiveRankItemBean> finalList = new ArrayList<>();
        // Is -1 for a null or empty list, so no group index matches it.
        int lastGroupIndex = CollectionUtils.sizeOf(rankGroups) - 1;
        Stream.ofNullable(rankGroups)
                .map(BeanConverter::convert)
                .forEachIndexed((groupIndex, rankGroup) -> {
                    // For example, group A with 2 items and group B with 1 item give: header A,
                    // A1, A2, footer, header B, B1. Only B1 is flagged as list bottom.
                    final boolean isLastGroup = groupIndex == lastGroupIndex;

                    // 添加分组头
                    LiveRankItemBean groupItem = new LiveRankItemBean();
                    groupItem.setGroupTitle(rankGroup.getTitle());
                    groupItem.setGroupHeader(true);
                    finalList.add(groupItem);

                    // 添加分组项
                    int lastItemIndex = CollectionUtils.sizeOf(rankGroup.getList()) - 1;
                    // A group whose list is null or empty still adds its header row.
                    Stream.ofNullable(rankGroup.getList()).forEachIndexed((itemIndex, rankItem) -> {
                        // Set on every item, false included, so a flag left from an earlier call
                        // is reset.
                        rankItem.setListBottomItem(isLastGroup && (itemIndex == lastItemIndex));
                        finalList.add(rankItem);
                    });

                    // 如果不是最后一组，添加结束项
                    if (!isLastGroup) {
                        LiveRankItemBean rankFooter = new LiveRankItemBean();
                        rankFooter.setGroupFooter(true);
                        finalList.add(rankFooter);
                    }
                });
        // Any group adds a header row even with no items, so the empty image appears only when
        // rankGroups is null or empty.
        if (finalList.isEmpty()) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            // setItems clears the adapter's own list, refills it and redraws every row.
            adapter.setItems(finalList);
        }
    }

    private final RankAdapter adapter = new RankAdapter();

    @SuppressLint("NotifyDataSetChanged")
    private static class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Row types decided only from each item's header and footer flags.
         */
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_ITEM = 2;
        private static final int TYPE_FOOTER = 3;

        private final List<LiveRankItemBean> items = new ArrayList<>();

        private void setItems(List<LiveRankItemBean> newItems) {
            items.clear();
            Stream.ofNullable(newItems)
                    .map(BeanConverter::convert)
                    .forEach(items::add);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A null item is treated as an ordinary item row.
            LiveRankItemBean item = CollectionUtils.getOrDefault(items, position, null);
            final boolean isHeader = item != null && item.isGroupHeader();
            final boolean isFooter = item != null && item.isGroupFooter();
            if (isHeader) {
                return TYPE_HEADER;
            } else if (isFooter) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LiveRankItemBean item = CollectionUtils.getOrDefault(items, position, null);
            if (item == null) {
                return;
            }
            // Footer holders match neither branch and have nothing to bind.
            if (holder instanceof GroupHeaderHolder) {
                ((GroupHeaderHolder) holder).bind(item);
            } else if (holder instanceof RankItemHolder) {
                ((RankItemHolder) holder).bind(item);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new GroupHeaderHolder(ViewLiveRankGroupHeaderBinding.inflate(inflater, parent, false));
            } else if (viewType == TYPE_FOOTER) {
                return new GroupFooterHolder(ViewLiveRankGroupFooterBinding.inflate(inflater, parent, false));
            } else {
                return new RankItemHolder(ViewLiveRankItemBinding.inflate(inflater, parent, false));
            }
        }
    }

    private static class GroupHeaderHolder extends RecyclerView.ViewHolder {

        private final ViewLiveRankGroupHeaderBinding binding;

        private void bind(@NonNull LiveRankItemBean item) {
            binding.titleView.setText(item.getGroupTitle());
        }

        private GroupHeaderHolder(@NonNull ViewLiveRankGroupHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class GroupFooterHolder extends RecyclerView.ViewHolder {

        public GroupFooterHolder(@NonNull ViewLiveRankGroupFooterBinding binding) {
            super(binding.getRoot());
        }
    }

    private static class RankItemHolder extends RecyclerView.ViewHolder {

        /**
         * Only ranks 1 to 3 have icons; any other rank is shown as text.
         */
        private static final Map<Integer, Integer> rankIcons = new HashMap<Integer, Integer>() {
            {
                put(1, R.mipmap.ic_live_rank_1);
                put(2, R.mipmap.ic_live_rank_2);
                put(3, R.mipmap.ic_live_rank_3);
            }
        };

        private final ViewLiveRankItemBinding binding;

        private void bind(@NonNull LiveRankItemBean item) {
            // Rank 2 shows ic_live_rank_2 as the background with no text, and rank 7 clears the
            // background and shows "7". Each branch undoes the other's state because holders are
            // recycled.
            Integer rankIcon = rankIcons.get(item.getRank());
            if (rankIcon == null) {
                binding.rankText.setBackground(null);
                binding.rankText.setText(String.valueOf(item.getRank()));
            } else {
                binding.rankText.setBackgroundResource(rankIcon);
                binding.rankText.setText(null);
            }
            binding.nickNameText.setText(item.getNick_name());
            binding.valueText.setText(item.getValue());
            // The last item of the last group gets a fixed 17dp timeline icon height. Every other
            // row goes back to WRAP_CONTENT, which also undoes that height when a recycled holder
            // is reused.
            Optional.ofNullable(binding.timelineIcon.getLayoutParams()).ifPresent(it -> {
                if (item.isListBottomItem()) {
                    it.height = DensityUtils.dpToPxFloat(17.0F);
                } else {
                    it.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            });
        }

        private RankItemHolder(@NonNull ViewLiveRankItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

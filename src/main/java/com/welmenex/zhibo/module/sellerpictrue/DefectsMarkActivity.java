/*
 * Lets the seller mark defects on a product photo. Intent extras supply the photo job bean and the
 * defect config. The config's options fill a grid of group headers and selectable items, and
 * toggling an item adds or removes a label over the picture; label moves are written back into the
 * item's extraData. Confirming turns the placed labels into photo entries and opens the
 * take-picture screen, or, with no labels, clears the photos, posts the bean and closes. The
 * screen also closes when the camera screen reports a finished upload.
 */
package com.welmenex.zhibo.module.sellerpictrue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.album.IntentHelper;
import com.welmenex.zhibo.base.BaseActivity;
import com.welmenex.zhibo.bean.TakePictrueItemBean;
import com.welmenex.zhibo.bean.TakePictrueJsonBean;
import com.welmenex.zhibo.bean.defects.DefectsConfigBean;
import com.welmenex.zhibo.bean.defects.DefectsOptionItemBean;
import com.welmenex.zhibo.bean.defects.IDefectsAdapterData;
import com.welmenex.zhibo.utils.EventBusUtils;
import com.welmenex.zhibo.utils.JsonUtils;
import com.welmenex.zhibo.utils.StatusBarUtils;
import com.welmenex.zhibo.utils.event.ClickListenerWrapper;
import com.welmenex.zhibo.view.ErrorPageView;
import com.welmenex.zhibo.view.sellerpic.PictureLabelLayout;
import com.welmenex.zhibo.view.sellerpic.PictureLabelView;

import java.util.ArrayList;
import java.util.List;

public class DefectsMarkActivity extends BaseActivity {

    /**
     * Both extras must be Serializable objects of the expected bean types; any other value is
     * filtered out and the field stays null.
     */
    public static final String EXTRA_BEAN_DATA = "beanData";
    public static final String EXTRA_CONFIG_DATA = "configData";

    private RecyclerView recyclerView;
    private PictureLabelLayout labelLayout;
    private ErrorPageView errorPageView;
    private TextView remindHintView;

    private TakePictrueJsonBean takePictureBean;
    private DefectsConfigBean configBean;
    /**
     * Null when the bean extra is missing; setupLabelLayout still passes it to
     * loadBackgroundImage.
     */
    private String imageUrl;

    /**
     * Filled by bindConfig and handed to the adapter in setupRecyclerView, so parseIntent must run
     * before initView. An empty list counts as invalid data.
     */
    private final List<IDefectsAdapterData> adapterData = new ArrayList<>();


    private void onConfirmClick(View view) {
        submitMarks();
    }

    private void onExampleClick(View view) {
        // With no config or an empty example link, the tap does nothing.
        if (configBean == null || TextUtils.isEmpty(configBean.exampleUrl)) {
            return;
        }
        IntentHelper.openNomalUrl(DefectsMarkActivity.this, configBean.exampleUrl);
    }

    private void bindBean(TakePictrueJsonBean takePictureBean) {
        this.takePictureBean = takePictureBean;
        this.imageUrl = takePictureBean.getCategoryImageUrl();
    }

    private void bindConfig(DefectsConfigBean configBean) {
        this.configBean = configBean;
        // 将原始数据转换为适用于适配器的数据
        adapterData.addAll(configBean.toAdapterData());
    }

    private void initView() {
        labelLayout = findViewById(R.id.label_container);
        recyclerView = findViewById(R.id.recycler_view);
        remindHintView = findViewById(R.id.tv_remind_hint);
        errorPageView = findViewById(R.id.view_error_page);
        ((ImageView) findViewById(R.id.img_go_back))
                .setOnClickListener(new ClickListenerWrapper(this::onBackClick));
        ((Button) findViewById(R.id.btn_confirm))
                .setOnClickListener(new ClickListenerWrapper(this::onConfirmClick));
        ((ImageView) findViewById(R.id.img_example))
                .setOnClickListener(new ClickListenerWrapper(this::onExampleClick));

        setupLabelLayout();
        setupRecyclerView();
    }

    /**
     * Each extra is read on its own. A missing intent, a missing extra or a wrong type leaves that
     * field null, which isDataInvalid reports after the views are built.
     */
    private void parseIntent() {
        Optional.ofNullable(getIntent())
                .map(intent -> intent.getSerializableExtra(EXTRA_BEAN_DATA))
                .select(TakePictrueJsonBean.class)
                .ifPresent(this::bindBean);
        Optional.ofNullable(getIntent())
                .map(intent -> intent.getSerializableExtra(EXTRA_CONFIG_DATA))
                .select(DefectsConfigBean.class)
                .ifPresent(this::bindConfig);
    }

    /**
     * True when either extra was not bound or the config produced no rows; onCreate then shows the
     * error page.
     */
    private boolean isDataInvalid() {
        return takePictureBean == null
                || configBean == null
                || adapterData.isEmpty();
    }

    /** 设置 LabelLayout 及其事件监听 */
    private void setupLabelLayout() {
        labelLayout.loadBackgroundImage(imageUrl);
        labelLayout.setOnLabelStateChangedListener(new PictureLabelLayout.LabelStateListener() {
            @Override
            public void onLabelPositionChanged(@NonNull PictureLabelView label, float left, float top, float leftOffsetHorizontalRatio, float topOffsetVerticalRatio) {
                // Only labels bound to a DefectsOptionItemBean have their pixel position and
                // offset ratios stored; labels bound to other data are ignored.
                if (label.getBoundData() instanceof DefectsOptionItemBean) {
                    ((DefectsOptionItemBean) label.getBoundData()).extraData
                            .updateOffset(left, top, leftOffsetHorizontalRatio, topOffsetVerticalRatio);
                }
            }

            @Override
            public void onLabelRemoved(@NonNull PictureLabelView label) {
                // Clears the stored offset ratio of the removed label's item.
                if (label.getBoundData() instanceof DefectsOptionItemBean) {
                    ((DefectsOptionItemBean) label.getBoundData()).extraData.clearOffsetRatio();
                }
            }
        });
    }

    /** 设置 RecyclerView 及其适配器，并绑定事件监听 */
    private void setupRecyclerView() {
        final DefectsMarkAdapter adapter = new DefectsMarkAdapter(this, adapterData);
        // Group headers span all columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(DefectsMarkAdapter.SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Must be set before the first layout pass, because each grid holder captures the listener
        // when it is created.
        adapter.setOnItemSelectListener(this::onLabelToggled);
    }

    /**
     * 当列表中某个条目被选中/取消选中时的回调：
     * - 若 selected=true 则在图片标注区 (labelLayout) 添加一个新的 PictureLabelView
     * - 若 selected=false 则移除对应标注
     * 同时根据已添加的标注数量，控制提示文本是否可见。
     *
     * @param selected 当前条目是被选中(true)还是被取消选中(false)
     * @param itemBean 当前条目对应的 DefectsOptionItemBean
     */
    private void onLabelToggled(boolean selected, DefectsOptionItemBean itemBean) {
        if (selected) {
            // 选中后，往 labelLayout 中添加一个 PictureLabelView，用于在图上展示对应标注
            final PictureLabelView labelView = new PictureLabelView(this);
            labelView.setBoundData(itemBean); // 将 itemBean 与标注视图绑定
            labelView.setText(itemBean.getLabelText()); // 标注显示的文字

            // The item id keys the label so removeLabel can find it later, and the item's stored
            // labelOffset is passed as its starting position.
            labelLayout.addLabel(itemBean.id, labelView, itemBean.extraData.labelOffset);
        } else {
            // 若取消选中，移除对应标注视图
            labelLayout.removeLabel(itemBean.id);
        }
        // 根据当前已添加的标注数量，判断是否显示提示文本
        remindHintView.setVisibility(labelLayout.getAddedLabelCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private void onBackClick(View view) {
        // Back from the title bar uses the same path as the system back key.
        onBackPressed();
    }


    /**
     * 确认提交当前已标注的瑕疵，并将其同步到 takePictureBean 中。
     * 流程说明：
     * 1. 从 labelLayout 已添加的标注数据中，筛选出 DefectsOptionItemBean；
     * 2. 若没有任何瑕疵标注：清空照片列表，发送 takePictureBean 并结束当前页面；
     * 3. 若有瑕疵标注：将它们转换为 TakePictrueItemBean，存放到 takePictureBean 的 photos 列表中，
     *    并设置最大拍照张数（photoMaxCount），然后跳转到拍照页（IntentHelper.openTakePictureNew）。
     */
    public void submitMarks() {
        // 1. 准备一个列表，用来保存所有已经标注的 DefectsOptionItemBean
        final List<DefectsOptionItemBean> markedDefects = new ArrayList<>();

        // Only labels bound to a DefectsOptionItemBean count as marks; they are collected in the
        // order getAddedLabelData returns them.
        Stream.of(labelLayout.getAddedLabelData())  // 从 labelLayout 获取所有已添加的标注数据
                .select(DefectsOptionItemBean.class) // 过滤出 DefectsOptionItemBean 类型的数据
                .forEach(markedDefects::add); // 添加到 markedDefects 中

        // 2. 如果没有任何瑕疵标注
        if (markedDefects.isEmpty()) {
            // 清空旧的照片列表
            Optional.ofNullable(takePictureBean.getData())
                    .map(TakePictrueJsonBean.Data::getPhotos)
                    .ifPresent(List::clear);

            // 将更新后的 takePictureBean 通过粘性事件发出
            EventBusUtils.postSticky(takePictureBean);

            // 结束本 Activity
            finish();
        } else {
            // 3. 如果有瑕疵标注，则将它们转换为拍照条目（TakePictrueItemBean）列表
            takePictureBean.getOrCreateEmptyData()
                    .setPhotos(Stream.of(markedDefects)  // 对 markedDefects 进行流式处理
                            .map(defects -> {
                                // 将每个 DefectsOptionItemBean 映射为一个 TakePictrueItemBean 对象
                                final TakePictrueItemBean item = new TakePictrueItemBean();
                                // The group title and description are joined without a separator:
                                // "Screen" and "Scratch" give "ScreenScratch".
                                item.setName(defects.getGroupTitle() + defects.conditionDesc); // 设置瑕疵名称
                                item.setConditionLevelId(defects.id);  // 记录瑕疵类别的对应 id
                                // Offset ratios, not pixel positions, are stored, so the point
                                // does not depend on the displayed image size.
                                item.setPointX(defects.getXOffsetRatio()); // 标注的偏移比
                                item.setPointY(defects.getYOffsetRatio());
                                return item;
                            })
                            .collect(Collectors.toList()) // 收集为 List<TakePictrueItemBean>
                    );

            // 4. 设置最大拍照张数为 1
            takePictureBean.setPhotoMaxCount(1);

            // 5. 通过 IntentHelper 跳转到拍照页，把 takePictureBean 的 JSON 串传过去
            IntentHelper.openTakePictureNew(DefectsMarkActivity.this, JsonUtils.toJson(takePictureBean), TakePictrueNewActivity.TYPE_FLAW_EXAMPLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished upload closes this screen. Any other result leaves it open so the marks
        // can be edited.
        if (requestCode == IntentHelper.REQUEST_TAKE_PICTURE && resultCode == TakePictrueNewActivity.RESULT_UPLOAD_DONE) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setTransparentStatusBar(DefectsMarkActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defects_mark);
        // parseIntent must come before initView, because setupLabelLayout reads imageUrl and the
        // adapter is built from adapterData.
        parseIntent();
        initView();
        if (isDataInvalid()) {
            // The views are built even when the data is invalid; the error page's button closes
            // the screen.
            errorPageView.show("参数异常", "关闭页面", this::finish);
        } else {
            errorPageView.hide();
        }
    }
}

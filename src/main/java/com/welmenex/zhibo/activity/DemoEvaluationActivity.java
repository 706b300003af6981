/*
 * Shows a bottom-anchored rating dialog built from an EvaluationOpenEntry passed in the launching
 * Intent, and sends the chosen score, tags, remark and resolved state through EvaluationApi.
 * onCreate sizes the window, makes it transparent and reads the extras. initData then creates one
 * tag-selection set per option, binds the views and calls buildOptions, which adds one clickable
 * icon per option to the row and selects a default. Each icon tap goes through selectOption, which
 * records selectedIndex, marks which icons look selected and refills the shared tag list that
 * tagAdapter draws. Submitting maps selectedIndex back to an option, collects its checked tags
 * and, once the evaluate callback fires, calls requestRaise and closes the activity.
 */
package com.welmenex.zhibo.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import net.client.api.ApiClient;

import com.welmenex.retrofit.callback.HttpResultV2;
import com.welmenex.retrofit.callback.ResultSubV2;
import com.welmenex.retrofit.exception.NetException;
import com.welmenex.zhibo.R;
import com.welmenex.zhibo.bean.EvaluationItemInfo;
import com.welmenex.zhibo.bean.RaiseResultBean;
import com.welmenex.zhibo.utils.DensityUtils;
import com.welmenex.zhibo.utils.ToastUtils;
import com.welmenex.zhibo.utils.WindowUtils;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.qiyukf.unicorn.widget.flowlayout.FlowLayout;
import com.qiyukf.unicorn.widget.flowlayout.TagAdapter;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评价对话框Dialog
 *
 */
public class DemoEvaluationActivity extends Activity implements View.OnClickListener {

	/**
	 * Intent extra key for the Serializable EvaluationOpenEntry that drives the whole dialog;
	 * initData dereferences it, so the launcher must always supply it.
	 */
	public static final String ENTRY_TAG = "ENTRYTAG";
	/**
	 * Intent extra key for an optional string that replaces the submit button label when it is
	 * non-empty.
	 */
	public static final String HONGDOU_TAG = "HONGDOUTAG";
	private EvaluationOpenEntry entry;
	private LinearLayout radioGroup;
	private TextView nameView;
	private TagFlowLayout tagLayout;
	private Button submitButton;
	private EditText remarkEdit;
	private TextView unsolveView;
	private TextView solveView;
	private LinearLayout solveParent;
	/**
	 * One set of checked tag positions per option, indexed by icon position in the row rather than
	 * by the option's place in the entry list; keeping a set per option means switching between
	 * ratings preserves each option's own checked tags.
	 */
	private Set<Integer>[] tagSelections;
	private String exchange;
	/**
	 * Icon position of the current option; it stays -1 until buildOptions makes the first
	 * selectOption call.
	 */
	private int selectedIndex = -1;

	private String submitText;
	private int pendingCount;
	private String pendingValue;

	/**
	 * Backing list shared with tagAdapter; selectOption clears and refills it in place, so the
	 * adapter must be notified after each change.
	 */
	private List<String> tags = new ArrayList<>();

	/**
	 * Renders each tag of the current option and toggles its position in the current option's set
	 * on tap. It reads tagSelections[selectedIndex], which works only because tags stays empty, so
	 * no view is built, until the first selectOption has set selectedIndex.
	 */
	private TagAdapter<String> tagAdapter = new TagAdapter<String>(tags) {

		@Override
		public View getView(FlowLayout parent, int position, String o) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_evaluation_tag_item, parent, false);
			TextView tv = (TextView) view.findViewById(R.id.ysf_tag_text);
			tv.setText(o);
			tv.setSelected(tagSelections[selectedIndex].contains(position));
			final int pos = position;
			final TextView tagText = tv;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Set<Integer> set = tagSelections[selectedIndex];
					// Set.remove returns false when the position was not checked, so this one test
					// both unchecks a checked tag and, through the add, checks an unchecked one.
					if (!set.remove(pos)) {
						set.add(pos);
					}
					tagText.setSelected(set.contains(pos));
				}
			});
			return view;
		}
	};

	/**
	 * Calls submitAppraise with the fixed argument "1" on the IO scheduler and handles the reply
	 * on the main thread; a toast appears only when the result is successful and carries a
	 * non-empty message, and failures are ignored.
	 */
	private void requestRaise() {
		ApiClient.getService().submitAppraise("1")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResultSubV2<RaiseResultBean>() {
					@Override
					public void onSuccsess(HttpResultV2<RaiseResultBean> result) {
						if (result.isSuccess()) {
							if (!TextUtils.isEmpty(result.getData().getMessage())) {
								ToastUtils.showToast(result.getData().getMessage());
							}
						}
					}

					@Override
					public void onFilad(NetException e) {

					}
				});
	}

	private void bindViews() {
		radioGroup = (LinearLayout) findViewById(R.id.evaluation_dialog_radio_group);
		nameView = (TextView) findViewById(R.id.evaluation_dialog_tvname);
		tagLayout = (TagFlowLayout) findViewById(R.id.evaluation_tag_layout);
		tagLayout.setAdapter(tagAdapter);

		submitButton = (Button) findViewById(R.id.btn_submit);

		remarkEdit = (EditText) findViewById(R.id.evaluation_dialog_et_remark);
		solveView = (TextView) findViewById(R.id.tv_evaluator_solve);
		unsolveView = (TextView) findViewById(R.id.tv_evaluator_unsolve);
		solveView.setOnClickListener(this);
		unsolveView.setOnClickListener(this);
		solveParent = (LinearLayout) findViewById(R.id.ll_evaluator_dialog_solve_parent);


		View closeBtn = findViewById(R.id.evaluation_dialog_close);

		closeBtn.setOnClickListener(this);

		// The HONGDOU_TAG text overrides the layout's button label; an empty or missing value
		// leaves the default.
		final String submitBtnText = submitText;
		if (!TextUtils.isEmpty(submitBtnText)) {
			submitButton.setText(submitBtnText);
		}

		// Both this view and the close button finish the activity without submitting anything.
		findViewById(R.id.dialog_evaluate_all).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void initData() {
		// One empty set per option in the entry list; icon positions chosen in buildOptions index
		// into this array.
		tagSelections = new Set[entry.getEvaluationEntryList().size()];
		for (int i = 0; i < tagSelections.length; i++) {
			tagSelections[i] = new HashSet<>();
		}


		// Kept for the evaluate call made on submit.
		exchange = entry.getExchange();

		bindViews();

		buildOptions();
	}

	/**
	 * Turns the entry's options into icons in radioGroup, choosing the count from the type: 2
	 * gives two icons with their own drawables, 3 and 4 give that many, and any other type gives
	 * five. The entry list must hold at least that many options or get() throws. infoList keeps
	 * entry-list order.
	 */
	private void buildOptions() {
		int evaluationType = entry.getType();
		List<EvaluationOptionEntry> entrys = entry.getEvaluationEntryList();

		final List<EvaluationItemInfo> infoList = new ArrayList<>();
		if (evaluationType == 2) {
			EvaluationItemInfo info = new EvaluationItemInfo(entrys.get(0).getName(), R.drawable.select_evaluation_two1);
			infoList.add(info);
			EvaluationItemInfo info2 = new EvaluationItemInfo(entrys.get(1).getName(), R.drawable.select_evaluation_two2);
			infoList.add(info2);
		} else if (evaluationType == 3) {
			EvaluationItemInfo info = new EvaluationItemInfo(entrys.get(0).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info);
			EvaluationItemInfo info2 = new EvaluationItemInfo(entrys.get(1).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info2);
			EvaluationItemInfo info3 = new EvaluationItemInfo(entrys.get(2).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info3);
		} else if (evaluationType == 4) {
			EvaluationItemInfo info = new EvaluationItemInfo(entrys.get(0).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info);
			EvaluationItemInfo info2 = new EvaluationItemInfo(entrys.get(1).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info2);
			EvaluationItemInfo info3 = new EvaluationItemInfo(entrys.get(2).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info3);
			EvaluationItemInfo info4 = new EvaluationItemInfo(entrys.get(3).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info4);

		} else {
			EvaluationItemInfo info = new EvaluationItemInfo(entrys.get(0).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info);
			EvaluationItemInfo info2 = new EvaluationItemInfo(entrys.get(1).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info2);
			EvaluationItemInfo info3 = new EvaluationItemInfo(entrys.get(2).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info3);
			EvaluationItemInfo info4 = new EvaluationItemInfo(entrys.get(3).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info4);
			EvaluationItemInfo info5 = new EvaluationItemInfo(entrys.get(4).getName(), R.drawable.select_evaluation_two3);
			infoList.add(info5);
		}


		// With two options the name label is removed from the layout, since each icon carries its
		// own caption; otherwise it is INVISIBLE, so it keeps its space until an icon is picked.
		if (infoList.size() == 2) {
			nameView.setVisibility(View.GONE);
		} else {
			nameView.setVisibility(View.INVISIBLE);
		}
		for (final EvaluationItemInfo info : infoList) {
			// Two options: each icon gets a caption and wide 50dp side margins, and is chosen as a
			// single choice (defult true).
			if (infoList.size() == 2) {
				LinearLayout itemLayout = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				ImageView itemImage = new ImageView(this);
				itemImage.setImageResource(info.getImage());
				itemLayout.addView(itemImage);
				TextView textView = new TextView(this);
				textView.setText(info.getText());
				textView.setTextColor(0xFF0D0E15);
				textView.setTextSize(15);
				textView.setPadding(0, DensityUtils.dpToPxWithContext(this, 6), 0, 0);
				textView.setGravity(Gravity.CENTER);
				itemLayout.addView(textView);
				params.setMargins(DensityUtils.dpToPxFloatWithContext(this, 50), 0, DensityUtils.dpToPxFloatWithContext(this, 50), 0);
				params.gravity = Gravity.CENTER;
				itemLayout.setGravity(Gravity.CENTER);
				itemLayout.setLayoutParams(params);
				final int index = infoList.indexOf(info);
				itemImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectOption(index, true);
					}
				});
				radioGroup.addView(itemLayout);
			} else {
				// Three or more options: bare icons with 10dp margins forming a rating row, where
				// picking one also highlights every icon before it.
				LinearLayout itemLayout = new LinearLayout(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				itemLayout.setOrientation(LinearLayout.VERTICAL);
				ImageView itemImage = new ImageView(this);
				itemImage.setImageResource(info.getImage());
				itemLayout.addView(itemImage);
				params.setMargins(DensityUtils.dpToPxFloatWithContext(this, 10), 0, DensityUtils.dpToPxFloatWithContext(this, 10), 0);
				params.gravity = Gravity.CENTER;
				itemLayout.setGravity(Gravity.CENTER);
				itemLayout.setLayoutParams(params);
				final int index = infoList.indexOf(info);

				itemImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectOption(index, false);
						nameView.setVisibility(View.VISIBLE);
						// Icon positions run opposite to entry order, so position index shows
						// option size-1-index; with five options, tapping position 1 shows the
						// name of option 3.
						nameView.setText(infoList.get(infoList.size() - 1 - index).getText());
						setSubmitEnabled(true);
					}
				});
				radioGroup.addView(itemLayout);
			}
		}
		// Default choice is the first icon for two options, else the last icon, which maps to
		// option 0; that is why the name shown is infoList.get(0).
		if (infoList.size() == 2) {
			selectOption(0, true);
		} else {
			selectOption(infoList.size() - 1, false);
			nameView.setVisibility(View.VISIBLE);
			nameView.setText(infoList.get(infoList.size() - 1 - (infoList.size() - 1)).getText());
		}

		// The solved/unsolved pair is shown only when the entry enables it with the value 1.
		if (entry.getResolvedEnabled() == 1) {
			solveParent.setVisibility(View.VISIBLE);
		} else {
			solveParent.setVisibility(View.GONE);
		}

	}

	/**
	 * Records the chosen icon position and enables submit. With defult true only that icon is
	 * marked selected; with false every icon up to and including it is, as in a star rating: index
	 * 2 of five marks icons 0, 1 and 2.
	 */
	private void selectOption(int index, boolean defult) {
		this.selectedIndex = index;
		setSubmitEnabled(true);
		int count = radioGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			if (defult) {
				radioGroup.getChildAt(i).setSelected(i == index);
			} else {
				radioGroup.getChildAt(i).setSelected(i <= index);
			}
		}
		// Two options map straight across; otherwise the order is reversed, so with five options
		// position 4 maps to option 0 and position 0 maps to option 4.
		int entryIndex = entry.getEvaluationEntryList().size() == 2 ?
				selectedIndex : entry.getEvaluationEntryList().size() - 1 - selectedIndex;
		EvaluationOptionEntry optionEntry = entry.getEvaluationEntryList().get(entryIndex);

		List<String> list = optionEntry.getTagList();
		tags.clear();
		tags.addAll(list);
		// The adapter redraws from tags and reads tagSelections[selectedIndex], which is why
		// selectedIndex is assigned first.
		tagAdapter.notifyDataChanged();
	}

	/**
	 * Swaps the button label between the submitting and submit string resources; the null check
	 * covers calls made before bindViews has run.
	 */
	public void setSubmitting(boolean submitting) {
		if (submitButton != null) {
			int textId = submitting ?
					R.string.ysf_evaluation_btn_submitting : R.string.ysf_evaluation_btn_submit;
			submitButton.setText(textId);
		}
	}

	public void setSubmitEnabled(boolean enabled) {
		if (submitButton != null) {
			submitButton.setEnabled(enabled);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.dialog_evaluate_all) {
			finish();
		} else if (viewId == R.id.btn_submit) {
			// Uses the same position-to-option mapping as selectOption, so the score, name and tag
			// texts come from the option the user sees selected.
			int value = 0;
			if (entry.getEvaluationEntryList().size() == 2) {
				value = selectedIndex;
			} else {
				value = entry.getEvaluationEntryList().size() - 1 - selectedIndex;
			}

			EvaluationOptionEntry optionEntry = entry.getEvaluationEntryList().get(value);
			int scoreValue = optionEntry.getValue();
			String scoreName = optionEntry.getName();

			// The set is looked up by icon position while tag texts come from the mapped option;
			// the two agree because each position maps to exactly one option. HashSet iteration
			// order is unspecified, so selectTags has no fixed order.
			Set<Integer> sets = tagSelections[selectedIndex];
			List<String> selectTags = new ArrayList<>(sets.size());
			for (Integer s : sets) {
				selectTags.add(optionEntry.getTagList().get(s));
			}

			String remark = remarkEdit.getText().toString().trim();

			// 0 means neither answer chosen, 1 solved, 2 unsolved; the click handlers below keep
			// the two views mutually exclusive, so at most one of these branches applies.
			int resolve = 0;
			boolean solveSelect = solveView.isSelected();
			if (solveSelect) {
				resolve = 1;
			}
			boolean unsolveSelect = unsolveView.isSelected();
			if (unsolveSelect) {
				resolve = 2;
			}

			// When the solved question is both shown and required, submission stops here until one
			// answer is chosen.
			if (entry.getResolvedEnabled() == 1 && entry.getResolvedRequired() == 1 && resolve == 0) {
				ToastUtils.showToast("请选择问题是否解决");
				return;
			}

			// The callback ignores code, content and exception, so requestRaise runs and the
			// activity closes whether or not the evaluation succeeded.
			EvaluationApi.getInstance().evaluate(exchange, entry.getSessionId(), scoreValue, remark, selectTags, scoreName, resolve, new RequestCallbackWrapper<String>() {

				@Override
				public void onResult(int code, String content, Throwable exception) {
					requestRaise();
					finish();
				}
			});
		} else if (viewId == R.id.tv_evaluator_solve) {
			// Tapping an answer toggles it and clears the other one, so a second tap on the same
			// answer returns resolve to 0.
			solveView.setSelected(!solveView.isSelected());
			unsolveView.setSelected(false);
		} else if (viewId == R.id.tv_evaluator_unsolve) {
			unsolveView.setSelected(!unsolveView.isSelected());
			solveView.setSelected(false);
		} else if (viewId == R.id.evaluation_dialog_close) {
			finish();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		WindowUtils.setupWindow(this);
		super.onCreate(savedInstanceState);

		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		setContentView(R.layout.dialog_evaluate);
		// Both extras are read after setContentView but before initData, which needs entry and the
		// inflated views.
		entry = (EvaluationOpenEntry) getIntent().getSerializableExtra(ENTRY_TAG);
		submitText = getIntent().getStringExtra(HONGDOU_TAG);


		Window window = getWindow();

		DisplayMetrics metrics = new DisplayMetrics();

		//透明背景
		window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		// Fills metrics with the display size used for the window layout and the height fallback
		// below.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Replaces the WRAP_CONTENT height set earlier with the full display size.
		window.setLayout(metrics.widthPixels, metrics.heightPixels);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Anchors the dialog content to the bottom edge of the screen.
		wl.gravity = Gravity.BOTTOM;
		// The height falls back to the measured screen height only when the window flags are
		// exactly these three.
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		if (getWindow().getAttributes().flags != (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR)) {
			wl.height = WindowManager.LayoutParams.MATCH_PARENT;
		} else {
			wl.height = metrics.heightPixels;
		}

		window.setAttributes(wl);
		// Runs last because it needs both the extras and the content view's widgets.
		initData();
	}
}

/*
 * Shows a permission or agreement dialog whose body is HTML with tappable links, plus confirm and
 * cancel buttons. setHtmlContent parses the HTML and adds a clickable span over each link. Each
 * span opens Permissionh5Activity with the link resolved against the app's web host. Button taps
 * go to an AgreementDialogListener, and confirm can be set not to close the dialog.
 */
package com.welmenex.zhibo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welmenex.zhibo.R;
import com.welmenex.zhibo.activity.Permissionh5Activity;
import com.welmenex.zhibo.env.AppEnvManager;

import java.util.Objects;

public class PermissionAgreementDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private TextView contentView;
    private Context context;
    public Button cancelButton;
    private Button confirmButton;

    private AgreementDialogListener listener;
    private boolean autoDismiss = true;

    public PermissionAgreementDialog(Context context) {
        super(context,R.style.myDialogTheme);
        this.context = context;
        initView();
    }
    /**
     * Copies the text into a builder, because spans can only be added to a mutable copy, then adds
     * a clickable span over every URL span found in the whole text.
     */
    private CharSequence linkify(final Spanned sequence) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);
        URLSpan[] spans = ssb.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : spans) {
            applyLinkSpan(ssb, span);
        }
        return ssb;
    }
    private void initView(){
        setContentView(R.layout.start_dialog);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

    }
    private void applyLinkSpan(SpannableStringBuilder ssb, URLSpan span) {
        // The new span copies the URL span's start, end and flags, so it covers exactly the same
        // characters.
        final int start = ssb.getSpanStart(span);
        final int end = ssb.getSpanEnd(span);
        final int flags = ssb.getSpanFlags(span);
        ClickableSpan cspan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, Permissionh5Activity.class);
                // The href is appended to the web host, so a relative path such as "/privacy"
                // becomes the host followed by "/privacy", and the activity receives it under the
                // "permissionurl" extra.
                intent.putExtra("permissionurl", AppEnvManager.getInstance().getWebHost()+span.getURL());
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 调整颜色
                ds.setColor(Color.parseColor("#FF0C05"));// 设置超链接文本颜色
                // 调整加粗
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 设置超链接加粗
            }
        };
        // Only a span is added here; the original URL span stays on the same range.
        ssb.setSpan(cspan, start, end, flags);
    }
    public void setCancelText(CharSequence cancelText){
        cancelButton.setText(cancelText);
    }

    public void setConfirmText(CharSequence confirmText){
        confirmButton.setText(confirmText);
    }

    public void setHtmlContent(String htmlContent){
        SpannableString spannableString = new SpannableString(Html.fromHtml(htmlContent));
        // A transparent highlight hides the colored block that otherwise appears over a link while
        // it is pressed.
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(linkify(spannableString));
        // LinkMovementMethod replaces the scrolling method set in initView, so links react to
        // taps; it extends ScrollingMovementMethod, so long text still scrolls.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    public void setTitleText(CharSequence title){
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any button is tapped; otherwise this throws
        // NullPointerException.
        Objects.requireNonNull(listener, "not found onDialogClickListener");
        switch (v.getId()){
            case R.id.btn_confirm:
                listener.confirm();
                // With autoDismiss false, confirm leaves the dialog open, while cancel below
                // always closes it.
                if (autoDismiss){
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                listener.cancel();
                dismiss();
                break;
        }
    }

    public interface AgreementDialogListener {
        void confirm();
        void cancel();
    }
}

/*
 * Draws the TextView's text itself instead of calling super.onDraw, justifying wrapped lines so
 * their characters spread over the full measured width. onDraw walks the lines of the existing
 * Layout. Lines that end a paragraph, and the final line, are drawn as they are, while the rest go
 * to drawJustifiedLine, which places characters one at a time with an equal extra gap. currentY is
 * the shared baseline cursor: it is reset on each draw and advanced by one line height per line.
 */
package com.welmenex.zhibo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AlignmentTextView extends TextView {

    private TextPaint paint;
    private int measuredWidth;
    private int currentY = 0;


    public AlignmentTextView(Context context) {
        super(context);
        initPaint();

    }
    /**
     * Reuses the TextView's own paint, so size and typeface match the Layout used for line breaks.
     * The color is the one current at construction and is not updated later.
     */
    private void initPaint() {
        paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
    }
    /**
     * True only for lines longer than 3 characters that start with two spaces; the length check
     * keeps the later substring(2) in range.
     */
    private boolean startsWithIndent(String sentence) {
        return (sentence.length() > 3) && (sentence.charAt(0) == ' ')
                && (sentence.charAt(1) == ' ');
    }

    /**
     * An empty string returns false, so onDraw treats it like a paragraph end.
     */
    private boolean endsWithoutNewline(String sentence) {
        return (sentence.length() == 0) ? false : (sentence.charAt(
                sentence.length() - 1) != '\n');
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first baseline sits one text size below the top, and x starts at 0, so padding is
        // not applied.
        currentY = 0;

        measuredWidth = getMeasuredWidth();

        currentY += getTextSize();

        String sentence = getText().toString();
        Layout layout = getLayout();
        int lineNumber = layout.getLineCount();
        for (int i = 0; i < lineNumber; i++) {
            int currentLineStart = layout.getLineStart(i);
            int currentLineEnd = layout.getLineEnd(i);
            // The Layout's offsets index into the same text, so each substring is exactly one
            // wrapped line, including its trailing newline if there is one.
            String currentLineText = sentence.substring(currentLineStart,
                    currentLineEnd);
            // A line ending in '\n' closes a paragraph and, like the last line, is drawn
            // unjustified at x = 0.
            if (!endsWithoutNewline(currentLineText)) {
                canvas.drawText(currentLineText, 0, currentY, paint);
                currentY += getLineHeight();
                continue;
            } else if (i == lineNumber - 1) {
                canvas.drawText(currentLineText, 0, currentY, paint);
                currentY += getLineHeight();
                continue;
            }
            // 获取行宽
            float lineWidth = StaticLayout.getDesiredWidth(sentence,
                    currentLineStart, currentLineEnd, paint);

            // 逐个写字符，并统计字符宽度和
            drawJustifiedLine(canvas, currentLineText, lineWidth);
            currentY += getLineHeight();
        }
    }


    private void drawJustifiedLine(Canvas canvas, String currentLineText,
                                   float lineWidth) {
        float words = 0;
        boolean twoFwScr = startsWithIndent(currentLineText);
        int length = currentLineText.length();
        // Draws two spaces, starts x after their width, and continues from index 2. lineWidth was
        // measured over the whole line, spaces included.
        if (twoFwScr) {
            canvas.drawText("  ", 0, currentY, paint);
            words += StaticLayout.getDesiredWidth("  ", paint);// 将行首空格忽略，并绘制
            currentLineText = currentLineText.substring(2, length);
        }
        // Example: measuredWidth 300, lineWidth 280 and 11 characters give delt = 20 / 10 = 2, so
        // each character is followed by 2 extra pixels. With one character the divisor is zero,
        // but delt is only added after that character is drawn.
        float delt = (measuredWidth - lineWidth) / (currentLineText.length() - 1);
        for (int i = 0; i < currentLineText.length(); i++) {
            String currentWords = String.valueOf(currentLineText.charAt(i));
            float bodyWidth = StaticLayout.getDesiredWidth(currentWords, paint); // 计算要写的字符的宽度
            canvas.drawText(currentWords, words, currentY, paint);
            words += bodyWidth + delt; // 下一个字符的X坐标，前进bodyWidth+delt
        }
    }

    public AlignmentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }
    public AlignmentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
}

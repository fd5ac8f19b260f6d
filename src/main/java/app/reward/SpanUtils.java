/*
 * Builds a SpannableStringBuilder of the content in which the first occurrence of each given word
 * is recolored, made clickable, and drawn at a scaled text size centered vertically in its line.
 */
package app.reward;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Description : 这个工具类主要是用来创建文本颜色变化的SpannableStringBuilder
 * <p>
 */
public class SpanUtils {

    /**
     * Uses scale 1.0 and no listener, so words are only recolored and clicks on them do nothing.
     */
    public static SpannableStringBuilder buildHighlightedTextDefault(String content, final int color, String... words) {
        return buildHighlightedText(content, color, 1.0f, null, words);
    }

    public static SpannableStringBuilder buildHighlightedText(String content, final int color,
                                                              final float textScale, final View.OnClickListener listener,
                                                              String... words) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        if (words == null) {
            return builder;
        }

        for (String word : words) {
            // indexOf finds only the first occurrence; later repeats of the word stay plain.
            int start = content.indexOf(word);
            // 内容中不存在该词时跳过
            if (start < 0) {
                continue;
            }
            int end = start + word.length();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 改变相中文本大小
            ReplacementSpan scaleSpan = new ReplacementSpan() {

                // Copies the given paint so the TextView's own paint is not changed, then scales
                // its size: 40px with textScale 1.5 becomes 60px.
                public final TextPaint createSpanPaint(Paint paint, int color) {
                    TextPaint textPaint = new TextPaint(paint);
                    textPaint.setTextSize(textPaint.getTextSize() * textScale);
                    textPaint.setColor(color);
                    return textPaint;
                }

                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end,
                                 float x, int top, int y, int bottom, Paint paint) {
                    CharSequence subSequence = text.subSequence(start, end);
                    TextPaint textPaint = createSpanPaint(paint, color);
                    Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
                    // The baseline works out to (top + bottom)/2 - (ascent + descent)/2, which
                    // centers the glyphs in the line. For example, top 0, bottom 60, ascent -40
                    // and descent 10 give 30 + 15 = 45.
                    canvas.drawText(subSequence.toString(), x, y - (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 + (bottom + top) / 2, textPaint);
                }

                @Override
                public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

                    CharSequence subSequence = text.subSequence(start, end);
                    // The width comes from the scaled paint, so layout reserves room for the
                    // larger text. fm is left unchanged, so the line height follows the unscaled
                    // paint.
                    return (int) createSpanPaint(paint, color).measureText(subSequence.toString());
                }
            };
            // Both spans cover the same range; the ReplacementSpan draws the text itself, with the
            // color passed in.
            builder.setSpan(scaleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


}

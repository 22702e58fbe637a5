/*
 * Static helpers that style a TextView's text with spans. Each span helper builds a
 * SpannableString or SpannableStringBuilder from the given string, attaches spans over a [start,
 * end) range, and passes the result to setText, so earlier text and styling in the view are
 * replaced. Other helpers place drawables around the text with setCompoundDrawables, or underline
 * one substring by appending pieces. No state is kept between calls.
 */
package com.obnerel.commonsurport.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.obnerel.commonsurport.MLog;

public class TextViewUtil {

    /**
     * Log tag built from the class name; used when setUnderLineText falls back to plain text.
     */
    private static final String TAG = TextViewUtil.class.getSimpleName();

    /**
     * 局部字体变大
     */
    public static void relativeSize(TextView tv, String arrText, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(arrText);
        // 2.0f draws the characters in [start, end) at twice the view's text size. setSpan throws
        // IndexOutOfBoundsException unless 0 <= start <= end <= length, and nothing here catches
        // it.
        RelativeSizeSpan span = new RelativeSizeSpan(2.0f);
        style.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * 显示高亮
     */
    public static void highLight(TextView tv, String arrText, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(arrText);
        // Dark gray foreground on [start, end); for example "hello world" with 6, 11 colours only
        // "world".
        style.setSpan(new ForegroundColorSpan(Color.DKGRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    /**
     * 图片替换文字
     */
    public static void drawableReplaceText(TextView tv, Drawable d, String arrText, int start, int end) {
        //必须设置Drawable范围
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // ImageSpan draws the drawable in place of the characters start..end-1, so the text under
        // it is not shown; for example start 3, end 4 swaps out one character.
        SpannableString sb = new SpannableString(arrText);
        // 用ImageSpan对象替换
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // 包括start但是不包括end
        sb.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(sb);
    }


    /**
     * 混合文字
     */
    public static void changeText(TextView tv) {
        // SPAN_EXCLUSIVE_EXCLUSIVE spans cannot have a zero length
        SpannableString spanStr = new SpannableString("红色打电话斜体删除线绿色下划线图片:.");
        // Offsets index this 19-character literal: 0-2 is 红色, 2-5 is 打电话, 5-7 is 斜体, 7-10 is 删除线,
        // 10-13 is 绿色下, and 18 is the final period.
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A URLSpan only reacts to taps if the TextView has a movement method such as
        // LinkMovementMethod; otherwise it only shows link styling.
        spanStr.setSpan(new URLSpan("tel:4155551212"), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans may overlap, so characters 2-4 are both a tel link and doubled in size.
        spanStr.setSpan(new RelativeSizeSpan(2.0f), 2, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StrikethroughSpan(), 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline covers 10-16 (绿色下划线图) while the green colour below covers only 10-13, so
        // both styles apply where they overlap.
        spanStr.setSpan(new UnderlineSpan(), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.GREEN), 10, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 用ImageSpan对象替换
        Drawable d = tv.getContext().getResources().getDrawable(android.R.drawable.ic_delete);
        // Bounds taken from the intrinsic size are needed, because an ImageSpan measures and draws
        // using the drawable's bounds.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // Index 18 is the trailing period, so the icon appears right after the colon.
        spanStr.setSpan(span, 18, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spanStr);
    }

    /**
     * 文字变斜体变红色
     */
    public static void changTextMutiply(TextView tv, String arrText, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(arrText);
        CharacterStyle span1 = new StyleSpan(Typeface.ITALIC);
        CharacterStyle span2 = new ForegroundColorSpan(Color.RED);
        // StringBuilder为可编辑文本，而String为不可编辑文本
        style.setSpan(span1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans share the same range and flags, so the run is italic and red at once.
        // Separate span objects are used because re-setting an attached span only moves it.
        style.setSpan(span2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }


    /**
     * Resource ids of 0 or less mean no drawable on that side. Bounds are set from the minimum
     * size because setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses each
     * drawable's bounds as given.
     */
    public static void setTextDrawable(Context ctx, TextView tv, int resLeft, int resTop, int resRidht, int resBottom) {
        Drawable left = null;
        Drawable right = null;
        Drawable top = null;
        Drawable bottom = null;
        if (resLeft > 0) {
            left = ctx.getResources().getDrawable(resLeft);
        }
        if (resRidht > 0) {
            right = ctx.getResources().getDrawable(resRidht);
        }
        if (resTop > 0) {
            top = ctx.getResources().getDrawable(resTop);
        }
        if (resBottom > 0) {
            bottom = ctx.getResources().getDrawable(resBottom);
        }
        if (left != null) {
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getMinimumWidth(), bottom.getMinimumHeight());
        }
        // The argument order is left, top, right, bottom; null sides stay empty.
        tv.setCompoundDrawables(left, top, right, bottom);
    }


    /**
     * Rebuilds the text as prefix, then the first occurrence of subText underlined, then suffix.
     * For example, "read terms now" with "terms" gives subStart 5 and appends "read ", then the
     * underlined word, then " now".
     */
    public static void setUnderLineText(TextView tv, String text, String subText) {
        try {
            // Cleared first because the pieces below are appended to whatever the view already
            // holds.
            tv.setText("");
            int subStart;
            // 下划线要去掉html标签
            subStart = text.indexOf(subText);
            tv.append(text.substring(0, subStart));
            // The href is only the numeric start index, not a URL; the link markup plus <u>
            // produces the underline.
            tv.append(Html.fromHtml("<a href=" + subStart + " ><u>" + subText + "</u></a>"));
            tv.append(text.substring(subStart + subText.length()));
        } catch (Exception e) {
            MLog.e(TAG, "setUnderLineText()", e);
            // Reached when subText is absent: indexOf returns -1, so substring(0, -1) throws. The
            // full text is then shown without an underline.
            tv.setText(text);
        }
    }
}

/*
 * Text helpers for Android views. They count substring hits, colour or resize ranges and keyword
 * matches in a SpannableString, wrap keywords in HTML font tags, append query parameters to a URL,
 * read and set TextView text with null checks, and measure text width in pixels. The methods do
 * not depend on each other and keep no state between calls. The span helpers catch any exception
 * from setSpan or the colour lookup and hand back the text without that span.
 */
package com.solvirio.autostreets.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.solvirio.autostreets.AutoStApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class StringUtil {

    /**
     * 查找字符串中特定字符出现总数
     *
     * @param str     所要查找的字符串
     * @param keyword 特定的字符
     * @return 字符串中特定字符出现的总数
     */
    public static int getKeyTime(String str, String keyword) {
        // Counts non-overlapping hits by jumping past each match, e.g. "aaaa" with keyword "aa"
        // gives 2, not 3.
        int lastIndex = 0;
        int count = 0;
        while (lastIndex != -1) {
            lastIndex = str.indexOf(keyword, lastIndex);
            if (lastIndex != -1) {
                count++;
                lastIndex += keyword.length();
            }
        }
        return count;
    }

    /**
     * 为所要查找的字符串特定字符(如标签:#),设置特定的颜色
     *
     * @param keywordsList 所要查找的字符集合
     * @param text         要显示的文字
     * @param spans        span要做的修改内容和效果
     */
    public static SpannableString setKeywordsAndHyperlink(List<String> keywordsList,
                                                          String text, ForegroundColorSpan[] spans) {
        SpannableString spannableString = new SpannableString(text); // 替换的内容
        // Each keyword is compiled as a regular expression, so characters such as "." or "+" act
        // as pattern syntax. spans[j] gives the colour for keyword j, so spans needs at least as
        // many entries as the list.
        for (int j = 0; j < keywordsList.size(); j++) {

            // 替换的规则
            Pattern pattern = Pattern.compile(keywordsList.get(j));
            Matcher matchers = pattern.matcher(spannableString); // matchers将要进行替换的内容
            while (matchers.find()) {
                int start = matchers.start();// 获取每次匹配的开始位置
                int end = matchers.end();// 获取每次匹配的结束位置
                // 更改相关规则的文字颜色
                spannableString.setSpan(new ForegroundColorSpan(spans[j].getForegroundColor()), start, end,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 为所要查找的字符串特定字符(如标签:#),设置特定的颜色
     *
     * @param keywordsList 所要查找的字符集合
     * @param text         要显示的文字
     * @param colorId      设置为同一种color颜色
     */
    public static StringBuffer addChild(String text, List<String> keywordsList, StringBuffer str, int colorId) {


        // Finds the keyword that occurs earliest, wraps it in a font tag with colorId as a decimal
        // number, and recurses on the rest. Keywords not found are removed from the caller's list.
        // The loop runs backwards so removals keep the indexes valid. On a tie the higher-index
        // keyword wins. Example: "ab #x c" with ["#x"] appends "ab ", then the font-wrapped "#x",
        // then recurses on " c". There "#x" is missing, so it is removed and " c" is appended,
        // leaving the list empty.
        int minLen = text.length();

        String child = "";
        for (int i = keywordsList.size() - 1; i >= 0; --i) {
            int cur = text.indexOf(keywordsList.get(i));
            if (cur == -1) {
                keywordsList.remove(i);
            } else if (cur < minLen) {
                minLen = cur;
                child = keywordsList.get(i);
            }
        }

        // minLen unchanged means no keyword was found, so the rest is appended as it is and the
        // recursion ends.
        if (minLen == text.length()) {
            str.append(text);

        } else {
            str.append(text, 0, minLen);
            str.append("<font color='" + colorId + "'>" + text.substring(minLen, minLen + child.length()) + "</font>");
            addChild(text.substring(minLen + child.length()), keywordsList, str, colorId);
        }

        return str;
    }


    /**
     * 为所要查找的字符串区间内,设置特定的颜色
     *
     * @param context 上下文
     * @param html    要显示的文字
     * @param start   要设置颜色的起始位置
     * @param end     要设置颜色的结束位置
     * @param color   颜色id
     */
    public static SpannableString foregroundColorSpanText(Context context, String html, int start, int end, int color) {
        SpannableString spanStr = new SpannableString(html);
        try {
            // getColor expects a colour resource id, not an ARGB value. The range is start
            // inclusive, end exclusive.
            spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanStr;
    }


    /**
     * 为所要查找的字符串区间内,设置字体大小
     *
     * @param html  要显示的文字
     * @param start 要设置字体大小的起始位置
     * @param end   要设置字体大小的结束位置
     * @param size  字体大小(eg: px)
     */
    public static SpannableString sizeSpanText(String html, int start, int end, int size) {
        SpannableString spanStr = new SpannableString(html);
        try {
            // AbsoluteSizeSpan(int) takes the size in pixels.
            spanStr.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanStr;
    }

    /**
     * 为所要查找的字符串区间内,设置字体大小和颜色
     *
     * @param html        所要查找的字符集合
     * @param text_size_s 设置字体大小的起始位置
     * @param text_size_e 要设置字体大小的结束位置
     * @param size        字体大小(eg: px)
     * @param color_s     要设置颜色的起始位置
     * @param color_e     要设置颜色的结束位置
     * @param color       颜色id
     * @return 对改变后的String的SpannableString
     */
    public static SpannableString sizeForegroundColorSpanText(String html, int text_size_s, int text_size_e, int size, int color_s, int color_e, int color) {
        SpannableString spanStr = new SpannableString(html);
        try {
            // If the size range is invalid, the exception also skips the colour span, so neither
            // style is applied.
            spanStr.setSpan(new AbsoluteSizeSpan(size), text_size_s, text_size_e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new ForegroundColorSpan(
                    AutoStApp.getInstance().getResources().getColor(color)), color_s, color_e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanStr;
    }

    /**
     * 向url添加参数
     */
    public static String appendParameter(String url, HashMap<String, String> params) {
        // The empty result covers only the case where both url and params are null.
        if (null == url && null == params) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        // From here on the builder always ends with '?' or '&'. Example: url "/p" with {a=1} gives
        // "/p?a=1&" after the loop.
        if (!url.contains("?")) {
            sb.append("?");
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            // 已有参数时先补上分隔符，末尾的分隔符会在最后被删除
            sb.append('&');
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey(), val = entry.getValue();
            // Pairs with an empty key or value are skipped. Values are appended as they are,
            // without URL encoding.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                sb.append(key).append('=').append(val).append('&');
            }
        }
        // Each pair leaves a trailing '&', so this removes the one separator at the end. With no
        // usable pairs, "/p" gains a '?' that is removed again, and "x?b=2&" loses its own '&'.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 判断控件是否为空
     **/
    public static boolean isEmpty(TextView str) {
        // Text made only of whitespace counts as empty.
        return TextUtils.isEmpty(str.getText().toString().trim());
    }

    /**
     * 获取String串
     **/
    public static String getText(TextView str) {
        // A null view gives "" instead of throwing.
        if (str != null)
            return str.getText().toString().trim();
        return "";
    }

    /**
     * 设置text
     **/
    public static void setText(TextView tv, String text) {
        // A null view or null text leaves everything unchanged.
        if (tv == null || text == null)
            return;
        tv.setText(text);
    }

    /**
     * 获取文字的长度
     **/
    public static float getTextWidth(Context context, String text, int textSize) {
        TextPaint paint = new TextPaint();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int sp = textSize;
        // textSize is in sp and scaledDensity converts it to pixels, e.g. 14 sp at scaledDensity
        // 2.0 is measured at 28 px. The width is in pixels with the default typeface.
        float dp = sp * displayMetrics.scaledDensity;//sp转px
        paint.setTextSize(dp);
        return paint.measureText(text);
    }

}

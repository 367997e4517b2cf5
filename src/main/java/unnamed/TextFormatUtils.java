/*
 * String helpers for display text: null-safe emptiness and character checks, a test for Chinese
 * characters, lenient double parsing, and coloring a range of a spannable. formatHtmlText turns
 * "$"-separated text with inline JSON color markers into HTML, which it passes to ColorTextUtils
 * and then renders with Html.fromHtml. The other helpers stand alone. Apart from nullToEmpty, each
 * one first calls PatchProxy.proxy and uses its result when isSupported is true.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.regex.Pattern;

import org.json.JSONObject;

public final class TextFormatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Pattern alphanumericPattern = Pattern.compile("^[a-zA-Z0-9]+$");
    private static final Pattern digitsPattern = Pattern.compile("^[xX0-9]+$");
    /**
     * Matches one character from U+4E00 to U+9FA5, the basic CJK unified ideographs;
     * containsChinese uses find(), so a single such character anywhere in the string is enough.
     */
    private static Pattern chinesePattern = Pattern.compile("[一-龥]");

    public static boolean containsChinese(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2099, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : chinesePattern.matcher(str).find();
    }

    /**
     * null and "" are both empty; a whitespace-only string such as " " is not.
     */
    public static boolean isEmpty(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2106, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : nullToEmpty(str).length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * isEmpty runs first, so a null string returns false before indexOf is reached.
     */
    public static boolean containsChar(String str, char ch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, Character.valueOf(ch)}, null, changeQuickRedirect, true, 2107, new Class[]{String.class, Character.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !isEmpty(str) && str.indexOf(ch) >= 0;
    }

    /**
     * Turns text with "$"-separated segments into HTML; a segment may start with a
     * JSON object holding "color" and "content" that is rendered as colored text.
     */
    public static CharSequence formatHtmlText(String text) {
        CharSequence charSequence;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 2109, new Class[]{String.class}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        try {
            // Text without a "$" skips segment parsing and is rendered as HTML directly.
            if (text != null && !"".equals(text) && text.contains("$")) {
                // Both the two-character sequence backslash-n and a real newline become <br>,
                // since Html.fromHtml treats plain newlines as spaces. The "$" is escaped in the
                // regex because it is an anchor there.
                String[] parts = text.replace("\\n", "<br>").replace("\n", "<br>").split("\\$");
                StringBuilder sb = new StringBuilder();
                for (String str : parts) {
                    // Example: "ab${"color":"red","content":"x"}cd" splits into "ab" and
                    // "{...}cd", giving "ab", then formatColorText("red", "x"), then "cd".
                    if (!"".equals(str) && str.contains("{")) {
                        // The JSON runs from the first "{" to the first "}", so it cannot hold
                        // nested objects; any text in the segment before the "{" is not kept.
                        int start = str.indexOf("{");
                        int end = str.indexOf("}");
                        JSONObject json = new JSONObject(str.substring(start, end + 1));
                        // optString returns "" for a missing key, so a marker without "color" or
                        // "content" still formats rather than throwing.
                        sb.append(ColorTextUtils.formatColorText(json.optString("color"), json.optString("content"))).append(str.substring(end + 1, str.length()));
                    } else {
                        sb.append(str);
                    }
                }
                charSequence = Html.fromHtml(sb.toString());
            } else {
                charSequence = Html.fromHtml(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
            charSequence = "";
        }
        return charSequence;
    }

    /**
     * null becomes "", which fails to parse and returns 0.0; " 2 " parses to 2.0 because
     * parseDouble trims surrounding whitespace, and "abc" returns 0.0.
     */
    public static double toDouble(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 2114, new Class[]{String.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        try {
            return Double.parseDouble(nullToEmpty(s));
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /**
     * The indexes must satisfy 0 <= startIndex <= endIndex <= length, or setSpan throws
     * IndexOutOfBoundsException.
     */
    public static SpannableStringBuilder setColorSpan(int startIndex, int endIndex, int color, SpannableStringBuilder spannableStringBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(startIndex), Integer.valueOf(endIndex), Integer.valueOf(color), spannableStringBuilder}, null, changeQuickRedirect, true, 2115, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, SpannableStringBuilder.class}, SpannableStringBuilder.class);
        if (proxy.isSupported) {
            return (SpannableStringBuilder) proxy.result;
        }
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at startIndex takes the color and text
        // inserted at endIndex does not. The builder is changed in place and returned.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

}

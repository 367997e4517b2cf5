/*
 * Prepares display text. sizeSpan applies an absolute font size to a character range.
 * maskSensitive hides part of a string while leaving its last four characters visible, and uses
 * padWithStars for inputs of four to seven characters. Each method returns PatchProxy.proxy's
 * result instead of running its own code when that result reports support.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class SpanTextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SpannableStringBuilder sizeSpan(int start, int end, int fontSize, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end), new Integer(fontSize), text}, null, changeQuickRedirect, true, 2128, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, SpannableStringBuilder.class);
        if (proxyResult.isSupported) {
            return (SpannableStringBuilder) proxyResult.result;
        }
        // start and end are offsets into text; setSpan throws if they fall outside it or if end
        // precedes start. The exclusive-exclusive flag keeps text later inserted at either edge
        // out of the span.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static String maskSensitive(String text) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 2131, new Class[]{String.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        if (!TextUtils.isEmpty(text)) {
            int len = text.length();
            // With 8 or more characters, the four characters before the last four become stars, so
            // "1234567890" gives "12****7890".
            if (len >= 8) {
                String lastFour = text.substring(len - 4);
                return text.substring(0, len - 8) + "****" + lastFour;
            }
            // With 4 to 7 characters, every character but the last four becomes a star: "123456"
            // gives "**3456", and exactly four characters come back unchanged.
            if (len >= 4) {
                String lastFour = text.substring(len - 4);
                return padWithStars(lastFour, len - 4);
            }
        }
        // Null, empty and strings shorter than four characters are returned as given.
        return text;
    }

    /**
     * Returns starCount stars followed by suffix; a zero or negative starCount adds no stars.
     */
    private static String padWithStars(String suffix, int starCount) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{suffix, new Integer(starCount)}, null, changeQuickRedirect, true, 2132, new Class[]{String.class, Integer.TYPE}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < starCount; i++) {
            stringBuilder.append("*");
        }
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }
}

/*
 * Builds one styled CharSequence for a status label. The type code picks which colour resource is
 * painted over the status text. Type 4 also appends the tip in parentheses and gives the tip a
 * second colour. Colours are read through the given Context's Resources on every call, and a type
 * outside 1 to 6 yields an empty builder.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ColoredStatusText {

        /**
         * Static redirect passed to PatchProxy.proxy; when the returned result reports
         * isSupported, the method returns that result and skips its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

    public static CharSequence createStatusText(Context context, int type, String status, int coloredCount, String tip) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Integer(type), status, new Integer(coloredCount), tip}, null, changeQuickRedirect, true, 12386, new Class[]{Context.class, Integer.TYPE, String.class, Integer.TYPE, String.class}, CharSequence.class);
        if (patchProxyResult.isSupported) {
            return (CharSequence) patchProxyResult.result;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Resources resources = context.getResources();
        switch (type) {
            case 1:
                ssb.append(status);
                // Types 1, 2 and 3 all colour the whole status with the same resource, so they
                // give identical output.
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099817)), 0, status.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 2:
                ssb.append(status);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099817)), 0, status.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 3:
                ssb.append(status);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099817)), 0, status.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 4:
                // The tip span starts after the two characters of " (". For status "Done" and tip
                // "late" the text is "Done (late)", the status span covers 0 to 4 and the tip span
                // covers 6 to 10, leaving the brackets uncoloured.
                ssb.append(status + " (" + tip + ")");
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099769)), 0, status.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099765)), status.length() + 2, status
                        .length() + 2 + tip.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 5:
                ssb.append(status);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099809)), 0, status.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 6:
                ssb.append(status);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131100102)), 0, status.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }
        // Returned even when no case matched, so callers get an empty text rather than null.
        return ssb;
    }
}

/*
 * Wraps a text in one foreground-colour span whose colour resource is chosen by the type code.
 * Resources are read from the DriverApp singleton rather than a caller's Context.
 */
package unnamed;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ColoredTextBuilder {

        /**
         * When PatchProxy.proxy reports isSupported for this redirect, its result replaces the
         * body's output.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

    public static SpannableStringBuilder createColoredText(int type, String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(type), text}, null, changeQuickRedirect, true, 12421, new Class[]{Integer.TYPE, String.class}, SpannableStringBuilder.class);
        if (patchProxyResult.isSupported) {
            return (SpannableStringBuilder) patchProxyResult.result;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Resources come from the application instance, so no Context is needed, but the call
        // depends on DriverApp.getInstance() returning the running application.
        Resources resources = DriverApp.getInstance().getResources();
        // Cases run 1, 3, 2. Type 3 uses the colour ColoredStatusText gives its type 5, and type 2
        // uses that file's type 4 status colour, so the same code means different colours in the
        // two builders.
        switch (type) {
            case 1:
                ssb.append(text);
                // SPAN_INCLUSIVE_INCLUSIVE makes the colour also cover text later inserted at
                // either edge of the span.
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099817)), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 3:
                ssb.append(text);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099809)), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 2:
                ssb.append(text);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099769)), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 4:
                ssb.append(text);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131099765)), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 5:
                ssb.append(text);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131100102)), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 6:
                ssb.append(text);
                ssb.setSpan(new ForegroundColorSpan(resources.getColor(2131100108)), 0, text.length(), Spannable
                        .SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }
        // Any type other than 1 to 6 returns an empty builder with no span.
        return ssb;
    }
}

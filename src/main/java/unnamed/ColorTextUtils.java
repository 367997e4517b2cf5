/*
 * Wraps text in an HTML font tag whose color attribute comes from a hex color string, optionally
 * adding big and bold tags around the text. formatColorText is the plain form and delegates to
 * formatColorTextStyled with styled false. Both methods first call PatchProxy.proxy and return its
 * result when it reports support.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class ColorTextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static String formatColorText(String color, String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color, text}, null, changeQuickRedirect, true, 2122, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return formatColorTextStyled(color, text, false);
    }

    static String formatColorTextStyled(String color, String text, boolean styled) {
        String format;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color, text, new Byte(styled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2123, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null or empty color falls back to FF0000, which then gets a leading # below. A null
        // text becomes empty, so the concatenation never writes "null".
        if (color == null || "".equals(color)) {
            color = "FF0000";
        }
        if (text == null) {
            text = "";
        }
        // If the color already contains a # anywhere it is used as given; otherwise one is
        // prepended, so "00FF00" yields color='#00FF00'.
        if (TextFormatUtils.containsChar(color, '#')) {
            if (styled) {
                format = "<font color='" + color + "'><big><b>" + text + "</b></big></font>";
            } else {
                format = "<font color='" + color + "'>" + text + "</font>";
            }
        } else if (styled) {
            format = "<font color='#" + color + "'><big><b>" + text + "</b></big></font>";
        } else {
            format = "<font color='#" + color + "'>" + text + "</font>";
        }
        return format;
    }
}

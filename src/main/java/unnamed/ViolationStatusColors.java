/*
 * Maps status codes 1 to 5 to colours, either as coloured text or as a raw colour int. Both
 * methods read colours from DriverApp's application Resources, so they need no Context but do need
 * the application instance. Codes outside 1 to 5 get no colour.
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

public class ViolationStatusColors {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps the whole content in one foreground span: 1, 2 and 5 are yellow, 3 is color_ff6e6e and
     * 4 is red. Any other code returns an empty builder and drops the text. Example: status 4 with
     * six characters gives a span from 0 to 6. Because the span is inclusive at both ends, text
     * inserted later at either edge also takes the colour.
     */
    public static SpannableStringBuilder createStatusText(int status, String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(status), content}, null, changeQuickRedirect, true, 11532, new Class[]{Integer.TYPE, String.class}, SpannableStringBuilder.class);
        if(patchProxyResult.isSupported) {
            return (SpannableStringBuilder) patchProxyResult.result;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan what;
        Resources resources = DriverApp.getInstance().getResources();
        switch (status) {
            case 1:
                builder.append(content);
                what = new ForegroundColorSpan(resources.getColor(R.color.yellow));
                builder.setSpan(what, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 2:
                builder.append(content);
                what = new ForegroundColorSpan(resources.getColor(R.color.yellow));
                builder.setSpan(what, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 3:
                builder.append(content);
                what = new ForegroundColorSpan(resources.getColor(R.color.color_ff6e6e));
                builder.setSpan(what, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 4:
                builder.append(content);
                what = new ForegroundColorSpan(resources.getColor(R.color.red));
                builder.setSpan(what, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 5:
                builder.append(content);
                what = new ForegroundColorSpan(resources.getColor(R.color.yellow));
                builder.setSpan(what, 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            default:
                break;
        }
        return builder;
    }

    /**
     * Uses its own palette: 1, 2 and 5 share inst_point_unrinian, 3 is inst_point_finian and 4 is
     * inst_point_yiyunxu. Any other code returns -1, which as an ARGB colour int is opaque white.
     */
    public static int getStatusColor(int status) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 11534, new Class[]{Integer.TYPE}, Integer.TYPE);
        if(patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Resources resources = DriverApp.getInstance().getResources();
        if (status == 1) {
            return resources.getColor(R.color.inst_point_unrinian);
        } else if (status == 2) {
            return resources.getColor(R.color.inst_point_unrinian);
        } else if (status == 3) {
            return resources.getColor(R.color.inst_point_finian);
        } else if (status == 4) {
            return resources.getColor(R.color.inst_point_yiyunxu);
        } else if (status == 5) {
            return resources.getColor(R.color.inst_point_unrinian);
        }
        return -1;
    }
}

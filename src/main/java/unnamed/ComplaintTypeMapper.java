package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ixratia.ucar.R;
import com.ixratia.ucar.framework.DCarApplication;

import java.util.Arrays;

/**
 * Maps the complaint screens' texts and status codes: the title drop-down's time type, the
 * colour of a status and whether a complaint is closed.
 */
public class ComplaintTypeMapper {

    /**
     * The time type sent as queryTimeType for a drop-down title: its index in
     * R.array.complaint_time_types, so the default title (all complaints) is 0. A title that is
     * not in the list also gives 0.
     */
    public static int getCategory(String title) {
        Context context = DCarApplication.getAppContext();
        if (context == null || title == null) {
            return 0;
        }
        int index = Arrays.asList(context.getResources().getStringArray(R.array.complaint_time_types)).indexOf(title);
        return Math.max(index, 0);
    }

    /**
     * Statuses 3, 4 and 5 are the open ones that the list tabs and the detail colour; any other
     * status is closed, and its row is greyed out.
     */
    public static boolean isClosedStatus(int status) {
        return status != 3 && status != 4 && status != 5;
    }

    /**
     * The same colours as the detail screen: 3 has one, 4 and 5 share another. Any other status
     * returns -1 (opaque white).
     */
    public static int getStatusColor(int status) {
        Context context = DCarApplication.getAppContext();
        if (context == null) {
            return -1;
        }
        Resources res = context.getResources();
        if (status == 3) {
            return res.getColor(R.color.complaint_detail_color);
        } else if (status == 4 || status == 5) {
            return res.getColor(R.color.complaint_detail_color_2);
        }
        return -1;
    }

    /**
     * The status text, drawn in the status's colour when it has one. A null text becomes empty.
     */
    public static CharSequence formatStatus(int status, String desc) {
        String text = desc == null ? "" : desc;
        int color = getStatusColor(status);
        if (color == -1 || TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }
}

/*
 * Styles leave-status text for list rows. bindLeaveInfo fills a status view and two marker views
 * from an ApplyLeaveInfoEntry: it colors the status through setColoredStatus and shows or hides
 * each marker through setTextOrHide. buildStatusText builds a line of up to three parts, where the
 * first part takes the status color and the others share one fixed color. getStatusColor and
 * getSecondaryColor map status codes to color resource ids, which are resolved through the
 * application's Resources. All methods are static and keep no state of their own.
 */
package unnamed;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * <p>
 *     休假状态样式表
 * </p>
 */

public class LeaveInfoStyler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 绑定休假数据到视图.<br>
     *     <p>
     *         <b>注意：</b>调用本方法请检查{@link ApplyLeaveInfoEntry}的相关字段是否已赋值.
     *     </p>
     *
     * @param status 主状态视图
     * @param mark 未销假标记视图（listType 不为 0 时隐藏）
     * @param cert 未上传证件标记视图
     * @param info 休假信息，包含主状态、次级状态等
     * @param listType 0：显示状态描述及未销假标记；其他：显示销假情况
     */
    public static void bindLeaveInfo(TextView status, TextView mark, TextView cert,
                              ApplyLeaveInfoEntry info, int listType) {
        if (PatchProxy.proxy(new Object[]{status, mark, cert, info, new Integer(listType)}, null, changeQuickRedirect, true,
                9310, new Class[]{TextView.class, TextView.class, TextView.class, ApplyLeaveInfoEntry.class, int.class},
                void.class).isSupported) {
            return;
        }
        // With listType 0, the status shows statusDesc and the mark shows notUndoLeaveMark when it
        // is set. Any other listType shows undoLeaveSituation and always hides the mark.
        if (listType == 0) {
            setColoredStatus(status, info.status, info.statusDesc);
            setTextOrHide(mark, info.notUndoLeaveMark);
        } else {
            setColoredStatus(status, info.status, info.undoLeaveSituation);
            // Passing an empty string makes setTextOrHide hide the view, which is how the mark is
            // forced off.
            setTextOrHide(mark, "");
        }
        // The certificate mark follows the same show-or-hide rule for every listType.
        setTextOrHide(cert, info.notUploadCertificateMark);
    }

    private static void setColoredStatus(TextView view, int bigStatus, String statusText) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(bigStatus), statusText}, null, changeQuickRedirect, true, 9311,
                new Class[]{TextView.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        // A single span from 0 to the text length colors the whole status. The color id comes from
        // getStatusColor and is resolved through the application's Resources rather than the
        // view's context.
        SpannableStringBuilder spannableText = new SpannableStringBuilder();

        Resources resources = DriverApp.getInstance2().getResources();
        spannableText.append(statusText);
        spannableText.setSpan(new ForegroundColorSpan(resources.getColor(getStatusColor(bigStatus))),
                0, statusText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        view.setText(spannableText);
    }

    private static void setTextOrHide(TextView view, String text) {
        if (PatchProxy.proxy(new Object[]{view, text}, null, changeQuickRedirect, true, 9312,
                new Class[]{TextView.class, String.class}, void.class).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view; the old text
        // stays in place while the view is hidden.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static SpannableStringBuilder buildStatusText(int bigStatus, String first, String second, String third) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bigStatus), first, second, third}, null,
                changeQuickRedirect, true, 9313, new Class[]{int.class, String.class, String.class, String.class},
                SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Parts are joined by single spaces, and each extra span starts at the space before its
        // part. For example, first "AB", second "CDE" and third "F" give "AB CDE F": 0-2 is in the
        // status color, while 2-6 (" CDE") and 6-8 (" F") are in the fixed color.
        SpannableStringBuilder spannableText = new SpannableStringBuilder();

        Resources resources = DriverApp.getInstance2().getResources();
        spannableText.append(first);
        spannableText.setSpan(new ForegroundColorSpan(resources.getColor(getStatusColor(bigStatus))),
                0, first.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        if (!TextUtils.isEmpty(second)) {
            spannableText.append(" ");
            spannableText.append(second);
            spannableText.setSpan(new ForegroundColorSpan(resources.getColor(2131100100)),
                    first.length(), first.length() + second.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            if (!TextUtils.isEmpty(third)) {
                spannableText.append(" ");
                spannableText.append(third);
                spannableText.setSpan(new ForegroundColorSpan(resources.getColor(2131100100)),
                        first.length() + second.length() + 1, first.length() + second.length() + third.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else if (!TextUtils.isEmpty(third)) {
            spannableText.append(" ");
            spannableText.append(third);
            spannableText.setSpan(new ForegroundColorSpan(resources.getColor(2131100100)),
                    first.length(), first.length() + third.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannableText;
    }

    /**
     * 获取主要状态颜色值
     *
     * @param status 状态
     * @return color
     */
    public static int getStatusColor(int status) {
        // Codes 2 and 5 share one color, and any code other than 9, 3, 1, 2 and 5 falls through to
        // the default color.
        int color;
        switch (status) {
            case 9:
                color = 2131099925;
                break;
            case 3:
                color = 2131099798;
                break;
            case 1:
                color = 2131099759;
                break;
            case 2:
            case 5:
                color = 2131099809;
                break;
            default:
                color = 2131099829;
                break;
        }

        return color;
    }

    /**
     * 获取次要状态颜色值
     *
     * @param status 状态
     * @return color
     */
    public static int getSecondaryColor(int status) {
        // Codes 4 and 5 share one color, and any code other than 2, 6, 4 and 5 gets the default
        // color.
        int color;
        switch (status) {
            case 2:
                color = 2131099759;
                break;
            case 6:
                color = 2131099817;
                break;
            case 4:
            case 5:
                color = 2131099828;
                break;
            default:
                color = 2131099910;
                break;
        }

        return color;
    }
}

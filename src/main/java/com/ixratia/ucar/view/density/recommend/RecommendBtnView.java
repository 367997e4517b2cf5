/*
 * Shows a PoiDetailItem's approval or disapproval count as a checkable button. The useApprovalMode
 * attribute picks which count is shown, which operateType value marks the button checked (0 for
 * approval, 1 for disapproval), and which labels and icons are used. updateView reads dataSource,
 * sets the checked look, then writes the capped count.
 */
package com.ixratia.ucar.view.density.recommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.models.entry.PoiDetailItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AppResourceIds;

public class RecommendBtnView extends MLinearLayout<PoiDetailItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("ll_recommend")
    protected View llRecommend;
    @ViewInject(value = "img_icon", autoInject = false)
    protected ImageView imgIcon;
    @ViewInject(value = "txt_recommend", autoInject = false)
    protected TextView txtRecommend;
    @ViewInject(value = "txt_num", autoInject = false)
    protected TextView txtNum;
    /**
     * Read from styleable index 0 in the constructor, defaulting to true when the attribute is
     * absent.
     */
    protected boolean useApprovalMode;

    public RecommendBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.RecommendBtnView);
        useApprovalMode = a.getBoolean(0, true);
        a.recycle();
    }

    /**
     * Caps the displayed count: 1000 shows "999+", -3 shows "0", 42 shows "42".
     */
    private void setNum(int num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 12382, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String str = String.valueOf(num);
        if (num > 999) {
            str = "999+";
        } else if (num < 0) {
            str = "0";
        }
        txtNum.setText(str);
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is drawn until a data source is set.
        if (dataSource == null) {
            return;
        }
        if (useApprovalMode) {
            if (dataSource.operateType == 0) {
                setChecked(true);
            } else {
                setChecked(false);
            }
            // A type of 1 picks a different label in each mode.
            if (dataSource.type == 1) {
                txtRecommend.setText(getResources().getString(2131689907));
            } else {
                txtRecommend.setText(getResources().getString(2131690961));
            }
            setNum(dataSource.approvalNum);
        } else {
            if (dataSource.operateType == 1) {
                setChecked(true);
            } else {
                setChecked(false);
            }
            if (dataSource.type == 1) {
                txtRecommend.setText(getResources().getString(2131690419));
            } else {
                txtRecommend.setText(getResources().getString(2131691253));
            }
            setNum(dataSource.disapprovalNum);
        }
    }

    /**
     * The icon depends on the mode, while text colours and background are shared by both modes;
     * checked uses one colour for label and count, unchecked uses two.
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12384, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            imgIcon.setImageResource(useApprovalMode ? 2131231484 : 2131231314);
            txtRecommend.setTextColor(getResources().getColor(2131100078));
            txtNum.setTextColor(getResources().getColor(2131100078));
            llRecommend.setBackgroundResource(2131230947);
        } else {
            imgIcon.setImageResource(useApprovalMode ? 2131231485 : 2131231315);
            txtRecommend.setTextColor(getResources().getColor(2131100079));
            txtNum.setTextColor(getResources().getColor(2131100080));
            llRecommend.setBackgroundResource(2131230948);
        }
    }

}

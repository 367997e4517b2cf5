/*
 * RecommendBtnView variant with its own layout whose checked state changes the icon and text
 * colours only.
 */
package com.ixratia.ucar.view.density.recommend;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class RecommendItemBtnView extends RecommendBtnView {
    /**
     * Separate from the base class field and read only by this class's override.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecommendItemBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131493455;
    }

    /**
     * Same icon and colour choices as the base version, but the llRecommend background is never
     * changed.
     */
    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12385, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            imgIcon.setImageResource(useApprovalMode ? 2131231484 : 2131231314);
            txtRecommend.setTextColor(getResources().getColor(2131100078));
            txtNum.setTextColor(getResources().getColor(2131100078));
        } else {
            imgIcon.setImageResource(useApprovalMode ? 2131231485 : 2131231315);
            txtRecommend.setTextColor(getResources().getColor(2131100079));
            txtNum.setTextColor(getResources().getColor(2131100080));
        }
    }

}

/*
 * One row of an app diagnostics screen that reports whether interaction is working. updateView
 * reads two flags from the AppStatusMonitor singleton and sets the status text, its color and the
 * tip's visibility from them. The network flag is checked first, so the interaction flag only
 * matters when a network is available.
 */
package com.ixratia.ucar.view.appcheck;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AppStatusMonitor;

/**
 * Description: app交互体验检测
 */

public class InteractItemView extends MRelativeLayout<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("tips")
    private TextView mTips;

    @ViewInject("status")
    private TextView mStatus;


    public InteractItemView(Context context) {
        super(context);
    }

    public InteractItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_appcheck_interact_view;
    }

    @Override
    public void updateView() {
        // Three outcomes. With no network the text is error-colored "not connected" and the tip is
        // hidden. With network and interaction it is normal-colored "connected". With network but
        // no interaction it is error-colored "disconnected" and the tip is shown, which is the
        // only case where the tip is visible.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!AppStatusMonitor.getInstance().isNetworkAvailable()){
            mStatus.setTextColor(getResources().getColor(R.color.color_error));
            mStatus.setText(R.string.diagnosis_not_connected);
            mTips.setVisibility(GONE);
        } else if (AppStatusMonitor.getInstance().isInteractAvailable()) {
            mStatus.setTextColor(getResources().getColor(R.color.color_conclusion_normal));
            mStatus.setText(R.string.diagnosis_connected);
            mTips.setVisibility(GONE);
        } else {
            mStatus.setTextColor(getResources().getColor(R.color.color_error));
            mStatus.setText(R.string.diagnosis_disconnected);
            mTips.setVisibility(VISIBLE);
        }
    }


}

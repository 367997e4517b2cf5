/*
 * A diagnostics row that reports whether push messages are available. updateView reads the network
 * flag and then the push flag from the AppStatusMonitor singleton and picks the status text, its
 * color and the tip's visibility, with no background work.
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
 * Description: App推送检测
 */

public class PushItemView extends MRelativeLayout<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("tips")
    private TextView mTips;

    @ViewInject("status")
    private TextView mStatus;


    public PushItemView(Context context) {
        super(context);
    }

    public PushItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_appcheck_push_view;
    }

    @Override
    public void updateView() {
        // With no network the text is error-colored "not connected" and the tip is hidden. With
        // network and push it is normal-colored "connected". Network without push gives
        // error-colored "disconnected" and is the only case that shows the tip.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!AppStatusMonitor.getInstance().isNetworkAvailable()) {
            mStatus.setTextColor(getResources().getColor(R.color.color_error));
            mStatus.setText(R.string.diagnosis_not_connected);
            mTips.setVisibility(GONE);
        } else if (AppStatusMonitor.getInstance().isPushAvailable()) {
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

/*
 * Bottom bar with one close button that finishes the hosting activity.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.base.BaseActivity;

public class NavigatorBottomView extends MRelativeLayout<Object> {

    @ViewInject("closeNavi")
    private Button mCloseNavi;

    public NavigatorBottomView(Context context) {
        super(context);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();

        // The listener is set again on each data change, replacing the earlier one. The cast needs
        // a BaseActivity as the context, or the click throws ClassCastException.
        mCloseNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getContext()).finish();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return 2131493489;
    }

    @Override
    public void updateView() {
    }
}

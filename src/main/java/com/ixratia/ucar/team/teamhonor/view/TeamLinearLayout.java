/*
 * Adds no behavior to LoadingLayout, only the three standard view constructors, so it can be
 * created in code or inflated from XML.
 */
package com.ixratia.ucar.team.teamhonor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.widget.loading.LoadingLayout;

public class TeamLinearLayout extends LoadingLayout {

    public TeamLinearLayout(Context context) {
        super(context);
    }

    public TeamLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

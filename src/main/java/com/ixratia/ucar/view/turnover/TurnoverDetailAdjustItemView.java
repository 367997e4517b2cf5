/*
 * Shows one adjustment entry (time, amount and a formatted remark) in a row that expands and
 * collapses when tapped. onDataChanged installs a click listener on the whole row, updateView
 * copies fields from dataSource into the text views, and toggleExpanded flips the extra section,
 * its divider and the arrow image. The expanded flag is the only state shared between them. Each
 * method first calls PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.ixratia.ucar.view.turnover;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetailAdjust;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FastClickGuard;

public class TurnoverDetailAdjustItemView extends MLinearLayout<TurnoverDetailAdjust> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(click = false, value = "adjust_time")
    private TextView txtTime;
    @ViewInject(click = false, value = "txt_amount")
    private TextView txtAmount;
    @ViewInject(click = false, value = "txt_amount_cause")
    private TextView txtCause;

    @ViewInject(click = false, value = "img_arrow")
    private ImageView arrow;

    @ViewInject(click = false, value = "adjust_expanded")
    private View adjustExpanded;
    @ViewInject(click = false, value = "adjust_expanded_line")
    private View adjustExpandedLine;

    /**
     * Starts false, so the first tap shows the expanded section. toggleExpanded picks its branch
     * from this flag and never reads the views, so the flag must stay in step with the visibility
     * of adjustExpanded.
     */
    private boolean expanded = false;

    public TurnoverDetailAdjustItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493247;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // The listener covers the whole row. Setting it again on each data change replaces the old
        // one, so taps never stack up.
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13286, new Class[]{View.class}, Void.TYPE).isSupported
                        && !FastClickGuard.isFastClick()) {
                    // Taps for which FastClickGuard.isFastClick() returns true are dropped, so
                    // they do not toggle the row.
                    toggleExpanded();
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        txtTime.setText(this.dataSource.adjustTime);
        txtAmount.setText(this.dataSource.adjustMoney);
        // The remark is put into a string resource through String.format, so the resource must
        // hold exactly one placeholder that fits a string.
        txtCause.setText(String.format(getContext().getResources().getString(2131690837), this.dataSource.adjustRemark));
    }

    private void toggleExpanded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (expanded) {
            adjustExpanded.setVisibility(View.GONE);
            adjustExpandedLine.setVisibility(View.GONE);
            arrow.setImageResource(2131231462);
        } else {
            adjustExpanded.setVisibility(View.VISIBLE);
            adjustExpandedLine.setVisibility(View.VISIBLE);
            arrow.setImageResource(2131231460);
        }
        // The flag flips only after the views are updated. For example, false leads to the VISIBLE
        // branch and then becomes true, so the next tap takes the GONE branch.
        expanded = !expanded;
    }
}

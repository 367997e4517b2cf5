/*
 * Shows one PerformanceDetailAdjust entry as a list row with its time, amount and a formatted
 * cause, plus a detail section that a tap expands or collapses. onDataChanged attaches the tap
 * listener to the whole row, updateView copies dataSource fields into the text views, and
 * toggleExpanded flips the detail section and arrow. The open or closed state lives only in the
 * expanded field, and taps that FastClickGuard reports as too fast are ignored.
 */
package com.ixratia.ucar.view.performance;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.performance.PerformanceDetailAdjust;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.FastClickGuard;

public class PerformanceDetailAdjustItemView extends MLinearLayout<PerformanceDetailAdjust> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "img_arrow", autoInject = false)
    private ImageView arrow;
    @ViewInject(value = "adjust_expanded", autoInject = false)
    private View adjustExpanded;
    @ViewInject(value = "adjust_expanded_line", autoInject = false)
    private View adjustExpandedLine;
    @ViewInject(value = "adjust_time", autoInject = false)
    private TextView txtTime;
    @ViewInject(value = "txt_amount", autoInject = false)
    private TextView txtAmount;
    @ViewInject(value = "txt_amount_cause", autoInject = false)
    private TextView txtCause;

    /**
     * Starts false, so the first accepted tap shows the section and the down arrow; neither
     * onDataChanged nor updateView resets it, so new data keeps the current state.
     */
    private boolean expanded = false;

    public PerformanceDetailAdjustItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_performanc_detail_adjust;
    }

    @Override
    public void onDataChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13221, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.onDataChanged();
            // Each call to onDataChanged replaces the row's previous listener rather than adding
            // another one.
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13224, new Class[]{View.class}, Void.TYPE);
                    if (!proxy.isSupported && !FastClickGuard.isFastClick()) {
                        PerformanceDetailAdjustItemView.this.toggleExpanded();
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13222, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            this.txtTime.setText(this.dataSource.adjustTime);
            this.txtAmount.setText(this.dataSource.adjustMoney);
            // The remark is substituted into the txt_detail_adjust_cause resource string with
            // String.format.
            this.txtCause.setText(String.format(getContext().getResources().getString(R.string.txt_detail_adjust_cause), this.dataSource.adjustRemark));
        }
    }

    private void toggleExpanded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13223, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            // The section and its separator line always switch together; the right arrow marks
            // collapsed and the down arrow marks expanded.
            if (this.expanded) {
                this.adjustExpanded.setVisibility(View.GONE);
                this.adjustExpandedLine.setVisibility(View.GONE);
                this.arrow.setImageResource(R.drawable.ic_arrow_right);
            } else {
                this.adjustExpanded.setVisibility(View.VISIBLE);
                this.adjustExpandedLine.setVisibility(View.VISIBLE);
                this.arrow.setImageResource(R.drawable.ic_arrow_down);
            }
            // Flipped after the views change, so the field always describes what is on screen.
            this.expanded = !this.expanded;
        }
    }
}

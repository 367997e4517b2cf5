/*
 * One row of a leave list, bound to an ApplyLeaveInfoEntry. Each time the entry changes,
 * onDataChanged attaches a new click handler. That handler opens a detail screen chosen by
 * viewType and passes the entry id under "apply_destroy_leave". updateView fills in the type, date
 * range and request-time text, and colours the type label by status. It hands the status,
 * destroy-leave and certification labels to LeaveInfoStyler together with viewType.
 */
package com.ixratia.ucar.personalManager.apply.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.personalManager.apply.DestroyLeaveDetailActivity;
import com.ixratia.ucar.personalManager.apply.LeaveDetailActivity;
import com.ixratia.ucar.personalManager.apply.entry.ApplyLeaveInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.FastClickGuard;
import unnamed.LeaveInfoStyler;

public class ListItem extends MRelativeLayout<ApplyLeaveInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Whole-row tap target that opens the detail screen.
     */
    @ViewInject("ll_leave_item")
    private View mLayItemRoot;
    @ViewInject(value = "apply_line", autoInject = false)
    private View mApplyLine;
    @ViewInject(value = "tv_certification", autoInject = false)
    private TextView tvCertification;
    @ViewInject(value = "tv_destroy_leave", autoInject = false)
    private TextView tvDestroyLeave;
    @ViewInject(value = "txt_apply_start_end_time", autoInject = false)
    private TextView mApplyStartEndTime;
    @ViewInject(value = "txt_apply_status", autoInject = false)
    private TextView mApplyStatus;
    @ViewInject(value = "txt_apply_type", autoInject = false)
    private TextView mApplyType;
    @ViewInject(value = "txt_apply_distance_time", autoInject = false)
    private TextView mApplyDistanceTime;

    /**
     * 0 opens LeaveDetailActivity on tap and any other value opens DestroyLeaveDetailActivity; the
     * value is also passed to LeaveInfoStyler.
     */
    private int viewType = 0;

    public ListItem(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }


    @Override
    public int getLayoutResId() {
        return 2131493210;
    }

    @Override
    public void onDataChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9307, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();
            // Each data change installs a new listener that replaces the old one. It reads
            // dataSource at click time, so it sends the id of whichever entry is bound then.
            this.mLayItemRoot.setOnClickListener(new OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9309, new Class[]{View.class}, Void.TYPE);
                    // Taps for which FastClickGuard.isFastClick() returns true are ignored.
                    if (!proxyResult.isSupported && !FastClickGuard.isFastClick()) {
                        Intent intent;
                        if (viewType == 0) {
                            intent = new Intent(getContext(), LeaveDetailActivity.class);
                        } else {
                            intent = new Intent(getContext(), DestroyLeaveDetailActivity.class);
                        }
                        // Both detail screens receive the id under the same extra key.
                        intent.putExtra("apply_destroy_leave", dataSource.id);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9308, new Class[0], Void.TYPE).isSupported) {
            // Status 3 gets one text colour for the type label, and every other status gets the
            // other.
            if (3 == this.dataSource.status) {
                this.mApplyType.setTextColor(getContext().getResources().getColor(2131099798));
            } else {
                this.mApplyType.setTextColor(getContext().getResources().getColor(2131099820));
            }
            // An empty or null range hides the row instead of leaving a blank line.
            if (TextUtils.isEmpty(this.dataSource.beginEndDateDesc)) {
                this.mApplyStartEndTime.setVisibility(View.GONE);
            } else {
                this.mApplyStartEndTime.setVisibility(View.VISIBLE);
                this.mApplyStartEndTime.setText(this.dataSource.beginEndDateDesc);
            }
            // Set without an empty check, unlike the date range above.
            this.mApplyDistanceTime.setText(this.dataSource.applyTimeDesc);
            this.mApplyType.setText(this.dataSource.typeDesc);
            // The entry and viewType decide how LeaveInfoStyler fills and styles the status,
            // destroy-leave and certification labels.
            LeaveInfoStyler.bindLeaveInfo(this.mApplyStatus, this.tvDestroyLeave, this.tvCertification, this.dataSource, this.viewType);
        }
    }
}

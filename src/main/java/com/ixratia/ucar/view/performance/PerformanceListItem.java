/*
 * Shows one MyPerformanceEntry as a row with its time and amount; tapping it fetches that date's
 * detail and opens PerformanceDetailActivity. onDataChanged sets the row listener, updateView
 * fills the texts and hides the divider on the last row, and openDetail runs a
 * PerformanceDetailRequest for dataSource.date. Its callback either shows a no-order toast or
 * starts the activity with the detail as an extra. A click is logged with "WDYJ_1" on every
 * accepted tap, and with "WDYJ_2" only when a detail is about to be opened.
 */
package com.ixratia.ucar.view.performance;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.performance.PerformanceDetailActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.performance.MyPerformanceEntry;
import com.ixratia.ucar.models.entry.performance.PerformanceDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.PerformanceDetailRequest;

public class PerformanceListItem extends MLinearLayout<MyPerformanceEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "v_line", autoInject = false)
    private View line;
    @ViewInject(value = "txt_time", autoInject = false)
    private TextView tvTime;
    @ViewInject(value = "txt_amount", autoInject = false)
    private TextView tvAmount;

    /**
     * Fixed at construction; PerformanceListView passes true only for the final adapter position.
     */
    private boolean lastItem = false;

    public PerformanceListItem(Context context, boolean lastItem) {
        super(context);
        this.lastItem = lastItem;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_performance_list;
    }

    @Override
    public void onDataChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13231, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.onDataChanged();
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13234, new Class[]{View.class}, Void.TYPE);
                    if (!proxy.isSupported && !FastClickGuard.isFastClick()) {
                        // Logged before the request starts, so it is recorded even when the
                        // request later fails or finds no order.
                        LogHelper.logClick(PerformanceListItem.this.getContext().getClass(), "WDYJ_1");
                        PerformanceListItem.this.openDetail(PerformanceListItem.this.dataSource.date);
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13232, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            this.tvTime.setText(this.dataSource.time);
            this.tvAmount.setText(this.dataSource.amount);
            // Only the last row loses its divider, so the list does not end with a trailing line.
            if (this.lastItem) {
                this.line.setVisibility(View.GONE);
            }
        }
    }

    private void openDetail(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 13233, new Class[]{String.class}, Void.TYPE);
        if (!proxy.isSupported) {
            // Declared final so the callback can read the parsed result from the same request
            // object.
            final PerformanceDetailRequest request = new PerformanceDetailRequest(getContext());
            request.setParams(date);
            request.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13235, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE);
                    // A failed request ends here with no message; only a successful one reaches
                    // the null check.
                    if (!proxy.isSupported && success) {
                        PerformanceDetail performanceDetail = request.getPerformanceDetail();
                        // A successful request with no detail shows the txt_no_order toast and
                        // skips both the second log and navigation.
                        if (performanceDetail == null) {
                            DialogUtils.showToast(PerformanceListItem.this.getContext().getString(R.string.txt_no_order));
                            return;
                        }
                        LogHelper.logClick(PerformanceListItem.this.getContext().getClass(), "WDYJ_2");
                        Intent intent = new Intent(PerformanceListItem.this.getContext(), PerformanceDetailActivity.class);
                        // The detail travels under the key "performance_detail_info"; this
                        // putExtra overload compiles only if PerformanceDetail is Parcelable or
                        // Serializable.
                        intent.putExtra("performance_detail_info", performanceDetail);
                        PerformanceListItem.this.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}

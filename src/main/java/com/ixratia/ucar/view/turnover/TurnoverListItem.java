/*
 * One row in the turnover list, showing time and amount. Tapping the row fetches that date's
 * detail and opens TurnoverDetailActivity with it. Control runs from the listener set in
 * onDataChanged to openDetail, then to TurnoverDetailOperater.execute and its onDataResult
 * callback, which either shows a toast or starts the activity. isLast is fixed at construction and
 * only decides in updateView whether the divider is hidden.
 */
package com.ixratia.ucar.view.turnover;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.activity.turnover.TurnoverDetailActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetail;
import com.ixratia.ucar.models.entry.turnover.TurnoverEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.FastClickGuard;
import unnamed.LogHelper;
import unnamed.TurnoverDetailOperater;

public class TurnoverListItem extends MLinearLayout<TurnoverEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(click = false, value = "txt_time")
    private TextView tvTime;
    @ViewInject(click = false, value = "txt_amount")
    private TextView tvAmount;
    @ViewInject(click = false, value = "v_line")
    private View line;

    /**
     * Set only by the constructor. The list passes true for the row built at the final adapter
     * position.
     */
    private boolean isLast = false;

    public TurnoverListItem(Context context, boolean isLast) {
        super(context);
        this.isLast = isLast;
    }

    @Override
    public int getLayoutResId() {
        return 2131493280;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13296, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (!FastClickGuard.isFastClick()) {
                        // The date is read from dataSource at click time, so it follows the data
                        // currently bound to the row.
                        openDetail(dataSource.date);
                        LogHelper.logClick(getContext().getClass(), "DHSYYE_1");
                    }
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tvTime.setText(this.dataSource.time);
        tvAmount.setText(this.dataSource.amount);
        // Only the GONE case is handled, so a row built with isLast false keeps whatever divider
        // visibility the layout defines.
        if (this.isLast) {
            line.setVisibility(View.GONE);
        }
    }

    private void openDetail(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 13295, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new operater is made for each tap. It is final so the callback can fetch the parsed
        // detail from it once execute reports.
        final TurnoverDetailOperater operater = new TurnoverDetailOperater(getContext());
        operater.setParams(date);
        operater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean succeed, Object result) {
                if (PatchProxy.proxy(new Object[]{new Byte(succeed ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 13297, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the request fails, nothing happens in this callback: no toast and no
                // navigation.
                if (succeed) {
                    TurnoverDetail detail = operater.getTurnoverDetail();
                    // The request succeeded but gave no detail, so a toast is shown and no screen
                    // is opened.
                    if (detail == null) {
                        DialogUtils.showToast(TurnoverListItem.this.getContext().getString(2131691238));
                        return;
                    }
                    // This second event is logged only once a detail has loaded, so it counts
                    // successful opens while the first event counts taps.
                    LogHelper.logClick(TurnoverListItem.this.getContext().getClass(), "DHSYYE_2");
                    Intent intent = new Intent(TurnoverListItem.this.getContext(), TurnoverDetailActivity.class);
                    // Putting the detail into the Intent needs TurnoverDetail to be Serializable
                    // or Parcelable. The extra key has to match what the receiving activity reads.
                    intent.putExtra("turnover_detail_info", detail);
                    TurnoverListItem.this.getContext().startActivity(intent);
                }
            }
        });
    }
}

/*
 * Shows a finished task page: actual start and stop time and place, the distance rounded to one
 * decimal, an optional reason row, and a bottom view. bindEntry fills the page from an
 * EmptyDispatchEntry. setBottomDataSource feeds the bottom view on its own, so callers set both.
 * The reason row is shown only when getFinishedReason returns non-empty text; the base version
 * returns an empty string, so a subclass override is what makes the row appear. onReload asks the
 * hosting BaseEmptyDispatchActivity to refresh.
 */
package com.ixratia.ucar.todotask.emptydispatch.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.emptydispatch.BaseEmptyDispatchActivity;
import com.ixratia.ucar.todotask.emptydispatch.entry.EmptyDispatchEntry;
import com.ixratia.ucar.todotask.emptydispatch.view.bottom.FinishedBottomView;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.text.DecimalFormat;

/**
 * 已完成页
 */
public class TaskFinishedView extends LoadingRelativeLayout {
    /**
     * Passed to every PatchProxy.proxy call here; a supported result makes the method return
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("startTime")
    protected TextView mStartTime;
    @ViewInject("start_pos")
    protected TextView mStartPos;
    @ViewInject("start_pos_detail")
    protected TextView mStartPosDetail;

    @ViewInject("stopTime")
    protected TextView mStopTime;
    @ViewInject("stop_pos")
    protected TextView mStopPos;
    @ViewInject("stop_pos_detail")
    protected TextView mStopPosDetail;

    @ViewInject("miles")
    protected TextView mMiles;

    @ViewInject("taskBottomView")
    protected FinishedBottomView mBottomView;

    @ViewInject("tv_reason")
    protected TextView tvReason;

    @ViewInject("ll_reason")
    protected LinearLayout llReason;

    public TaskFinishedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TaskFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskFinishedView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_task_finished;
    }

    /**
     * 刷新完成页
     * @param entry
     */
    public void bindEntry(EmptyDispatchEntry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 10850, new Class[]{EmptyDispatchEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        // getFinishedReason is read twice, once for the test and once for the text, so an override
        // should return the same value on both calls.
        if (!TextUtils.isEmpty(getFinishedReason())) {
            llReason.setVisibility(View.VISIBLE);
            tvReason.setText(getFinishedReason());
        } else {
            llReason.setVisibility(View.GONE);
        }
        // The start and stop rows use the entry's own time-format helpers and its Actual place and
        // address fields.
        mStartTime.setText(entry.getStartTimeFormat());
        mStartPos.setText(entry.origPlaceActual);
        mStartPosDetail.setText(entry.origAddressActual);

        mStopTime.setText(entry.getEndTimeFormat());
        mStopPos.setText(entry.destPlaceActual);
        mStopPosDetail.setText(entry.destAddressActual);

        setTotalDistance(entry.mDistance);
    }

    @Override
    public void onReload() {
        // No refresh happens when the patch handles the call, when the context is missing, or when
        // the context is not a BaseEmptyDispatchActivity.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10851, new Class[0], Void.TYPE).isSupported || mContext == null || !(mContext instanceof BaseEmptyDispatchActivity)) {
            return;
        }
        ((BaseEmptyDispatchActivity)mContext).refresh();
    }

    private void setTotalDistance(double distanceDouble) {
        if (PatchProxy.proxy(new Object[]{new Double(distanceDouble)}, this, changeQuickRedirect, false, 10852, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A DecimalFormat with default settings and at most one fraction digit drops trailing
        // zeros and may group thousands by locale. In an English locale, 5.0 gives "5" and 1234.56
        // gives "1,234.6".
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(1);
        String tempInfo = df.format(distanceDouble);
        // The label, the number and the unit string are concatenated with no spaces inserted here.
        mMiles.setText(getResources().getString(R.string.total_distance) + tempInfo + getResources().getString(R.string.total_distance_unit));
    }

    /**
     * An empty reason keeps the reason row GONE in bindEntry; TaskInterruptFinishedView overrides
     * this.
     */
    public String getFinishedReason() {
        return "";
    }

    public void setBottomDataSource(TaskStatusView.TaskBottomEntry entry){
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 10853, new Class[]{TaskStatusView.TaskBottomEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the bottom view's data is changed; the rest of the page is left as bindEntry set
        // it.
        mBottomView.setDataSource(entry);
    }
}

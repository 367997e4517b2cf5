/*
 * Bottom bar of the finished page with a single commit button. updateView puts the entry's
 * buttonTxt on the button, and onDataChanged attaches the click listener. A click that passes the
 * fast-click check is logged and calls commitTask, which sends a FinishEmptyDispatchRequest for
 * the entry's taskId. On success the hosting activity is finished; on failure an error is written
 * to the file log and the page stays open.
 */
package com.ixratia.ucar.todotask.emptydispatch.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.FinishEmptyDispatchRequest;
import unnamed.LogHelper;

/**
 * 已完成页-底部View
 */
public class FinishedBottomView extends MRelativeLayout<TaskStatusView.TaskBottomEntry> {
    /**
     * Passed to every PatchProxy.proxy call here, including the anonymous listener and callback; a
     * supported result skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("commitbtn")
    private Button mCommitButton;

    public FinishedBottomView(Context context) {
        super(context);
    }

    public FinishedBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishedBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_task_finished_bottom;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10862, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // commitTask reads dataSource only when clicked, so the listener always commits the latest
        // entry; setting it again on each data change just replaces the previous listener.
        mCommitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Nothing happens when the patch handles the click or when
                // FastClickGuard.isFastClick returns true; otherwise the click is logged under the
                // host activity's class and then committed.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10865, new Class[]{View.class}, Void.TYPE).isSupported && !FastClickGuard.isFastClick()) {
                    LogHelper.logClick(FinishedBottomView.this.getContext().getClass(), "KCDDRW_1");
                    FinishedBottomView.this.commitTask();
                }
            }
        });
    }

    public void commitTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FinishEmptyDispatchRequest request = new FinishEmptyDispatchRequest(getContext());
        // dataSource must be set by the time a click gets here, since taskId is read from it.
        request.setParams(dataSource.taskId);
        request.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object object) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), object}, this, changeQuickRedirect, false, 10866, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    // Success closes the hosting activity, which the cast requires to be a
                    // BaseActivity.
                    if (success) {
                        ((BaseActivity) FinishedBottomView.this.getContext()).finish();
                    } else {
                        // Failure is only logged; nothing disables the button, so the user can tap
                        // again to retry.
                        FileLogger.error("FinishedBottomView", FinishedBottomView.this.getContext().getClass() + "commit operater error");
                    }
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10864, new Class[0], Void.TYPE).isSupported) {
            // Only the button text is refreshed here; the click handling is set in onDataChanged.
            mCommitButton.setText(dataSource.buttonTxt);
        }
    }
}

/*
 * Shows the head of an unfinished task page: a location image, a title and detail line, and a
 * deadline sentence in which only the deadline is coloured. Its data is a TaskStatusView.HeadInfo
 * held in the base layout's dataSource. updateView copies the four fields into the injected views
 * and builds the deadline line through getFormatDeadLine.
 */
package com.ixratia.ucar.todotask.emptydispatch.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 头部View
 */
public class StatusHeadView extends MLinearLayout<TaskStatusView.HeadInfo> {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the returned result is supported,
     * the method returns early or returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("position")
    private TextView mPos;

    @ViewInject("position_detail")
    private TextView mPosDetail;

    @ViewInject("pos_image")
    private ImageView mPosImage;

    @ViewInject("tv_deadline")
    private TextView mDeadline;

    public StatusHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StatusHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusHeadView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_task_status_head;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every field is read from dataSource, so it must be set before this runs; imageRes goes
        // straight to setImageResource as a drawable resource id.
        mPosImage.setImageResource(dataSource.imageRes);
        mPos.setText(dataSource.title);
        mPosDetail.setText(dataSource.detail);
        mDeadline.setText(getFormatDeadLine());
    }

    private CharSequence getFormatDeadLine() {
        // When the patch result is supported, its value is returned as the formatted text and
        // nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10849, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        String prefix = getResources().getString(R.string.unload_out_time);
        String deadline = dataSource.deadline;
        // The text is prefix, then deadline, then the second resource string, joined with no
        // separators added here.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix + deadline + getResources().getString(R.string.later_picking));
        int color = getResources().getColor(R.color.order_progress_item);
        // The span starts right after the prefix and ends after the deadline. For example, a
        // 4-character prefix and a deadline of "18:30" give a span from 4 to 9, so the suffix
        // stays uncoloured. deadline must be non-null, since its length sets the span end.
        int start = prefix.length();
        // 高亮截止时间部分
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, deadline.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}

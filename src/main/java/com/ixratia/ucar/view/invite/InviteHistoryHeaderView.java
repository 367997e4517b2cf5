/*
 * Shows two summary figures, the reward total and the number of invitees, from the InviteHisInfo
 * that HistoryListView supplies after each load. updateView appends a unit character to each
 * number, and buildSuffixSpan shrinks that last character.
 */
package com.ixratia.ucar.view.invite;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo;

/**
 * 历史头部显示
 */
public class InviteHistoryHeaderView extends MLinearLayout<InviteHisInfo> {

    @ViewInject(value = "tv_invite_money", autoInject = false)
    private TextView tvInviteMoney;
    @ViewInject(value = "tv_invite_number", autoInject = false)
    private TextView tvInviteNumber;

    public InviteHistoryHeaderView(Context context) {
        super(context);
    }

    public InviteHistoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteHistoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateView() {
        // Each number is turned into a string with its unit appended before the span is built.
        tvInviteMoney.setText(buildSuffixSpan(dataSource.rewardAmount+"元"));
        tvInviteNumber.setText(buildSuffixSpan(dataSource.invitationNum+"人"));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_invite_history_header;
    }

    /**
     * Shrinks only the final character to half size. For "120元" (length 4) the span covers [3, 4),
     * so just "元" is reduced. Both callers append a one-character unit, so the start index is
     * never negative.
     */
    private SpannableString buildSuffixSpan(String str) {
        SpannableString spanString = new SpannableString(str);
        RelativeSizeSpan suffixSpan = new RelativeSizeSpan(0.5f);
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start takes the small size, while
        // text appended after the end does not.
        spanString.setSpan(suffixSpan, str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }
}

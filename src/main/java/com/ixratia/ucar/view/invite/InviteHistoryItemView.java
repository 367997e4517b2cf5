/*
 * Binds one invitation history row: reward type, invited driver, amount, a claim button, and
 * optional sign-up and completion lines. updateView first sets every text, then decides visibility
 * from the data. The amount and the claim button depend on whether the parsed reward is above
 * zero, and the divider depends on the two detail rows. Tapping the claim button sends a
 * ReceiveInvitationReward request for this record. On success it broadcasts the refresh action
 * that HistoryListView listens for, so the list reloads; on failure it toasts the message returned
 * by the request.
 */
package com.ixratia.ucar.view.invite;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.invite.InviteHisInfo;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ReceiveInvitationReward;

/**
 * 邀请历史项
 *
 */
public class InviteHistoryItemView extends MLinearLayout<InviteHisInfo.DriverInvitationHistory> implements View.OnClickListener{
    @ViewInject(value = "tv_award_name", autoInject = false)
    private TextView tvAwardName;//奖励名称
    @ViewInject(value = "tv_driver_name", autoInject = false)
    private TextView tvDriverName;//被邀请司机姓名
    @ViewInject(value = "tv_money", autoInject = false)
    private TextView tvMoney;//奖励金额
    @ViewInject("tv_get")
    private TextView tvGet;//领取按钮
    @ViewInject(value = "fl_get", autoInject = false)
    private FrameLayout flGet;// 领取按钮容器

    @ViewInject(value = "ll_register", autoInject = false)
    private LinearLayout llRegister;// 入驻信息容器
    @ViewInject(value = "tv_register_time", autoInject = false)
    private TextView tvRegisterTime;//入驻信息
    @ViewInject(value = "tv_is_register", autoInject = false)
    private TextView tvIsRegister;//是否入驻
    @ViewInject(value = "ll_number", autoInject = false)
    private LinearLayout llNumber;// 完成信息容器
    @ViewInject(value = "tv_finish_time", autoInject = false)
    private TextView tvFinishTime;//完成时间
    @ViewInject(value = "tv_finish_number", autoInject = false)
    private TextView tvFinishNumber;// 完成信息
    @ViewInject(value = "line", autoInject = false)
    private View line;
    public InviteHistoryItemView(Context context) {
        super(context);
    }

    public InviteHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteHistoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateView() {
        tvAwardName.setText(dataSource.rewardTypeDes);
        tvDriverName.setText(dataSource.driverName);
        tvMoney.setText(getResources().getString(R.string.rmb) + dataSource.inviteRewardAmount);
        // Only validBtn == 1 enables the button; any other value leaves it visible but disabled,
        // as long as the amount is above zero.
        tvGet.setEnabled(dataSource.validBtn == 1);//是否可点击
        tvGet.setText(dataSource.btnReferenceText);//按钮内容

        tvRegisterTime.setText(dataSource.signingTime);//入驻时间
        tvIsRegister.setText(dataSource.signingStatus);//是否入驻

        tvFinishTime.setText(dataSource.rewardCreateTime);//完成时间
        tvFinishNumber.setText(dataSource.effectiveText);//完成信息


        // Starts at 0, so a null or non-numeric inviteRewardAmount hides both the amount and the
        // claim button. For example, "15.00" parses to 15.0 and shows both, while "0" or "" hides
        // them.
        double rewardAmount = 0;
        try {
            rewardAmount = Double.parseDouble(dataSource.inviteRewardAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMoney.setVisibility(rewardAmount > 0 ? View.VISIBLE : View.GONE);//无领取，则不显示金额
        // Both strings must be non-empty. A signing time with an empty status still hides the
        // whole row.
        llRegister.setVisibility(!TextUtils.isEmpty(dataSource.signingTime)&& !TextUtils.isEmpty(dataSource.signingStatus)?View.VISIBLE:View.GONE);//入驻
        llNumber.setVisibility(!TextUtils.isEmpty(dataSource.rewardCreateTime)&&!TextUtils.isEmpty(dataSource.effectiveText)?View.VISIBLE:View.GONE);//完成
        // Uses the same test as tvMoney above, so the amount and the claim button are always shown
        // or hidden together.
        flGet.setVisibility(rewardAmount <= 0 ? View.GONE : View.VISIBLE);//无领取，则不显示领取按钮
        // Reads the visibilities set on the two lines above, so it must stay after them. The
        // divider appears if either detail row is shown.
        line.setVisibility(llRegister.getVisibility() == VISIBLE || llNumber.getVisibility() == VISIBLE ? VISIBLE : GONE);//有内容显示分割线
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_invite_history_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get:
                // Declared final so the callback can read status and msg from this same request
                // object.
                final ReceiveInvitationReward receiveReward = new ReceiveInvitationReward(getContext());
                receiveReward.setParams(dataSource.invitationRewardId);
                receiveReward.execute(new BaseOperater.DataCallback() {
                    @Override
                    public void onDataResult(boolean success, Object data) {
                        // Needs both a successful call and status 0. A successful call with any
                        // other status falls through to show the returned msg.
                        if (success && receiveReward.status == 0) {// 领取成功 : 领取不成功
                            // Instead of changing the button locally, this broadcast makes
                            // HistoryListView reload, so every row is rebound from fresh data.
                            Intent intent = new Intent("com.ixratia.ucar.driver.REFRESH_INVITE_HISTORY");
                            DriverApp.getInstance().sendLocalBroadcast(intent);
                            DialogUtils.showToastAsync(getResources().getString(R.string.receive_reward_success), Toast.LENGTH_SHORT);
                        } else {
                            DialogUtils.showToastAsync(receiveReward.msg, Toast.LENGTH_SHORT);
                        }
                    }
                });
                break;
        }
    }
}

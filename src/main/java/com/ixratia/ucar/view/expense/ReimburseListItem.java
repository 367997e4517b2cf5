/*
 * Row for one reimbursement application with its actions. A tap on the row opens
 * ReimburseDetailActivity with the entry id, and the modify button opens AddReimburseApplyActivity
 * with the same id. The cancel button asks for confirmation and, if confirmed, sends a
 * CancelReimburseApplyOperater request, then notifies the CancelSuccessListener on success.
 * updateView fills the fields, shrinks the status text when both buttons and a long status are
 * shown, and toggles each button from the entry's flags. It shows the remark only for status 3 or
 * 6 with a non-empty remark.
 */
package com.ixratia.ucar.view.expense;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.expense.AddReimburseApplyActivity;
import com.ixratia.ucar.activity.expense.ReimburseDetailActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.expense.ReimburseApply;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.CancelReimburseApplyOperater;
import unnamed.ColoredTextBuilder;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class ReimburseListItem extends MRelativeLayout<ReimburseApply> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "tv_code")
    private TextView tvCode;
    @ViewInject(autoInject = false, value = "tv_type")
    private TextView tvType;
    @ViewInject(autoInject = false, value = "tv_time")
    private TextView tvTime;
    @ViewInject(autoInject = false, value = "tv_amount")
    private TextView tvAmount;
    @ViewInject(autoInject = false, value = "tv_status")
    private TextView tvStatus;
    @ViewInject("rl_refuse_reason")
    private View rlReason;
    @ViewInject("tv_reason")
    private TextView tvReason;

    @ViewInject("btn_update_apply")
    private Button btnUpdateApply;
    @ViewInject("btn_cancel_apply")
    private Button btnCancelApply;

    /**
     * Optional, set through setOnCancelSuccessListener. It is called only after a cancel request
     * reports success.
     */
    private CancelSuccessListener cancelListener;

    public ReimburseListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_reimburse_apply_list;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12408, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 12413,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (FastClickGuard.isFastClick()) {
                    return;
                }

                // 打开报销单详情
                Intent intent = new Intent(getContext(), ReimburseDetailActivity.class);
                // Uses the key "reimburse_id"; the modify page receives the same id under
                // "modified_reimburse".
                intent.putExtra("reimburse_id", dataSource.id);
                getContext().startActivity(intent);

            }
        });
        // The button listeners call the private helpers below directly, without the FastClickGuard
        // check used by the row click.
        btnUpdateApply.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 12414,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                openModifyPage();
            }
        });
        btnCancelApply.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 12415,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showCancelDialog();
            }
        });
    }

    @Override
    public void updateView() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12409, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        tvCode.setText(dataSource.code);
        tvType.setText(dataSource.numberTypeDesc);
        tvTime.setText(dataSource.createTime);
        // The currency suffix is a literal here, while the other rows take it from
        // R.string.money_unit.
        tvAmount.setText(dataSource.applyMoney + "元");
        tvStatus.setText(ColoredTextBuilder.createColoredText(dataSource.status, dataSource.statusDesc));

        // 两个按钮都显示且状态文字较长时缩小字号
        if (dataSource.isShowModifyButton && dataSource.isShowCancelButton && dataSource.statusDesc
                .length() >= 6) {
            // Pixel units are used because getDimension already returns pixels. The else branch
            // resets the size, so a shrink from earlier data does not carry over.
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
        } else {
            tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_24));
        }

        if (dataSource.isShowCancelButton) {
            btnCancelApply.setVisibility(VISIBLE);
        } else {
            btnCancelApply.setVisibility(GONE);
        }

        if (dataSource.isShowModifyButton) {
            btnUpdateApply.setVisibility(VISIBLE);
        } else {
            btnUpdateApply.setVisibility(GONE);
        }


        // Every path outside status 3 or 6 with a remark hides the reason area, so an earlier
        // reason is never left visible.
        if (dataSource.status == 3 || dataSource.status == 6) {

            if (TextUtils.isEmpty(dataSource.remark)) {
                rlReason.setVisibility(View.GONE);
            } else {
                // 显示拒绝理由
                rlReason.setVisibility(View.VISIBLE);
                tvReason.setText(dataSource.remark);
            }

        } else {
            rlReason.setVisibility(View.GONE);
        }

    }

    private void showCancelDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12410, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // getContext() is cast to BaseActivity, so the row must be created with a BaseActivity
        // context or the cast throws ClassCastException.
        DialogUtils.showCancelConfirmDialog((BaseActivity) getContext(), getResources().getString(R.string
                .tip_confirm_cancel_reimburse_apply), new ConfirmCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12416,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // result must be a Boolean, because unboxing a null throws.
                boolean confirmed = (boolean) result;

                if (confirmed) { // 取消报销申请

                    LogHelper.logClick(ReimburseListItem.this.getClass(), "BXSQ_3");

                    cancelApply();
                }
            }

            // Closing the dialog without a choice needs no action.
            @Override
            public void onDismiss() {
            }
        });
    }

    // 报销申请编辑
    private void openModifyPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12411, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(getContext(), AddReimburseApplyActivity.class);
        // The edit screen receives the id under "modified_reimburse" and must read that same key.
        intent.putExtra("modified_reimburse", dataSource.id);
        getContext().startActivity(intent);
    }

    // 取消报销申请
    private void cancelApply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12412, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        CancelReimburseApplyOperater cancelOperater = new CancelReimburseApplyOperater
                (getContext());
        // The request targets the id of the entry bound when the dialog was confirmed.
        cancelOperater.setId(dataSource.id);
        cancelOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),
                        data}, this, changeQuickRedirect, false, 12417, new Class[]{Boolean.TYPE,
                        Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A failed request produces no callback from this row.
                if (success) {
                    if (cancelListener != null) {
                        cancelListener.onCancelSuccess();
                    }
                }
            }
        });
    }

    public void setOnCancelSuccessListener(CancelSuccessListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Lets the owner react after a cancel request succeeds.
     */
    public interface CancelSuccessListener {
        void onCancelSuccess();
    }
}

/*
 * Selectable row for a reimbursement application. It shows type, time, number with type
 * description, amount, coloured status and a checkbox icon. The checked state lives in the entry's
 * check field rather than in the view. A tap flips that field, redraws the icon and reports the
 * new state to the ItemCheckListener that FormSelListView supplies. updateView redraws the icon
 * from the same field, so the icon always matches the bound entry.
 */
package com.ixratia.ucar.view.expense;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.expense.ReimburseApply;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ColoredTextBuilder;
import unnamed.FastClickGuard;

public class FormSelListItem extends MRelativeLayout<ReimburseApply> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "tv_type")
    private TextView tvType;
    @ViewInject(autoInject = false, value = "tv_time")
    private TextView tvTime;
    @ViewInject(autoInject = false, value = "iv_check")
    private ImageView ivCheck;
    @ViewInject(autoInject = false, value = "tv_no")
    private TextView tvNo;
    @ViewInject(autoInject = false, value = "tv_money")
    private TextView tvMoney;
    @ViewInject(autoInject = false, value = "tv_status")
    private TextView tvStatus;

    /**
     * Set by FormSelListView when it creates the row. It may be null, so it is checked before each
     * use.
     */
    private FormSelListView.ItemCheckListener itemCallBack;

    public FormSelListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_sel_form_list;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12397, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View paramView) {
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 12400,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }

                // The toggle is stored on the entry itself, so the choice survives a later
                // updateView on this row.
                dataSource.check = !dataSource.check;

                // Only the icon is refreshed here; the text fields are left as they are.
                updateCheckIcon(dataSource.check);

                if(itemCallBack != null){
                    // The listener receives only the new state, not which entry changed.
                    itemCallBack.onItemChecked(dataSource.check);
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12398, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        updateCheckIcon(dataSource.check);
        tvType.setText(dataSource.numberTypeDesc);
        tvTime.setText(dataSource.createTime);
        // Joined as relateNo(typeDesc). For example, relateNo "R1" with typeDesc "X" shows
        // "R1(X)".
        tvNo.setText(dataSource.relateNo + "(" + dataSource.typeDesc + ")");
        // The unit string follows the amount directly, with no space between them.
        tvMoney.setText(dataSource.applyMoney + getContext().getString(R.string.money_unit));
        tvStatus.setText(ColoredTextBuilder.createColoredText(dataSource.status, dataSource.statusDesc));
    }

    private void updateCheckIcon(boolean check) {
        if (PatchProxy.proxy(new Object[]{new Byte(check ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12399, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The state is drawn as the view's background, not its image source.
        if (check) {
            ivCheck.setBackgroundResource(R.drawable.checkbox_blue_checked);
        } else {
            ivCheck.setBackgroundResource(R.drawable.checkbox_blue_unchecked);
        }
    }

    public void setItemCallBack(FormSelListView.ItemCheckListener itemCallBack) {
        this.itemCallBack = itemCallBack;
    }
}

/*
 * Shows one summary row of a deal list. Each time the view is refreshed, it copies the income and
 * consume values of its DealInfoEntry data source into two text views. The layout id names the
 * row's layout resource.
 */
package com.ixratia.ucar.view.wallet.parttime;

import android.content.Context;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.models.entry.wallet.DealInfoEntry;

public class DealListItemSum extends MLinearLayout<DealInfoEntry> {


    public DealListItemSum(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493266;
    }


    @ViewInject(value = "v_income", autoInject = false)
    private TextView vIncome;

    @ViewInject(value = "v_pay", autoInject = false)
    private TextView vPay;

    @Override
    public void updateView() {
        vIncome.setText(dataSource.income);
        vPay.setText(dataSource.consume);
    }
}

/*
 * One row of the score list, showing an entry's trade time, item and amount, with the amount
 * coloured by its sign.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.ScoreInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ScoreListItemCoop extends MRelativeLayout<ScoreInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "deal_money")
    private TextView dealMoney;
    @ViewInject(autoInject = false, value = "deal_state")
    private TextView dealState;
    @ViewInject(autoInject = false, value = "deal_time")
    private TextView dealTime;

    public ScoreListItemCoop(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.score_itemview;
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13369, new Class[0], Void.TYPE).isSupported) {
            dealTime.setText(dataSource.tradeTime);
            dealState.setText(dataSource.item);
            dealMoney.setText(dataSource.amount);
            // An amount containing "+" anywhere, such as "+20", gets aach_text_color, and anything
            // else, such as "-20", gets normal_order_code; amount must not be null, since indexOf
            // is called on it.
            if (dataSource.amount.indexOf("+") >= 0) {
                dealMoney.setTextColor(getResources().getColor(R.color.aach_text_color));
            } else {
                dealMoney.setTextColor(getResources().getColor(R.color.normal_order_code));
            }
        }
    }
}

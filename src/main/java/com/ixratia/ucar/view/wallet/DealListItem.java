/*
 * Renders one transaction row in a wallet ledger list and opens the transaction's detail screen
 * when tapped. onDataChanged attaches a click listener that reads the bound entry's record id and
 * type. updateView resets text colours and status visibility, then writes the type, time and
 * signed amount. It then picks an icon, and for types 1 and 2 a status colour, from the entry's
 * type and status text. openDetail starts DealDetaiActivity with the id and type as intent extras.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.account.DealDetaiActivity;
import com.ixratia.ucar.models.entry.DealInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FastClickGuard;
import unnamed.PriceFormatter;

public class DealListItem extends MRelativeLayout<DealInfoEntry> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "deal_time", autoInject = false)
    private TextView dealTime;
    @ViewInject(value = "deal_type", autoInject = false)
    private TextView dealType;
    @ViewInject(value = "deal_state", autoInject = false)
    private TextView dealState;
    @ViewInject(value = "deal_money", autoInject = false)
    private TextView dealMoney;
    @ViewInject(value = "deal_img", autoInject = false)
    private ImageView dealImg;

    public DealListItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493225;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13345, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // The listener reads dataSource when tapped, not when attached, so it always uses the
        // entry bound at that moment.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13348, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Taps that FastClickGuard.isFastClick flags are ignored, which keeps rapid
                    // repeated taps from opening the detail screen more than once.
                    if (!FastClickGuard.isFastClick()) {
                        openDetail(dataSource.recordId, dataSource.transType);
                    }
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13346, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        dealType.setText(dataSource.transName);
        dealTime.setText(dataSource.transTime);
        dealState.setText(dataSource.transStatusName);
        // Status visibility and both text colours are reset first, so the branches below only add
        // overrides. Without the reset, a colour or visible status left from a previously bound
        // entry would stay on this view.
        dealState.setVisibility(GONE);
        dealMoney.setTextColor(getResources().getColor(2131099679));
        dealType.setTextColor(getResources().getColor(2131099679));

        // Sign rule as in the detail view: deposits get '+', other positive amounts get '-', and
        // zero or negative amounts print unchanged.
        if (dataSource.isDeposit) {
            dealMoney.setText("+" + PriceFormatter.formatTwoDecimals(dataSource.transAmount));
        } else if (dataSource.transAmount > 0) {
            dealMoney.setText("-" + PriceFormatter.formatTwoDecimals(dataSource.transAmount));
        } else {
            dealMoney.setText(PriceFormatter.formatTwoDecimals(dataSource.transAmount));
        }
        // Types 1 and 2 use the same logic with different icon pairs. A status containing the
        // first resource string shows the state in one colour. A status containing the second also
        // tints the amount and type. Any other status hides the state.
        switch (dataSource.transType) {
            case 1:
                if (dataSource.transStatusName.contains(getResources().getText(2131690567).toString())) {
                    dealImg.setBackgroundResource(2131231663);
                    dealState.setVisibility(VISIBLE);
                    dealState.setTextColor(getResources().getColor(2131099869));
                } else if (dataSource.transStatusName.contains(getResources().getText(2131690200).toString())) {
                    dealState.setVisibility(VISIBLE);
                    dealImg.setBackgroundResource(2131231664);
                    dealState.setTextColor(getResources().getColor(2131099920));
                    dealMoney.setTextColor(getResources().getColor(2131099920));
                    dealType.setTextColor(getResources().getColor(2131099920));
                } else {
                    dealImg.setBackgroundResource(2131231663);
                    dealState.setVisibility(GONE);
                    dealState.setTextColor(getResources().getColor(2131099679));
                }
                break;
            case 2:
                if (dataSource.transStatusName.contains(getResources().getText(2131690567).toString())) {
                    dealImg.setBackgroundResource(2131231666);
                    dealState.setVisibility(VISIBLE);
                    dealState.setTextColor(getResources().getColor(2131099869));
                } else if (dataSource.transStatusName.contains(getResources().getText(2131690200).toString())) {
                    dealState.setVisibility(VISIBLE);
                    dealImg.setBackgroundResource(2131231667);
                    dealState.setTextColor(getResources().getColor(2131099920));
                    dealMoney.setTextColor(getResources().getColor(2131099920));
                    dealType.setTextColor(getResources().getColor(2131099920));
                } else {
                    dealImg.setBackgroundResource(2131231666);
                    dealState.setVisibility(GONE);
                    dealState.setTextColor(getResources().getColor(2131099679));
                }
                break;
            // Types 3, 4 and 5 only set an icon, so the state text stays hidden from the reset
            // above. An unlisted type keeps whatever icon the view already has.
            case 3:
                dealImg.setBackgroundResource(2131231662);
                break;
            case 4:
                dealImg.setBackgroundResource(2131231661);
                break;
            //费用报销
            case 5:
                dealImg.setBackgroundResource(2131231665);
                break;
            default:
                break;
        }
    }

    private void openDetail(long recoldId, int recoldType) {
        if (PatchProxy.proxy(new Object[]{new Long(recoldId), new Integer(recoldType)}, this, changeQuickRedirect, false, 13347, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(getContext(), DealDetaiActivity.class);
        // The extras use the keys 'recoldId' and 'recoldTYPE', so the receiving screen must read
        // those exact strings, with the id as a long and the type as an int.
        intent.putExtra("recoldId", recoldId);
        intent.putExtra("recoldTYPE", recoldType);
        getContext().startActivity(intent);
    }
}

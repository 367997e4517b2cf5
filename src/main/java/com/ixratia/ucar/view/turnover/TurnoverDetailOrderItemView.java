/*
 * Renders one order row with order number, amount and start and end points, plus a collapsible
 * section with order money and real amount. A help icon on the row opens a popup tip built from
 * the insurance value. onDataChanged wires the collapse header to toggleExpanded and the question
 * icon to a lazily created InsuranceTipPopup. updateView fills every text field from dataSource
 * through format resources. The expanded flag and the popup are per-row state, shared between the
 * listeners and the helpers.
 */
package com.ixratia.ucar.view.turnover;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.models.entry.turnover.TurnoverDetailOrder;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.FastClickGuard;

public class TurnoverDetailOrderItemView extends MLinearLayout<TurnoverDetailOrder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(click = false, value = "detail_collapse")
    private View detailCollapse;
    @ViewInject(click = false, value = "order_no")
    private TextView txtOrderNo;
    @ViewInject(click = false, value = "txt_amount")
    private TextView txtAmount;
    @ViewInject(click = false, value = "txt_start")
    private TextView txtStart;
    @ViewInject(click = false, value = "txt_end")
    private TextView txtEnd;
    @ViewInject(click = false, value = "img_arrow")
    private ImageView arrow;

    @ViewInject(click = false, value = "detail_expanded")
    private View detailExpanded;
    @ViewInject(click = false, value = "detail_expanded_line")
    private View detailExpandedLine;
    @ViewInject(click = false, value = "txt_order_money")
    private TextView txtOrderMoney;
    @ViewInject(click = false, value = "txt_order_real")
    private TextView txtOrderReal;
    @ViewInject(click = false, value = "iv_question")
    private ImageView ivQuestion;

    /**
     * Starts collapsed. toggleExpanded chooses show or hide from this flag alone, so it must match
     * the visibility of detailExpanded.
     */
    private boolean expanded = false;
    /**
     * Null until the question icon is first tapped, then reused for later taps, so each row holds
     * at most one popup.
     */
    private InsuranceTipPopup insuranceTipPopup;

    public TurnoverDetailOrderItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493277;
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // Only the detailCollapse area toggles the section, so taps on other parts of the row do
        // nothing here.
        detailCollapse.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13290, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (!FastClickGuard.isFastClick()) {
                        toggleExpanded();
                    }
                }
            }
        });
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13291, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (insuranceTipPopup == null) {
                        insuranceTipPopup = new InsuranceTipPopup(getContext());
                    }
                    // The tip text is rebuilt on every tap from the current dataSource.insurance,
                    // so it follows whatever data is bound to the row at that moment.
                    insuranceTipPopup.showTip(ivQuestion, String.format(getContext().getResources().getString(2131690847), dataSource.insurance));
                }
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        txtOrderNo.setText(this.dataSource.orderNo);
        // txtAmount gets orderMoney as it is, while txtOrderMoney below shows the same field
        // through a format resource.
        txtAmount.setText(this.dataSource.orderMoney);
        this.txtStart.setText(String.format(getContext().getResources().getString(2131690848), this.dataSource.startPoint));
        txtEnd.setText(String.format(getContext().getResources().getString(2131690838), this.dataSource.endPoint));
        txtOrderMoney.setText(String.format(getContext().getResources().getString(2131690845), this.dataSource.orderMoney));
        txtOrderReal.setText(String.format(getContext().getResources().getString(2131690846), this.dataSource.realAmount));
    }

    private void toggleExpanded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (expanded) {
            detailExpanded.setVisibility(View.GONE);
            detailExpandedLine.setVisibility(View.GONE);
            arrow.setImageResource(2131231462);
        } else {
            detailExpanded.setVisibility(View.VISIBLE);
            detailExpandedLine.setVisibility(View.VISIBLE);
            arrow.setImageResource(2131231460);
        }
        expanded = !expanded;
    }

    /**
     * A non-static inner class, so showTip can read the outer row's ivQuestion to size its
     * offsets.
     */
    public class InsuranceTipPopup extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;
        View mContextView;

        public InsuranceTipPopup(Context context) {
            // Inflated with no parent, so the view has no size until it is measured in showTip.
            mContextView = LayoutInflater.from(context).inflate(2131493159, null);
            setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(mContextView);
            setOutsideTouchable(true);
            setFocusable(true);
            // Giving the popup a background drawable, together with outside-touch and focus, lets
            // a touch outside the popup dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
        }

        public void showTip(View anchor, String tip) {
            if (PatchProxy.proxy(new Object[]{anchor, tip}, this, changeQuickRedirect, false, 13292, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // This child of the popup layout is hidden on every show, so only the text view
            // remains in view.
            mContextView.findViewById(2131298534).setVisibility(View.GONE);
            TextView text = (TextView) mContextView.findViewById(2131298533);
            // An empty or null tip leaves the text view as it was, either the previous tip or the
            // layout's default text.
            if (!TextUtils.isEmpty(tip)) {
                text.setText(tip);
            }
            // The sizes come from ivQuestion, not from the anchor parameter. They agree here only
            // because the one caller passes ivQuestion as the anchor.
            int width = ivQuestion.getWidth();
            int height = ivQuestion.getHeight();
            // measure(0, 0) passes UNSPECIFIED specs, which gives the content's natural size
            // before the popup is shown. Example: icon 40x40 and popup 200x60 give an x offset of
            // 20-100=-80 and a y offset of -30-60=-90. The popup then ends 30px above the icon's
            // bottom edge and is centred on it.
            getContentView().measure(0, 0);
            int measuredViewWidth = getContentView().getMeasuredWidth();
            int measuredViewHeight = getContentView().getMeasuredHeight();
            // Center the tip horizontally above the question icon
            super.showAsDropDown(anchor, (width / 2) - (measuredViewWidth / 2), (((-height) * 3) / 4) - measuredViewHeight);
        }
    }
}

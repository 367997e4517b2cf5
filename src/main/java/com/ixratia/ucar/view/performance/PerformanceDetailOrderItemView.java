/*
 * Shows one PerformanceDetailOrder as a list row: order number, amount, start and end points, and
 * a money breakdown inside a section that can be expanded, plus a question icon that opens a tip.
 * onDataChanged wires the header to toggleExpanded and the icon to the tip popup, and updateView
 * formats each dataSource field into its resource string. The TipPopup is built lazily on the
 * first icon tap, kept in questionPopup for later taps, and positions itself from the icon's size.
 * The adjust, cash and arrearage lines are hidden when their amount is the string "0.00".
 */
package com.ixratia.ucar.view.performance;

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
import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.performance.PerformanceDetailOrder;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.FastClickGuard;

public class PerformanceDetailOrderItemView extends MLinearLayout<PerformanceDetailOrder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "img_arrow", autoInject = false)
    private ImageView arrow;
    @ViewInject(value = "detail_collapse", autoInject = false)
    private View detailCollapse;
    @ViewInject(value = "detail_expanded", autoInject = false)
    private View detailExpanded;
    @ViewInject(value = "detail_expanded_line", autoInject = false)
    private View detailExpandedLine;
    @ViewInject(value = "iv_question", autoInject = false)
    private ImageView ivQuestion;
    @ViewInject(value = "order_no", autoInject = false)
    private TextView txtOrderNo;
    @ViewInject(value = "txt_amount", autoInject = false)
    private TextView txtAmount;
    @ViewInject(value = "txt_start", autoInject = false)
    private TextView txtStart;
    @ViewInject(value = "txt_end", autoInject = false)
    private TextView txtEnd;

    @ViewInject(value = "txt_order_money", autoInject = false)
    private TextView txtOrderMoney;
    @ViewInject(value = "txt_order_adjust", autoInject = false)
    private TextView txtOrderAdjust;
    @ViewInject(value = "txt_order_real", autoInject = false)
    private TextView txtOrderReal;
    @ViewInject(value = "txt_amount_detail", autoInject = false)
    private TextView txtAmountDetail;
    @ViewInject(value = "txt_cash_money", autoInject = false)
    private TextView txtCashMoney;
    @ViewInject(value = "txt_tax", autoInject = false)
    private TextView txtTax;
    @ViewInject(value = "txt_arrearage", autoInject = false)
    private TextView txtArrearage;

    /**
     * Starts false and is changed only by toggleExpanded, so the first header tap opens the detail
     * section.
     */
    private boolean expanded = false;

    /**
     * Null until the question icon is first tapped; the same popup is reused afterwards.
     */
    private TipPopup questionPopup;

    public PerformanceDetailOrderItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_performance_detail_order;
    }

    @Override
    public void onDataChanged() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13225, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            super.onDataChanged();
            // Only the detailCollapse header toggles the section, not the whole row, and taps that
            // FastClickGuard reports as fast are dropped.
            this.detailCollapse.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13228, new Class[]{View.class}, Void.TYPE);
                    if (!proxy.isSupported && !FastClickGuard.isFastClick()) {
                        PerformanceDetailOrderItemView.this.toggleExpanded();
                    }
                }
            });
            this.ivQuestion.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13229, new Class[]{View.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        // The popup is created once, but the message is formatted again on every
                        // tap, so it shows the insurance value of the entry bound at that moment.
                        if (PerformanceDetailOrderItemView.this.questionPopup == null) {
                            PerformanceDetailOrderItemView.this.questionPopup = PerformanceDetailOrderItemView.this.new TipPopup(PerformanceDetailOrderItemView.this.getContext());
                        }
                        PerformanceDetailOrderItemView.this.questionPopup.showTip(PerformanceDetailOrderItemView.this.ivQuestion, String.format(PerformanceDetailOrderItemView.this.getContext().getResources().getString(R.string.txt_order_tip), PerformanceDetailOrderItemView.this.dataSource.insurance));
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13226, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            this.txtOrderNo.setText(this.dataSource.orderNo);
            this.txtAmount.setText(this.dataSource.amount);
            this.txtStart.setText(String.format(getContext().getResources().getString(R.string.txt_order_start), this.dataSource.startPoint));
            this.txtEnd.setText(String.format(getContext().getResources().getString(R.string.txt_detail_addr_end), this.dataSource.endPoint));
            this.txtOrderMoney.setText(String.format(getContext().getResources().getString(R.string.txt_order_money), this.dataSource.orderMoney));
            // Zero amounts hide their line
            if ("0.00".equals(this.dataSource.orderAdjustMoney)) {
                this.txtOrderAdjust.setVisibility(View.GONE);
            } else {
                this.txtOrderAdjust.setVisibility(View.VISIBLE);
                this.txtOrderAdjust.setText(String.format(getContext().getResources().getString(R.string.txt_order_adjust), this.dataSource.orderAdjustMoney));
            }
            this.txtOrderReal.setText(String.format(getContext().getResources().getString(R.string.txt_order_real), this.dataSource.realAmount));
            this.txtAmountDetail.setText(String.format(getContext().getResources().getString(R.string.txt_detail_money), this.dataSource.amountDetail));
            // As with the adjust line, this is an exact string match: "0.00" hides the line, while
            // "0" or "0.000" would still show it.
            if ("0.00".equals(this.dataSource.cashMoney)) {
                this.txtCashMoney.setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches, so a line hidden for one entry reappears
                // when updateView runs with a non-zero amount.
                this.txtCashMoney.setVisibility(View.VISIBLE);
                this.txtCashMoney.setText(String.format(getContext().getResources().getString(R.string.txt_order_dk), this.dataSource.cashMoney));
            }
            this.txtTax.setText(String.format(getContext().getResources().getString(R.string.txt_order_tax), this.dataSource.tax));
            if ("0.00".equals(this.dataSource.arrearage)) {
                this.txtArrearage.setVisibility(View.GONE);
            } else {
                this.txtArrearage.setVisibility(View.VISIBLE);
                this.txtArrearage.setText(String.format(getContext().getResources().getString(R.string.txt_order_arrearage), this.dataSource.arrearage));
            }
        }
    }

    /**
     * Works like the adjust row's toggle: the section and its line switch together, the arrow
     * turns right or down, and the flag flips last.
     */
    private void toggleExpanded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13227, new Class[0], Void.TYPE);
        if (!proxy.isSupported) {
            if (this.expanded) {
                this.detailExpanded.setVisibility(View.GONE);
                this.detailExpandedLine.setVisibility(View.GONE);
                this.arrow.setImageResource(R.drawable.ic_arrow_right);
            } else {
                this.detailExpanded.setVisibility(View.VISIBLE);
                this.detailExpandedLine.setVisibility(View.VISIBLE);
                this.arrow.setImageResource(R.drawable.ic_arrow_down);
            }
            this.expanded = !this.expanded;
        }
    }

    /**
     * An inner class rather than a static one, because showTip reads the outer view's ivQuestion
     * to size its offsets.
     */
    public class TipPopup extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;
        View mContextView;

        public TipPopup(Context context) {
            // Inflated with no parent, so the size comes from the WRAP_CONTENT window layout mode
            // set below.
            this.mContextView = LayoutInflater.from(context).inflate(R.layout.popup_tip, null);
            setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(this.mContextView);
            // Outside-touchable and focusable, together with the non-null background drawable, let
            // a touch outside the popup or the back key close it.
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
        }

        public void showTip(View view, String message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, message}, this, changeQuickRedirect, false, 13230, new Class[]{View.class, String.class}, Void.TYPE);
            if (!proxy.isSupported) {
                // The close icon in the shared tip layout is hidden each time the tip is shown.
                this.mContextView.findViewById(R.id.iv_off).setVisibility(View.GONE);
                TextView textView = (TextView) this.mContextView.findViewById(R.id.tv_message);
                // An empty message leaves whatever text tv_message already held, which on the
                // reused popup is the previous tip.
                if (!TextUtils.isEmpty(message)) {
                    textView.setText(message);
                }
                // The offsets use ivQuestion's size rather than the view argument's, so they
                // assume the anchor is the question icon.
                int width = PerformanceDetailOrderItemView.this.ivQuestion.getWidth();
                int height = PerformanceDetailOrderItemView.this.ivQuestion.getHeight();
                // A measure spec of 0 means UNSPECIFIED with no size, so this gives the content's
                // natural size before it is shown. It is needed because the popup's own size is
                // unknown until then.
                getContentView().measure(0, 0);
                int measuredWidth = getContentView().getMeasuredWidth();
                int measuredHeight = getContentView().getMeasuredHeight();
                // Centre the tip horizontally over the icon and place it above
                super.showAsDropDown(view, ((width / 2) - (measuredWidth / 2)) + 6, ((-height) * 3) / 4 - measuredHeight - 3);
            }
        }
    }
}

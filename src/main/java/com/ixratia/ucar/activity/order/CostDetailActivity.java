/*
 * Shows the fee breakdown of one order passed in through the launching intent: a status label, the
 * total amount, an optional price multiplier and fixed-price title, a list of fee rows and an
 * optional commission list. handleIntent stores the OrderDetail, and initListeners reads it
 * without a null check to fill every view, so it depends on handleIntent having run first. Fee
 * rows and commission rows are built from the same inflated row layout, with nested segment rows,
 * a struck-through price part and a description icon that opens one shared CostDescPopup. Every
 * method first offers its call to PatchProxy and skips its own body when the proxy reports the
 * call as handled.
 */
package com.ixratia.ucar.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionDispatcher;
import unnamed.DataCallback;
import unnamed.H5UrlProvider;

public class CostDetailActivity extends BaseActivity {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; each anonymous listener
     * class below keeps its own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the amount string that comes back through the COST_DETAIL dispatch callback, not a
     * value computed here.
     */
    @ViewInject("moenyAmount")
    private TextView mAmount;
    /**
     * Holds one inflated row per fee item of the list chosen by showFeeFlag, in list order.
     */
    @ViewInject("costlist")
    private LinearLayout mCostList;
    /**
     * Visible only for fixed-price orders whose status is not CANCELED.
     */
    @ViewInject("fixedPriceTitle")
    private TextView mFixedPriceTitle;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;
    /**
     * Shown instead of the commission card when showCostFeeFlag is false; a tap on it hides it,
     * shows the card and fills it.
     */
    @ViewInject("tv_show_commission")
    private TextView tvShowCommissionList;
    @ViewInject("cv_commission")
    private CardView cvCommission;
    /**
     * Text comes from balanceStatusDesc; its background is picked from balanceStatus only after
     * fee rows have been added.
     */
    @ViewInject("order_status")
    private TextView mOrderStatus;
    /**
     * Holds commission rows, filled either at setup or on the first tap of tvShowCommissionList.
     */
    @ViewInject("ll_commissionlist")
    private LinearLayout llCommissionList;

    /**
     * Shows the price float factor text and stays hidden when that text is empty or null.
     */
    @ViewInject("multiple_tv")
    private TextView multipleTv;

    /**
     * Created lazily on the first description tap and then reused for every row in both lists.
     */
    private CostDescPopup descPopup;

    /**
     * Set from the "getOrderDetail" intent extra; a missing extra leaves it null.
     */
    private OrderDetail orderDetail;
    /**
     * 定价规则
     */
    @ViewInject("tv_price_rule")
    private TextView tvPriceRule;//定价规则H5

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy handles the call, both super.onCreate and setContentView are skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4574, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493130);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4575, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // The extra is cast straight to OrderDetail, so the sender must put a serializable
            // OrderDetail under this key.
            this.orderDetail = (OrderDetail) intent.getSerializableExtra("getOrderDetail");
        }
    }

    @Override
    public void initListeners() {
        // Wires the back icon, fills the header views, starts the amount dispatch, then builds the
        // price rule link and the fee lists, in that order.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4576, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            this.mTitleBar.setLeftIcon(2131230864);
            this.mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4582, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Closing the screen is the only action of the left title icon.
                        CostDetailActivity.this.finish();
                    }
                }
            });
            this.mOrderStatus.setText(this.orderDetail.balanceStatusDesc);
            // Example: isFixedPriceOrder 1 with a non-cancelled status shows the title; the same
            // order once CANCELED, or any order with isFixedPriceOrder 0, hides it.
            if (1 == this.orderDetail.isFixedPriceOrder && this.orderDetail.status != OrderStatus.CANCELED.getValue()) {
                this.mFixedPriceTitle.setVisibility(View.VISIBLE);
            } else {
                this.mFixedPriceTitle.setVisibility(View.GONE);
            }
            // The dispatcher is keyed by PTYPE.COST_DETAIL; it can pull the order through getData
            // and push an amount back through onResult, which casts it to String, so the result
            // passed must be a String or null.
            ActionDispatcher.dispatch(PTYPE.COST_DETAIL, new DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onExecute() {
                }

                @Override
                public void onResult(Object amount) {
                    setAmountText((String) amount);
                }

                @Override
                public Object getData() {
                    return getOrderDetail();
                }

                // Returns the proxy's result when the call is handled, otherwise the activity's
                // current orderDetail, so the dispatcher sees the order set by handleIntent.
                public OrderDetail getOrderDetail() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4583, new Class[0], OrderDetail.class);
                    return result.isSupported ? (OrderDetail) result.result : CostDetailActivity.this.orderDetail;
                }

                public void setAmountText(String amount) {
                    if (!PatchProxy.proxy(new Object[]{amount}, this, changeQuickRedirect, false, 4584, new Class[]{String.class}, Void.TYPE).isSupported) {
                        CostDetailActivity.this.mAmount.setText(amount);
                    }
                }
            });
            // getPriceFloatFactor is read twice; an empty value hides the view rather than showing
            // blank text.
            if (!TextUtils.isEmpty(this.orderDetail.getPriceFloatFactor())) {
                this.multipleTv.setText(this.orderDetail.getPriceFloatFactor());
                this.multipleTv.setVisibility(View.VISIBLE);
            } else {
                this.multipleTv.setVisibility(View.GONE);
            }
            // Fee rows are built after the price rule link; setupFeeInfo also sets the status
            // background as a side effect.
            setupPriceRule();
            setupFeeInfo();
        }
    }

    /**
     * 定价规则
     */
    private void setupPriceRule() {
        // Shows a link to the pricing rule web page only when the order's showPriceRule flag is
        // set; otherwise the link is hidden and gets no listener.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577, new Class[0], Void.TYPE).isSupported) {
            if (this.orderDetail.showPriceRule) {
                this.tvPriceRule.setVisibility(View.VISIBLE);
                this.tvPriceRule.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4585, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // Builds an intent for ActivityWeb whose URL carries the driver, the
                            // service city and the order as query values.
                            Intent intent = new Intent(CostDetailActivity.this, ActivityWeb.class);
                            HashMap<String, String> map = new HashMap<>(16);
                            // Driver and city come from the current Account, while the order id
                            // comes from the displayed order.
                            Account user = Account.get();
                            map.put("driverId", String.valueOf(user.driverId));
                            map.put("cityId", String.valueOf(user.serviceCityId));
                            map.put("orderId", CostDetailActivity.this.orderDetail.orderID);
                            Log.e("1111order", CostDetailActivity.this.orderDetail.orderID);

                            // buildUrl joins the pricing rule base URL from H5UrlProvider with the
                            // map; the second buildUrl call below rebuilds the same URL only for
                            // logging.
                            String url1 = ActivityWeb.buildUrl(H5UrlProvider.getPricingRuleUrl(), map);
                            // ActivityWeb receives the address under the "web_url" key.
                            intent.putExtra("web_url", url1);
                            Log.e("跳转H5", ActivityWeb.buildUrl(H5UrlProvider.getPricingRuleUrl(), map));
                            CostDetailActivity.this.startActivity(intent);
                        }
                    }
                });
                // Returning here keeps the hide step below from undoing the visible state.
                return;
            }
            this.tvPriceRule.setVisibility(View.GONE);
        }
    }

    private void setupFeeInfo() {
        // showFeeFlag picks one list: 3 for cancel fees, 2 for estimated fees, 1 for detailed
        // fees; any other value adds no fee rows and also leaves the status background unset,
        // because that step lives in addFeeItems.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4578, new Class[0], Void.TYPE).isSupported) {
            if (this.orderDetail.showFeeFlag == 3) {
                addFeeItems(this.orderDetail.cancelFeeInfo);
            } else if (this.orderDetail.showFeeFlag == 2) {
                addFeeItems(this.orderDetail.estimateFeeInfo);
            } else if (this.orderDetail.showFeeFlag == 1) {
                addFeeItems(this.orderDetail.detailFeeInfo);
            }
            // The commission section is set up whatever showFeeFlag holds.
            setupCommission(this.orderDetail.detailCostFeeList, this.orderDetail.showCostFeeFlag);
        }
    }

    private void addFeeItems(ArrayList<OrderDetail.FeeListItem> infos) {
        // infos.size() is called with no null check, so the chosen list must be non-null; an empty
        // list adds no rows but still sets the status background.
        if (!PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 4579, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            int count = infos.size();
            for (int i = 0; i < count; i++) {
                final OrderDetail.FeeListItem cost = infos.get(i);
                // Each fee gets its own row, inflated with no parent and added to mCostList at the
                // end of the loop.
                View colItem = getLayoutInflater().inflate(2131493376, null);
                LinearLayout feeSegment = (LinearLayout) colItem.findViewById(2131297426);
                TextView title = (TextView) colItem.findViewById(2131296840);
                // Title is item followed by rule with no separator; a null part shows as the text
                // "null".
                title.setText(cost.item + cost.rule);
                TextView fee = (TextView) colItem.findViewById(2131296841);
                fee.setText(cost.fee);
                // The note line stays in its layout default state unless the note has text.
                if (!TextUtils.isEmpty(cost.note)) {
                    TextView drescView = (TextView) colItem.findViewById(2131296690);
                    drescView.setVisibility(View.VISIBLE);
                    drescView.setText(cost.note);
                }
                int j;
                View sublItem;
                // Each segment adds a sub-row inside this fee row's feeSegment container; a null
                // or empty segment list adds none.
                if (!(cost.segmentDes == null || cost.segmentDes.size() <= 0)) {
                    int segCount = cost.segmentDes.size();
                    for (j = 0; j < segCount; j++) {
                        OrderDetail.SubFeeItem segItem = cost.segmentDes.get(j);
                        sublItem = getLayoutInflater().inflate(2131493377, null);
                        TextView time = (TextView) sublItem.findViewById(2131298598);
                        TextView m = (TextView) sublItem.findViewById(2131298853);
                        // Label is timeCut followed by rule, skipping an empty part; e.g. timeCut
                        // "22:00-06:00" and an empty rule give "22:00-06:00", and when both are
                        // empty the label keeps its layout text.
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(segItem.timeCut)) {
                            sb.append(segItem.timeCut);
                        }
                        if (!TextUtils.isEmpty(segItem.rule)) {
                            sb.append(segItem.rule);
                        }
                        if (sb.length() > 0) {
                            time.setText(sb.toString());
                        }
                        m.setText(segItem.fee);
                        feeSegment.addView(sublItem);
                    }
                }
                // A struck-through fee also has its amount forced to "¥0.00", replacing the fee
                // set above.
                if (cost.strikethrough) {
                    String orign = title.getText().toString();
                    Spannable costname = new SpannableString(orign);
                    // The title must contain both full-width brackets "（" and "）", with the
                    // opening one first. Only the text between them is struck through, and the
                    // brackets stay plain. For example, "Night fee（22:00-06:00）" strikes
                    // "22:00-06:00".
                    costname.setSpan(new StrikethroughSpan(), orign.indexOf("（") + 1, orign.indexOf("）"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    title.setText(costname);
                    fee.setText("¥0.00");
                }
                // The description icon appears and opens the popup only when desc has text.
                if (!TextUtils.isEmpty(cost.desc)) {
                    View costdec = colItem.findViewById(2131297206);
                    costdec.setVisibility(View.VISIBLE);
                    // Final copy lets the listener anchor the popup on this row's icon.
                    final View costDescView = costdec;
                    costdec.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4586, new Class[]{View.class}, Void.TYPE).isSupported) {
                                if (CostDetailActivity.this.descPopup == null) {
                                    // Built with the application context and kept in the activity
                                    // field, so later taps on any row reuse it.
                                    CostDetailActivity.this.descPopup = new CostDescPopup(CostDetailActivity.this.getApplicationContext());
                                }
                                CostDetailActivity.this.descPopup.showTip(costDescView, cost.desc);
                            }
                        }
                    });
                }
                this.mCostList.addView(colItem);
            }
            // Runs once after all rows; 16 and 12 share one background, 14, 9 and 7 each have
            // their own, and any other status keeps the layout default.
            if (this.orderDetail.balanceStatus == 16) {
                this.mOrderStatus.setBackgroundResource(2131230982);
            } else if (this.orderDetail.balanceStatus == 14) {
                this.mOrderStatus.setBackgroundResource(2131230981);
            } else if (this.orderDetail.balanceStatus == 9) {
                this.mOrderStatus.setBackgroundResource(2131230979);
            } else if (this.orderDetail.balanceStatus == 12) {
                this.mOrderStatus.setBackgroundResource(2131230982);
            } else if (this.orderDetail.balanceStatus == 7) {
                this.mOrderStatus.setBackgroundResource(2131230980);
            }
        }
    }

    private void setupCommission(final ArrayList<OrderDetail.FeeListItem> infos, boolean isShow) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        if (!PatchProxy.proxy(new Object[]{infos, new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4580, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // With no commission items, both the card and the reveal link are hidden.
            if (infos == null || infos.isEmpty()) {
                this.cvCommission.setVisibility(View.GONE);
                this.tvShowCommissionList.setVisibility(View.GONE);
                return;
            }

            // true shows the filled card at once; false shows only the reveal link and defers
            // filling until it is tapped.
            if (isShow) {
                this.tvShowCommissionList.setVisibility(View.GONE);
                this.cvCommission.setVisibility(View.VISIBLE);
                addCommissionItems(infos);
            } else {
                this.cvCommission.setVisibility(View.GONE);
                this.tvShowCommissionList.setVisibility(View.VISIBLE);
                this.tvShowCommissionList.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4587, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // The link hides itself on tap, so rows are added from this listener
                            // only once.
                            CostDetailActivity.this.tvShowCommissionList.setVisibility(View.GONE);
                            CostDetailActivity.this.cvCommission.setVisibility(View.VISIBLE);
                            CostDetailActivity.this.addCommissionItems(infos);
                        }
                    }
                });
            }
        }
    }

    private void addCommissionItems(ArrayList<OrderDetail.FeeListItem> infos) {
        // Builds rows the same way as addFeeItems but into llCommissionList, returns early on a
        // null or empty list, and never touches the status background.
        if (!PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 4581, new Class[]{ArrayList.class}, Void.TYPE).isSupported && infos != null && !infos.isEmpty()) {
            int count = infos.size();
            for (int i = 0; i < count; i++) {
                final OrderDetail.FeeListItem cost = infos.get(i);
                View colItem = getLayoutInflater().inflate(2131493376, null);
                LinearLayout feeSegment = (LinearLayout) colItem.findViewById(2131297426);
                TextView title = (TextView) colItem.findViewById(2131296840);
                // Title is item followed by rule, as in the fee list.
                title.setText(cost.item + cost.rule);
                TextView fee = (TextView) colItem.findViewById(2131296841);
                fee.setText(cost.fee);
                if (!TextUtils.isEmpty(cost.note)) {
                    TextView drescView = (TextView) colItem.findViewById(2131296690);
                    drescView.setVisibility(View.VISIBLE);
                    drescView.setText(cost.note);
                }
                int j;
                View sublItem;
                // Segment sub-rows go inside this row's feeSegment container, the same as for fee
                // rows.
                if (!(cost.segmentDes == null || cost.segmentDes.size() <= 0)) {
                    int segCount = cost.segmentDes.size();
                    for (j = 0; j < segCount; j++) {
                        OrderDetail.SubFeeItem segItem = cost.segmentDes.get(j);
                        sublItem = getLayoutInflater().inflate(2131493377, null);
                        TextView time = (TextView) sublItem.findViewById(2131298598);
                        TextView m = (TextView) sublItem.findViewById(2131298853);
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(segItem.timeCut)) {
                            sb.append(segItem.timeCut);
                        }
                        if (!TextUtils.isEmpty(segItem.rule)) {
                            sb.append(segItem.rule);
                        }
                        if (sb.length() > 0) {
                            time.setText(sb.toString());
                        }
                        m.setText(segItem.fee);
                        feeSegment.addView(sublItem);
                    }
                }
                if (cost.strikethrough) {
                    String orign = title.getText().toString();
                    Spannable costname = new SpannableString(orign);
                    // The same full-width bracket rule as in the fee list applies to commission
                    // titles.
                    costname.setSpan(new StrikethroughSpan(), orign.indexOf("（") + 1, orign.indexOf("）"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    title.setText(costname);
                    // A struck-through commission also has its amount forced to "¥0.00".
                    fee.setText("¥0.00");
                }
                if (!TextUtils.isEmpty(cost.desc)) {
                    View costdec = colItem.findViewById(2131297206);
                    costdec.setVisibility(View.VISIBLE);
                    final View costDescView = costdec;
                    costdec.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4588, new Class[]{View.class}, Void.TYPE).isSupported) {
                                if (CostDetailActivity.this.descPopup == null) {
                                    CostDetailActivity.this.descPopup = new CostDescPopup(CostDetailActivity.this.getApplicationContext());
                                }
                                CostDetailActivity.this.descPopup.showTip(costDescView, cost.desc);
                            }
                        }
                    });
                }
                // Rows are appended in list order to the commission card's container.
                this.llCommissionList.addView(colItem);
            }
        }
    }

    /**
     * Small tip window that shows one fee description above the icon that was tapped; one instance
     * is shared by all rows.
     */
    public class CostDescPopup extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CostDescPopup(Context context) {
            super(context);
            // Content is inflated once here; showTip only changes its text and size.
            setContentView(LayoutInflater.from(context).inflate(2131493351, null));
            // Outside touch, focus and a background drawable together let a tap outside the window
            // dismiss it.
            setOutsideTouchable(true);
            setFocusable(true);
            setBackgroundDrawable(new BitmapDrawable());
        }

        /**
         * Sets the text, caps its width, measures the content and sizes the window to it before
         * showing.
         */
        public void showTip(View parentView, String desc) {
            if (!PatchProxy.proxy(new Object[]{parentView, desc}, this, changeQuickRedirect, false, 4589, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                TextView textView = (TextView) getContentView().findViewById(2131298511);
                textView.setText(desc);
                // The width cap is applied before measuring so that long descriptions wrap and the
                // measured height grows to match.
                textView.setMaxWidth((int) CostDetailActivity.this.getResources().getDimension(2131166381));
                // Example: a 40×40 anchor and 200×60 content give x = 20 - 100 = -80 and y = -40 -
                // 60 - 3 = -103, so the tip sits 3 pixels above the anchor's top edge.
                int xOffset = parentView.getWidth();
                int yOffset = parentView.getHeight();
                // Measuring with zero specs lets the content take its natural size, bounded only
                // by the width cap.
                getContentView().measure(0, 0);
                int contentWidth = getContentView().getMeasuredWidth();
                int contentHeight = getContentView().getMeasuredHeight();
                setWidth(contentWidth);
                setHeight(contentHeight);
                // Show the tip centred horizontally above the anchor view
                showAsDropDown(parentView, (xOffset / 2) - (contentWidth / 2), (-yOffset) - contentHeight - 3);
            }
        }
    }
}

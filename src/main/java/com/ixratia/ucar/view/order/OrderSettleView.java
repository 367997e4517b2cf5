/*
 * Shows an order's bill for the driver to confirm, and submits the settlement. setData stores the
 * order detail, fee detail and totals, then initView fills the fee list and adds a footer offering
 * cash-account payment (type 3) or wallet-balance payment (type 2). On commit, a confirm dialog
 * calls submitOrder, which shows loading, registers a LocationCallback with LocationManager and
 * may upload the passenger route. When a location arrives, settle sends the fees and coordinates
 * through UpdateDriverFee, and on success clears this order's local state and finishes the host
 * activity. The host context is cast to BaseActivity throughout, and to BaseOrderActivity in
 * onRetry.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.RechargeFeeActivity;
import com.ixratia.ucar.activity.order.ServiceExtraCostActivity;
import com.ixratia.ucar.activity.order.status.BaseOrderActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.common.data.Common;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.order.UploadPassengerRoutePointRequest;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.models.entry.FeeDetailInfo;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.TotalFee;
import com.ixratia.ucar.models.entry.TotalInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.MeasureListView;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActivityStack;
import unnamed.DelayedPromptDispatcher;
import unnamed.DemoCallback;
import unnamed.FastClickGuard;
import unnamed.UpdateDriverFee;
import unnamed.GpsRecordDao;
import unnamed.LocalConfigStore;
import unnamed.LocationTimeoutTask;
import unnamed.ConfirmCallback;
import unnamed.RechargeDialogHelper;
import unnamed.RequestDispatcher;
import unnamed.LogHelper;
import unnamed.TiredTaskManager;
import unnamed.RouteState;

@SuppressWarnings("unused")
public class OrderSettleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous and nested class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("order_no_show") private TextView mOrderTitle;
    @ViewInject(AI = false, value = "listTotalFee") private MeasureListView listView;
    @ViewInject("order_commit") private Button commitBtn;
    @ViewInject("settle_order_num_id") private TextView orderNo;

    /**
     * Both are found in the footer during initView and are null before it runs.
     */
    android.widget.RelativeLayout cashLayout;
    android.widget.RelativeLayout balanceLayout;

    private TextView cashText;
    private ImageView cashCheck;
    private TextView mBalance;
    private ImageView balanceCheck;

    /**
     * After initView this refers to totalInfo.totalItem itself, the same list the FeeAdapter
     * reads.
     */
    private ArrayList<TotalFee> totalFees;
    private View footerView;

    private OrderDetail orderDetail;
    private FeeDetailInfo feeDetail; // 输入的费用明细
    private TotalInfo totalInfo;

    /**
     * -1 means nothing has been chosen yet, and onClick then shows a toast instead of submitting.
     */
    private int payType = -1; // 2 余额支付，3现金支付

    /**
     * One callback serves this view for its whole life; it holds the view only through a
     * WeakReference, so registering it with LocationManager does not keep the view reachable.
     */
    private LocationCallback locationCallback = new LocationCallback(this);

    public OrderSettleView(Context context) {
        super(context);
    }

    public OrderSettleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderSettleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.order_settle_view;
    }

    @Override
    public void onRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRetry();

        // The cast throws ClassCastException if the view is hosted by anything other than a
        // BaseOrderActivity.
        BaseOrderActivity bActivity = (BaseOrderActivity) getContext();
        bActivity.reloadOrder();
    }

    /**
     * 1.初始化界面然后显示界面和加载数据
     */
    public void initView() {
        // The loading layout's own set-up also calls this hook, before setData hands over the
        // bill; the screen is built from setData.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12940, new Class[0], Void.TYPE).isSupported || totalInfo == null) {
            return;
        }
        // 确认提交
        commitBtn.setText(getResources().getString(R.string.bt_text_order_confirm_submit));
        // The footer is inflated without a parent and later attached to the list at addFooterView,
        // below the fee rows.
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_total_price_item, null);
        // Both footer buttons go to this view's onClick, which tells them apart by view id.
        footerView.findViewById(R.id.order_balance_pay).setOnClickListener(this);
        footerView.findViewById(R.id.order_check).setOnClickListener(this);

        cashText = footerView.findViewById(R.id.cash_text);  // 现金账户余额支付
        cashCheck = footerView.findViewById(R.id.cash_check);  // 现金账户余额支付--单选
        mBalance = footerView.findViewById(R.id.tv_balance);  // 钱包余额支付
        balanceCheck = footerView.findViewById(R.id.iv_balance_check);  // 钱包余额支付--单选
        cashLayout = footerView.findViewById(R.id.cash_layout);  // 现金账户余额支付
        cashLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12949, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Choosing the cash layout records type 3 and updates the check icons.
                setPayType(3);
            }
        });
        balanceLayout = footerView.findViewById(R.id.balance_layout);  // 钱包余额支付
        android.widget.RelativeLayout balanceTitleLayout = footerView.findViewById(R.id.balance_title_layout); // 余额支付
        // orderDetail must already be set; the balance title and its separator line appear only
        // when ifPassengerCharge is true.
        balanceTitleLayout.setVisibility(orderDetail.ifPassengerCharge ? View.VISIBLE : View.GONE);
        footerView.findViewById(R.id.view_line).setVisibility(orderDetail.ifPassengerCharge ? View.VISIBLE : View.GONE);  // 余额支付分隔线
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12950, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setPayType(2);
            }
        });
        listView.addFooterView(footerView);

        mOrderTitle.setVisibility(VISIBLE);
        totalFees = new ArrayList<TotalFee>();

        orderNo.setText(totalInfo.orderNo);
        totalFees = totalInfo.totalItem;
        // isFixedPriceOrder lets the adapter colour the fixed-price row differently.
        FeeAdapter adapter = new FeeAdapter(totalFees, orderDetail.isFixedPriceOrder, getContext());
        listView.setAdapter((adapter));

        // cashMoney is turned into text with String.valueOf before formatting, while originAmount
        // is passed to the format unchanged.
        cashText.setText(String.format(getResources().getString(R.string.order_settle_cash_feeaccount), String.valueOf(totalInfo.cashMoney)));
        mBalance.setText(String.format(getResources().getString(R.string.order_settle_balance), totalInfo.originAmount));
        if (!orderDetail.isShowCashButton) {
            // 不显示现金支付时隐藏入口并默认余额支付
            cashLayout.setVisibility(View.GONE);
            setPayType(2);
        }
    }

    /**
     * 设置支付方式选择状态图标和底部标题
     */
    private void setPayType(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 12941, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // onClick reads this value at commit time, so the most recent choice is the one submitted.
        this.payType = type;
        if (type == 3) {  // 现金账户余额支付
            // One icon is set checked and the other unchecked, so only the chosen option looks
            // selected.
            cashCheck.setImageResource(R.drawable.icon_checked);
            balanceCheck.setImageResource(R.drawable.icon_checked_normal);

            SpannableStringBuilder builder;
            // The span covers the last subLength characters of the formatted text; for cashMoney
            // 12.5, subLength is 4 and the span covers the final four characters.
            int subLength = String.valueOf(totalInfo.cashMoney).length();
            String string = String.format(getResources().getString(R.string.order_settle_cash), String.valueOf(totalInfo.cashMoney));
            builder = new SpannableStringBuilder(string);
            builder.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.title_text_size_large)), string.length() - subLength, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (type == 2) {
            cashCheck.setImageResource(R.drawable.icon_checked_normal);
            balanceCheck.setImageResource(R.drawable.icon_checked);

            SpannableStringBuilder builder;
            int subLength = String.valueOf(totalInfo.originAmount).length();
            String string = String.format(getResources().getString(R.string.order_settle_cash), totalInfo.originAmount);
            builder = new SpannableStringBuilder(string);
            builder.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.title_text_size_large)), string.length() - subLength, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Any type other than 2 or 3 only updates payType and this button text.
        commitBtn.setText(getResources().getString(R.string.bt_text_order_confirm_submit));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12942, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rapid repeated clicks are dropped before any branch runs.
        if (FastClickGuard.isFastClick()) { //双击屏蔽
            return;
        }

        int id = v.getId();
        // 提交订单
        if (id == R.id.order_commit) {
            LogHelper.logClick(getContext().getClass(), "DDFW_8");
            if (payType == -1) {
                DialogUtils.showToastResource(R.string.bt_text_order_confirm_submit_choice_settlement);
            } else {
                // Cash payment asks for confirmation with the cash amount shown; any other chosen
                // type uses the generic cancel/confirm dialog.
                if ((3 == payType)) {
                    String msg = String.format(getResources().getString(R.string.order_pay_sure_tip), String.valueOf(totalInfo.cashMoney));
                    DialogUtils.showConfirmDialog((BaseActivity)getContext(),
                            (CharSequence) msg,
                            getResources().getString(R.string.order_pay_cash_cancel),
                            getResources().getString(R.string.order_pay_cash_sure),
                            new ConfirmCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object result) {
                            if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12951, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                // The result is unboxed as a boolean and only true submits;
                                // payType is read when the user confirms, not when the dialog
                                // opens.
                                if ((boolean) result) {
                                    submitOrder(String.valueOf(payType));
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                } else {
                    DialogUtils.showCancelConfirmDialog((BaseActivity)getContext(),
                            getResources().getString(R.string.fee_dialog_commit_tip),
                            new ConfirmCallback() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResult(Object result) {

                                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12952, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                        if ((boolean) result) {
                                            submitOrder(String.valueOf(payType));
                                        }
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                }
            }
        } else if (id == R.id.order_balance_pay) {// 余额支付
            LogHelper.logClick(getContext().getClass(), "DDFW_6");
            // The wallet is queried first; checkBalance decides between the recharge dialog and
            // the recharge screen.
            checkBalance();
        } else if (id == R.id.order_check) {// 修改结算按钮
            // Editing the bill only finishes the host activity; nothing is submitted.
            LogHelper.logClick(getContext().getClass(), "DDFW_7");
            LogHelper.logEvent("", "P_ServiceFlow_CheckBill_Edit_Click", "");
            ((BaseActivity)getContext()).finish();
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 12943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ((BaseActivity)getContext()).showLoading(true);

        // The type is stored before the listener is added, so onLocation always has it when it
        // calls settle.
        locationCallback.setType(type);
        // Settlement waits for a location fix; no fee is sent until onLocation runs.
        LocationManager.getInstance().addListener(locationCallback);

        // The route upload runs alongside settlement and does not gate it; it happens only when a
        // route exists and has not yet been uploaded.
        if (RouteState.hasPassengerRoute() && !RouteState.hasUploaded()) {
            uploadRoutePoint(RouteState.getPolyline());
        }
    }

    private void uploadRoutePoint(String polyline) {
        if (PatchProxy.proxy(new Object[]{polyline}, this, changeQuickRedirect, false, 12944, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UploadPassengerRoutePointRequest request = new UploadPassengerRoutePointRequest(DriverApp.getInstance2(), new DemoCallback<BaseEntry>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, BaseEntry result) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 12953, new Class[]{Boolean.TYPE, BaseEntry.class}, Void.TYPE).isSupported) {
                    if (success) {
                        // The stored polyline is cleared only after a successful upload; on
                        // failure it is kept.
                        RouteState.clearPolyline();
                    }
                }
            }
        });
        // The upload is keyed to the order Order.get() reports as currently in service.
        request.setParams(Order.get().getServicingOrderId(), polyline);
        RequestDispatcher.sendRequest(request);
    }

    @SuppressWarnings("ConstantConditions")
    private void settle(DLocation location, String type) {
        if (PatchProxy.proxy(new Object[]{location, type}, this, changeQuickRedirect, false, 12945, new Class[]{DLocation.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        UpdateDriverFee operater = new UpdateDriverFee(getContext());
        // Longitude and latitude are sent as strings, together with the "2" or "3" payment type
        // and the fee and total objects from setData.
        operater.setFeeInfo(feeDetail, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), type, totalInfo);
        operater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object result) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 12954, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    // A failed update does nothing in this callback.
                    if (success) {
                        // Clears the stored meter total for this order's service stage; the GPS
                        // records for that stage are deleted only when strictMode is off.
                        LocalConfigStore.removeTotalMeter(orderDetail.orderID, OrderStatus.START_SERVICE.getValue());
                        if (!ZCConfig.strictMode) {
                            GpsRecordDao.getInstance().deleteRecords(orderDetail.orderID, OrderStatus.START_SERVICE.getValue());
                        }

                        // 如果这个订单正在临时下班中
                        if (LocalConfigStore.isTempWorkValid()) {
                            Common.get().cancelTempEndWorkDelay();
                            Common.doTempEndWork();
                        }

                        // These calls drop the order and its rest flag from the Order store before
                        // any prompts held back meanwhile are dispatched.
                        Order.get().removeGotoRestFlag(orderDetail.orderID);
                        Order.get().removeOrder(orderDetail.orderID);
                        DelayedPromptDispatcher.getInstance().dispatchPendingPrompts();

                        // Both distances are compared in kilometres to two decimals: 12360 and
                        // 12340 give "12.36" and "12.34", so code 58 is logged; 12341 and 12344
                        // both give "12.34", so code 23 is logged.
                        if (!String.format("%.2f", (feeDetail.actualKiloLength / 1000d)).equals(String.format("%.2f", (feeDetail.driverInputDistance / 1000d)))) {
                            LogHelper.logDebugCode(orderDetail.orderID, 58,
                                    "已提交费用,输入里程:" + feeDetail.driverInputDistance + ",app里程：" + feeDetail.actualKiloLength);
                        } else {
                            LogHelper.logDebugCode(orderDetail.orderID, 23,
                                    "已提交费用,输入里程:" + feeDetail.driverInputDistance + ",app里程：" + feeDetail.actualKiloLength);
                        }
                        // Closes the extra-cost screen if it is still on the activity stack, then
                        // restarts the tiredness task and clears the called mark for this order.
                        ActivityStack.getInstance().finishActivityByName(ServiceExtraCostActivity.class.getName());
                        TiredTaskManager.restart();
                        Order.get().removeCalled(orderDetail.orderID);
                        // Resets the uploaded flag so the next order's route can be uploaded
                        // again.
                        RouteState.setHasUploaded(false);
                        ((BaseActivity) getContext()).finish();
                    }
                }
            }
        });
    }

    private void checkBalance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final WalletAccountInfoPtOperater walletOperater = new WalletAccountInfoPtOperater(getContext());
        walletOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object result) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 12955, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    // Nothing happens if the query fails or returns no account info.
                    if (success && walletOperater.accountInfo != null) {
                        double remind = walletOperater.accountInfo.accountMoney;
                        // A negative balance opens the recharge dialog with the amount owed, for
                        // example -20.0; zero or more goes straight to goRecharge.
                        if (remind < 0) {
                            RechargeDialogHelper.showRechargeDialog((BaseActivity)getContext(),
                                    getResources().getString(R.string.yuer_balance_tip),
                                    getResources().getString(R.string.order_do_not_recharge),
                                    getResources().getString(R.string.order_recharge),
                                    "arrear",
                                    remind,
                                    orderDetail.orderID);
                        } else {
                            goRecharge();
                        }
                    }
                }
            }
        });
    }


    public void setData(OrderDetail orderDetail, FeeDetailInfo feeDetail, TotalInfo totalInfo) {
        // The check is inverted here: the body runs only when the proxy does not take the call.
        if (!PatchProxy.proxy(new Object[]{orderDetail, feeDetail, totalInfo}, this, changeQuickRedirect, false, 12947, new Class[]{OrderDetail.class, FeeDetailInfo.class, TotalInfo.class}, Void.TYPE).isSupported) {
            // All three fields are set before initView, which returns early on a null totalInfo
            // and reads orderDetail throughout.
            this.orderDetail = orderDetail;
            this.feeDetail = feeDetail;
            this.totalInfo = totalInfo;
            initView();
        }
    }

    /**
     * 订单余额不足，去充值
     */
    private void goRecharge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(getContext(), RechargeFeeActivity.class);
        // The recharge screen receives the payer's name and phone and the whole order detail.
        intent.putExtra("user_name", orderDetail.payerName);
        intent.putExtra("user_phone", orderDetail.payerPhone);
        intent.putExtra("orderDetail", orderDetail);// 订单详情
        getContext().startActivity(intent);
    }

    /**
     * A static nested class has no implicit reference to the outer view, so the WeakReference is
     * its only link to the view.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<OrderSettleView> viewRef;
        private String mType;

        public LocationCallback(OrderSettleView view) {
            viewRef = new WeakReference<OrderSettleView>(view);
        }

        public void setType(String type) {
            // mType stays null if setType is never called before a location arrives.
            mType = type;
        }

        @Override
        public void onLocation(DLocation location) {
            if (!PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 12956, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                // If the view has already been collected, the location is dropped and no
                // settlement is sent.
                if (viewRef.get() != null) {
                    OrderSettleView view = viewRef.get();
                    // settle is private to the outer class but still reachable from this nested
                    // class.
                    view.settle(location, mType);
                }
            }
        }

        @Override
        public void onTimeout() {
            // A timeout only hides the loading indicator; no settlement is attempted and the
            // driver has to commit again.
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12957, new Class[0], Void.TYPE).isSupported) {
                if (viewRef.get() != null) {
                    OrderSettleView view = viewRef.get();
                    ((BaseActivity) view.getContext()).showLoading(false);
                }
            }
        }
    }

    public static class FeeAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The constructor always replaces this empty list with the list it is given.
         */
        private ArrayList<TotalFee> fees = new ArrayList<TotalFee>();
        private int isFixedPriceOrder;
        private Context mContext;

        public FeeAdapter(ArrayList<TotalFee> fees, int isFixedPriceOrder, Context context) {
            this.fees = fees;
            this.isFixedPriceOrder = isFixedPriceOrder;
            mContext = context;
        }


        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12958, new Class[0], Integer.TYPE);
            // fees must be non-null, because the row count is its size.
            return result.isSupported ? ((Integer) result.result).intValue() : fees.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12959, new Class[]{Integer.TYPE}, Object.class);
            return result.isSupported ? result.result : fees.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the row positions.
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12960, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            final TotalFee item = (TotalFee) getItem(position);
            // A new row is inflated on every call and convertView is never reused; inflation uses
            // the application context, while colours come from mContext.
            View view = LayoutInflater.from(DriverApp.getAppContext()).inflate(
                    R.layout.item_list_view_fee, null);
            TextView key = view.findViewById(R.id.tv_order_key);
            TextView value = view.findViewById(R.id.tv_order_value);

            // Only when isFixedPriceOrder is 1 does the row whose key equals the fixed-price label
            // get the highlight colour; every other row, and every row of any other order, uses
            // the normal key colour.
            if (isFixedPriceOrder == 1) {
                if ("一口价".equals(item.k)) {
                    key.setTextColor(mContext.getResources().getColor(R.color.seckill_top));
                    value.setTextColor(mContext.getResources().getColor(R.color.seckill_top));
                } else {
                    key.setTextColor(mContext.getResources().getColor(R.color.order_key_text_color));
                    value.setTextColor(mContext.getResources().getColor(R.color.order_key_text_color));
                }
            } else {
                key.setTextColor(mContext.getResources().getColor(R.color.order_key_text_color));
                value.setTextColor(mContext.getResources().getColor(R.color.order_key_text_color));
            }

            key.setText(item.k);
            // Only an exact match on this zero-amount text is coloured; for its five characters,
            // lastDex is 4, so the span covers the four digit characters and leaves the final unit
            // character uncoloured.
            if ("0.00元".equals(item.v)) {
                // 金额为0时数字部分加色
                SpannableString spannableString = new SpannableString(item.v);
                int lastDex = spannableString.length() - 1;
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agreement_text_color)), 0, lastDex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                value.setText(spannableString);
            } else {
                value.setText(item.v);
            }


            return view;
        }
    }

}

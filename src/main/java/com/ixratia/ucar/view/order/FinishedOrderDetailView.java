/*
 * Shows one order's detail screen: route, times, fare status, car type, waypoints, and buttons for
 * chat history, evaluation, fare detail, copying the order number, a passenger reward, recharge
 * and calls. showOrderDetail stores the OrderDetail that the click handlers and both popups read
 * later, fills the views, and builds the recharge and call popups, so it must run before any of
 * those buttons is tapped. RechargeOrCallPopup lists the entries of one of two lists: picking a
 * recharge entry checks the wallet balance first, and picking a call entry asks for confirmation
 * and then dials. Each method first passes its arguments to PatchProxy.proxy with
 * changeQuickRedirect, and when that call reports isSupported it returns early or returns the
 * proxy's result instead. Click handlers also ignore taps that FastClickGuard.isFastClick flags.
 */
package com.ixratia.ucar.view.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.im.ImChatActivity;
import com.ixratia.ucar.activity.order.CostDetailActivity;
import com.ixratia.ucar.activity.order.OrderEvaluateActivity;
import com.ixratia.ucar.activity.order.RechargeFeeActivity;
import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.permission.PTYPE;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.order.reward.RewardFragment;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDispatcher;
import unnamed.ConfirmCallback;
import unnamed.DataCallback;
import unnamed.FastClickGuard;
import unnamed.IntentUtils;
import unnamed.LogHelper;
import unnamed.RechargeDialogHelper;
import unnamed.SpanTextUtils;
import unnamed.ToastUtils;

/**
 * The host context must be a BaseActivity, because the copy, reward, recharge and dial paths cast
 * getContext() to it. The listeners set in initListeners dereference orderDetail and the popups,
 * which only showOrderDetail assigns.
 */
public class FinishedOrderDetailView extends RelativeLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result reports
     * isSupported, the method body is skipped or the proxy's result is used.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("detail_start_position")
    private TextView mStartPosition;

    @ViewInject("detail_start_position_detail")
    private TextView mStartPositionDetail;

    @ViewInject("detail_end_position")
    private TextView mEndPosition;

    @ViewInject("detail_end_position_detail")
    private TextView mEndPositionDetail;

    @ViewInject("order_no")
    private TextView mOrderNo;

    @ViewInject("order_start_time")
    private TextView mStartTime;

    @ViewInject("order_type_des")
    private TextView mOrderDes;

    @ViewInject("order_flightno")
    private TextView mFlightno;

    @ViewInject("moneydetail")
    private TextView mDetail;

    @ViewInject("order_money")
    private TextView mOrderMoney;

    @ViewInject("recharge")
    private TextView mRecharge;

    @ViewInject("call")
    private TextView mCall;

    @ViewInject("evaluate")
    private TextView mEvaluate;

    @ViewInject("show_im_history")
    private TextView mImHistory;

    @ViewInject("arrow")
    private ImageView mArrow;

    /**
     * Both popups are rebuilt on each showOrderDetail call and are null before it. The recharge
     * and call click handlers call isShowing on them without a check.
     */
    private RechargeOrCallPopup rechargePopup;
    private RechargeOrCallPopup callPopup;

    // 固定价格
    @ViewInject("fixed_price_tv")
    private TextView fixedPriceTv;

    @ViewInject("moneydetail_rl")
    private android.widget.RelativeLayout mOrderDetailRl;

    @ViewInject("iv_reward")
    private ImageView mIvReward;

    /**车型*/
    @ViewInject("order_cartype")
    private TextView tvOrderCartype;

    @ViewInject("order_no_copy")
    private Button mOrderCopy;

    @ViewInject(value = "ll_stop_time", autoInject = false)
    private LinearLayout llStopTime;
    @ViewInject(value = "img_up_down_line", autoInject = false)
    private ImageView imgUpdownline;
    @ViewInject(value = "ll_way_point_list", autoInject = false)
    private LinearLayout llWayPointList;

    @ViewInject("order_stop_time")
    private TextView mStopTime;

    @ViewInject("rl_end_pos")
    private android.widget.RelativeLayout rlEndPos;

    /**
     * Assigned only in showOrderDetail. The click handlers, the popups' formatPhone and the
     * recharge dialog all read it without a null check.
     */
    private OrderDetail orderDetail;

    /**
     * Holds the rows that the last refreshWayPoints call added to llWayPointList. The next call
     * removes exactly these rows, so the layout's own children stay and the rows are not
     * duplicated.
     */
    private List<View> wayPointViews = new ArrayList<>();

    public FinishedOrderDetailView(Context context) {
        super(context);
    }

    public FinishedOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinishedOrderDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the layout resource for the base class.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_finished_order_detail_v481;
    }

    @Override
    public void initListeners() {
        // Registers click handlers only. The state they need (orderDetail and both popups) comes
        // later from showOrderDetail.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        mImHistory.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Chat history opens only for orders with orderSupportIm set. Otherwise a toast is
                // shown and nothing is started.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12833, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                if (!FinishedOrderDetailView.this.orderDetail.orderSupportIm) {
                    ToastUtils.showToast(FinishedOrderDetailView.this.getResources().getString(R.string.order_un_support_im));
                    return;
                }
                // Logs the tap against the order id before the chat screen is opened.
                LogHelper.logDebug(FinishedOrderDetailView.this.orderDetail.orderID, "XQ_xcxq_lsxxicon_click", "司乘-行程详情页-历史消息icon");
                Intent intent = new Intent(FinishedOrderDetailView.this.getContext(), ImChatActivity.class);
                intent.putExtra("orderId", FinishedOrderDetailView.this.orderDetail.orderID);
                intent.putExtra("orderType", FinishedOrderDetailView.this.orderDetail.type);
                intent.putExtra("orderSupportIm", FinishedOrderDetailView.this.orderDetail.orderSupportIm);
                // orderIsFromChannel is added only when apiOrigin is non-empty. For other orders
                // the extra is absent, not false.
                if (!TextUtils.isEmpty(FinishedOrderDetailView.this.orderDetail.apiOrigin)) {
                    intent.putExtra("orderIsFromChannel", true);
                }
                FinishedOrderDetailView.this.getContext().startActivity(intent);
            }
        });
        mRecharge.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12835, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // A second tap on the button closes an open popup. Closing it fires the dismiss
                // listener set in showOrderDetail, which puts back the down arrow.
                if (FinishedOrderDetailView.this.rechargePopup.isShowing()) {
                    FinishedOrderDetailView.this.rechargePopup.dismiss();
                } else {
                    // Centres the popup under the button. For example, with a 300px popup and a
                    // 200px button, xOff is (300 - 200) / 2 = 50, and the popup opens 50px to the
                    // left of the button's left edge and 5px below it.
                    int xOff = (((int) FinishedOrderDetailView.this.getResources().getDimension(R.dimen.order_finish_btn_popwindow_width)) - FinishedOrderDetailView.this.mRecharge.getWidth()) / 2;
                    FinishedOrderDetailView.this.rechargePopup.showAsDropDown(FinishedOrderDetailView.this.mRecharge, -xOff, 5);
                    // Swaps the button's right icon to an up arrow while the popup is open. The
                    // popup's dismiss listener swaps it back.
                    Drawable drawable = FinishedOrderDetailView.this.getResources().getDrawable(R.drawable.ic_arrow_up_black_right);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    FinishedOrderDetailView.this.mRecharge.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        mCall.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12836, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // Same toggle as the recharge button, but for callPopup. Here the early return
                // stands in for an else branch.
                if (FinishedOrderDetailView.this.callPopup.isShowing()) {
                    FinishedOrderDetailView.this.callPopup.dismiss();
                    return;
                }
                // Same centring as recharge: half the difference between the popup width and this
                // button's width.
                int xOff = (((int) FinishedOrderDetailView.this.getResources().getDimension(R.dimen.order_finish_btn_popwindow_width)) - FinishedOrderDetailView.this.mCall.getWidth()) / 2;
                FinishedOrderDetailView.this.callPopup.showAsDropDown(FinishedOrderDetailView.this.mCall, -xOff, 5);
                Drawable drawable = FinishedOrderDetailView.this.getResources().getDrawable(R.drawable.ic_arrow_up_black_right);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                FinishedOrderDetailView.this.mCall.setCompoundDrawables(null, null, drawable, null);
            }
        });
        mEvaluate.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12837, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // The evaluation screen gets the whole OrderDetail and also its orderID as a
                // separate extra.
                Intent intent = new Intent(FinishedOrderDetailView.this.getContext(), OrderEvaluateActivity.class);
                intent.putExtra("orderDetail", FinishedOrderDetailView.this.orderDetail).putExtra("orderId", FinishedOrderDetailView.this.orderDetail.orderID);
                FinishedOrderDetailView.this.getContext().startActivity(intent);
            }
        });
        mOrderDetailRl.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12838, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
                    return;
                }
                // The cost page receives the detail under the key "getOrderDetail".
                Intent intent = new Intent(FinishedOrderDetailView.this.getContext(), CostDetailActivity.class);
                intent.putExtra("getOrderDetail", FinishedOrderDetailView.this.orderDetail);
                FinishedOrderDetailView.this.getContext().startActivity(intent);
            }
        });
        mOrderCopy.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Nothing is copied while the order number text is empty. Otherwise the visible
                // text goes to the clipboard as plain text with no label, and a toast confirms it.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12839, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick() || TextUtils.isEmpty(FinishedOrderDetailView.this.mOrderNo.getText())) {
                    return;
                }
                ((ClipboardManager) DCarApplication.getInstance().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, FinishedOrderDetailView.this.mOrderNo.getText().toString()));
                ((BaseActivity) FinishedOrderDetailView.this.getContext()).showToastMessage(FinishedOrderDetailView.this.getResources().getString(R.string.coping_order_no_success_tips));
            }
        });
        mIvReward.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Taps do nothing unless hasPassengerReward is exactly 1, the same flag that makes
                // the icon visible in showOrderDetail.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12840, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick() || FinishedOrderDetailView.this.orderDetail.hasPassengerReward != 1) {
                    return;
                }
                // Adds RewardFragment into main_content under the tag "reward_fragment". The
                // dismiss listener below looks it up by that tag, so the two strings must match.
                RewardFragment rewardFragment = ((BaseActivity) FinishedOrderDetailView.this.getContext()).addFragmentOnMainThread(RewardFragment.class, "reward_fragment", R.id.main_content, false);
                Bundle arg = new Bundle();
                arg.putString("reward_account", FinishedOrderDetailView.this.orderDetail.rewardAmount);
                arg.putString("reward_message", FinishedOrderDetailView.this.orderDetail.rewardMessage);
                rewardFragment.setArguments(arg);
                rewardFragment.setDismissListener(new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object data) {
                        // Once the activity is finishing, no fragment transaction is attempted.
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 12841, new Class[]{Object.class}, Void.TYPE).isSupported || ((BaseActivity) FinishedOrderDetailView.this.getContext()).isFinishing()) {
                            return;
                        }
                        FragmentManager fm = ((BaseActivity) FinishedOrderDetailView.this.getContext()).getSupportFragmentManager();
                        // Both calls return the same support fragment manager. The custom
                        // animations apply to the removal below.
                        FragmentTransaction transaction = ((BaseActivity) FinishedOrderDetailView.this.getContext()).getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
                        Fragment fragment = fm.findFragmentByTag("reward_fragment");
                        if (fragment != null) {
                            // The transaction is committed only if the tagged fragment still
                            // exists. commitAllowingStateLoss lets the commit go through even
                            // after the activity has saved its state.
                            transaction.remove(fragment).detach(fragment).commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
            }
        });
    }

    /**
     * Dropdown list for either the recharge list or the call list, chosen by isRecharge. The flag
     * picks the layout and what a tapped row does. Its list is never null, because showOrderDetail
     * substitutes an empty list.
     */
    public class RechargeOrCallPopup extends PopupWindow {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RechargeOrCallPopup(final List<OrderDetail.RechargeOrCallItem> list, final boolean isRecharge) {
            super();
            View contentView;
            // Both layouts must contain a ListView with id listview, which is looked up right
            // after.
            if (isRecharge) {
                contentView = LayoutInflater.from(FinishedOrderDetailView.this.getContext()).inflate(R.layout.pop_window_recharge_finish_order_detail_v481, (ViewGroup) null);
            } else {
                contentView = LayoutInflater.from(FinishedOrderDetailView.this.getContext()).inflate(R.layout.pop_window_call_finish_order_detail_v481, (ViewGroup) null);
            }
            ListView listView = (ListView) contentView.findViewById(R.id.listview);
            // The adapter reads the list passed in, so changes to that list show up on the next
            // layout pass. Each row sets label_text from getLable() and phone_text from getName().
            listView.setAdapter(new BaseAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getCount() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12850, new Class[0], Integer.TYPE);
                    return proxy.isSupported ? ((Integer) proxy.result).intValue() : list.size();
                }

                @Override
                public Object getItem(int position) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12851, new Class[]{Integer.TYPE}, Object.class);
                    return proxy.isSupported ? proxy.result : list.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View convertView2;
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12852, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                    if (proxy.isSupported) {
                        convertView2 = (View) proxy.result;
                    } else {
                        convertView2 = LayoutInflater.from(FinishedOrderDetailView.this.getContext()).inflate(R.layout.adapter_item_recharge_finish_order_detail_v481, (ViewGroup) null);
                        TextView labelText = (TextView) convertView2.findViewById(R.id.label_text);
                        TextView phoneText = (TextView) convertView2.findViewById(R.id.phone_text);
                        labelText.setText(list.get(position).getLable());
                        phoneText.setText(list.get(position).getName());
                    }
                    return convertView2;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 12853, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A recharge row passes the entry's name and mobile on to the balance check. A
                    // call row dials the number that formatPhone picks.
                    if (isRecharge) {
                        RechargeOrCallPopup.this.checkArrearAndRecharge(list.get(position).name, list.get(position).mobile);
                    } else {
                        RechargeOrCallPopup.this.dialPhone(RechargeOrCallPopup.this.formatPhone(list.get(position).aliPhone, list.get(position).mobile));
                    }
                    // The popup closes after every row tap, which also resets the button's arrow
                    // through the dismiss listener.
                    RechargeOrCallPopup.this.dismiss();
                }
            });
            // The width uses the same dimension that the click handlers use for xOff, so the
            // centring calculation matches the real popup width.
            setWidth((int) FinishedOrderDetailView.this.getResources().getDimension(R.dimen.order_finish_btn_popwindow_width));
            // The popup is as tall as its list.
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Not focusable but touchable outside, so a touch outside the popup closes it without
            // the popup taking focus.
            setFocusable(false);
            setOutsideTouchable(true);
            setBackgroundDrawable(new BitmapDrawable());
            setContentView(contentView);
        }

        // Opens the recharge page only when the wallet balance is not negative
        private void checkArrearAndRecharge(final String name, final String phone) {
            if (PatchProxy.proxy(new Object[]{name, phone}, this, changeQuickRedirect, false, 12849, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The wallet query is asynchronous. The balance is read from
            // accountOperater.accountInfo inside the callback, not from its arguments.
            final WalletAccountInfoPtOperater accountOperater = new WalletAccountInfoPtOperater(FinishedOrderDetailView.this.getContext());
            accountOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean thisSucc, Object paramObj) {
                    // A failed query or missing account info ends the flow silently, with no
                    // recharge page or dialog.
                    if (PatchProxy.proxy(new Object[]{new Byte(thisSucc ? (byte) 1 : 0), paramObj}, this, changeQuickRedirect, false, 12856, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported || !thisSucc || accountOperater.accountInfo == null) {
                        return;
                    }
                    double accountAmount = accountOperater.accountInfo.accountMoney;
                    // Any negative balance, for example -12.5, shows the recharge dialog with the
                    // "arrear" tag, that amount and the order id. A balance of 0 or more opens the
                    // recharge page for the chosen entry.
                    if (accountAmount < 0.0) {
                        RechargeDialogHelper.showRechargeDialog((BaseActivity) FinishedOrderDetailView.this.getContext(), FinishedOrderDetailView.this.getResources().getString(R.string.dream_wallet), FinishedOrderDetailView.this.getResources().getString(R.string.need_charge_money), FinishedOrderDetailView.this.getResources().getString(R.string.immediate_charge), "arrear", accountAmount, FinishedOrderDetailView.this.orderDetail.orderID);
                    } else {
                        RechargeOrCallPopup.this.openRechargeFee(name, phone);
                    }
                }
            });
        }

        private void openRechargeFee(String name, String phone) {
            if (PatchProxy.proxy(new Object[]{name, phone}, this, changeQuickRedirect, false, 12847, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Starts RechargeFeeActivity for a result with request code 2000, so the result goes
            // to the host activity's onActivityResult, not to this view.
            Intent intent = new Intent(FinishedOrderDetailView.this.getContext(), RechargeFeeActivity.class);
            intent.putExtra("user_name", name);
            intent.putExtra("user_phone", phone);
            intent.putExtra("message_desc_show", false);
            intent.putExtra("orderDetail", FinishedOrderDetailView.this.orderDetail);
            ((BaseActivity) FinishedOrderDetailView.this.getContext()).startActivityForResult(intent, 2000);
        }

        /**
         * Asks for confirmation before dialling. The header text is shown with a smaller text size
         * from a given index to its end.
         */
        private void dialPhone(final String phone) {
            if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 12848, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The click is logged before the empty check, so taps with no number are logged too.
            LogHelper.logClick(getClass(), "DDFW_9");
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            // The size span starts at the first character with code 40 in the header string and
            // runs to its end. If that character is absent, indexOf returns -1 and that value is
            // passed as the start.
            int start = FinishedOrderDetailView.this.getContext().getString(R.string.get_bill_header).indexOf(40);
            DialogUtils.showCancelConfirmDialog((BaseActivity) FinishedOrderDetailView.this.getContext(), SpanTextUtils.sizeSpan(start, FinishedOrderDetailView.this.getContext().getString(R.string.get_bill_header).length(), (int) FinishedOrderDetailView.this.getResources().getDimension(R.dimen.TextSize_S_relative3), FinishedOrderDetailView.this.getContext().getString(R.string.get_bill_header)), new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                }

                @Override
                public void onResult(Object obj) {
                    // Dials only when the dialog result is Boolean true. Any other object,
                    // including null, is ignored.
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12854, new Class[]{Object.class}, Void.TYPE).isSupported || !(obj instanceof Boolean) || !((Boolean) obj).booleanValue()) {
                        return;
                    }
                    // The dial is posted to the current thread's looper, so it runs after this
                    // callback has returned.
                    new Handler().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12855, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            IntentUtils.dial(FinishedOrderDetailView.this.getContext(), phone);
                        }
                    });
                }
            });
        }

        // Prefers the alias phone, otherwise prefixes the passenger's country code when present
        private String formatPhone(String aliPhone, String mobile) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aliPhone, mobile}, this, changeQuickRedirect, false, 12846, new Class[]{String.class, String.class}, String.class);
            // For example, with an empty aliPhone, country code "44" and mobile "7700", the result
            // is "+447700". With an empty country code it is just "7700", and a non-empty aliPhone
            // is returned unchanged.
            return proxy.isSupported ? (String) proxy.result : !TextUtils.isEmpty(aliPhone) ? aliPhone : !TextUtils.isEmpty(FinishedOrderDetailView.this.orderDetail.passengerCountryCode) ? "+" + FinishedOrderDetailView.this.orderDetail.passengerCountryCode + mobile : mobile;
        }
    }

    /**
     * Binds one order to the view. It stores the detail first, because the dispatched callbacks
     * and the popups read orderDetail, not the parameter. It then fills the text, sets visibility
     * and enabled state, builds both popups, and rebuilds the waypoint rows.
     */
    public void showOrderDetail(OrderDetail detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 12831, new Class[]{OrderDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderDetail = detail;
        // The callback supplies the stored detail through getData, writes the string it receives
        // into mOrderMoney through onResult, and toggles the fixed-price label in onExecute. When
        // these run is up to ActionDispatcher.
        ActionDispatcher.dispatch(PTYPE.FINSH_ORDER_DETAIL, new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object getData() {
                return fetchOrderDetail();
            }

            @Override
            public void onResult(Object obj) {
                setOrderMoney((String) obj);
            }

            @Override
            public void onExecute() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12842, new Class[0], Void.TYPE).isSupported) {
                    // Only isFixedPriceOrder == 1 shows the fixed-price label. Every other value
                    // hides it with GONE.
                    if (FinishedOrderDetailView.this.orderDetail.isFixedPriceOrder == 1) {
                        FinishedOrderDetailView.this.fixedPriceTv.setVisibility(View.VISIBLE);
                    } else {
                        FinishedOrderDetailView.this.fixedPriceTv.setVisibility(View.GONE);
                    }
                }
            }

            public void setOrderMoney(String astr) {
                if (PatchProxy.proxy(new Object[]{astr}, this, changeQuickRedirect, false, 12844, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                FinishedOrderDetailView.this.mOrderMoney.setText(astr);
            }

            public OrderDetail fetchOrderDetail() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12843, new Class[0], OrderDetail.class);
                return proxy.isSupported ? (OrderDetail) proxy.result : FinishedOrderDetailView.this.orderDetail;
            }
        });
        // These texts are set without checks, so null fields simply show as empty text.
        this.mOrderNo.setText(this.orderDetail.orderno);
        this.mStartTime.setText(this.orderDetail.actualBoardTime);
        this.mOrderDes.setText(this.orderDetail.typeDesc);
        // A non-empty flight number is shown in parentheses, e.g. "(AB123)".
        if (!(this.orderDetail.flightNumber == null || this.orderDetail.flightNumber.equals(""))) {
            this.mFlightno.setText("(" + this.orderDetail.flightNumber + ")");
            this.mFlightno.setVisibility(View.VISIBLE);
        }
        // The stop-time row shows only with an actual drop-off time.
        if (TextUtils.isEmpty(this.orderDetail.actualOffTime)) {
            this.llStopTime.setVisibility(View.GONE);
        } else {
            this.llStopTime.setVisibility(View.VISIBLE);
            this.mStopTime.setText(this.orderDetail.actualOffTime);
        }
        this.mStartPosition.setText(this.orderDetail.startPosition);
        this.mStartPositionDetail.setText(this.orderDetail.startPositionDetail);
        // An empty end position hides the whole end row with GONE, so its detail text is not
        // updated.
        if (TextUtils.isEmpty(this.orderDetail.endPosition)) {
            this.rlEndPos.setVisibility(View.GONE);
        } else {
            this.rlEndPos.setVisibility(View.VISIBLE);
            this.mEndPosition.setText(this.orderDetail.endPosition);
            this.mEndPositionDetail.setText(this.orderDetail.endPositionDetail);
        }
        // The connecting line image is hidden only when both the end row and the stop-time row are
        // gone.
        if (!(this.rlEndPos.getVisibility() == View.VISIBLE || this.llStopTime.getVisibility() == View.VISIBLE)) {
            this.imgUpdownline.setVisibility(View.GONE);
        }
        this.mDetail.setText(this.orderDetail.balanceStatusDesc);
        // The status text colour depends on balanceStatus: 16 and 12 are red, 7 blue, 9 C3, and 14
        // yellow. Any other value leaves the colour from the layout or from an earlier call.
        if (this.orderDetail.balanceStatus == 16) {
            this.mDetail.setTextColor(getResources().getColor(R.color.red_ppf));
        } else if (this.orderDetail.balanceStatus == 7) {
            this.mDetail.setTextColor(getResources().getColor(R.color.bg_main_color_blue));
        } else if (this.orderDetail.balanceStatus == 9) {
            this.mDetail.setTextColor(getResources().getColor(R.color.C3));
        } else if (this.orderDetail.balanceStatus == 12) {
            this.mDetail.setTextColor(getResources().getColor(R.color.red_ppf));
        } else if (this.orderDetail.balanceStatus == 14) {
            this.mDetail.setTextColor(getResources().getColor(R.color.bg_main_color_yellow_t1_ppf));
        }
        // A cancelled order with empty balance text hides that text and the arrow with INVISIBLE,
        // which keeps their space. The fare row also becomes unclickable so it cannot open
        // the cost page.
        if (TextUtils.isEmpty(this.orderDetail.balanceStatusDesc) && this.orderDetail.status == OrderStatus.CANCELED.getValue()) {
            this.mDetail.setVisibility(View.INVISIBLE);
            this.mOrderDetailRl.setClickable(false);
            this.mArrow.setVisibility(View.INVISIBLE);
        } else {
            this.mDetail.setVisibility(View.VISIBLE);
            this.mOrderDetailRl.setClickable(true);
            this.mArrow.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(this.orderDetail.usingCarTypeDesc)) {
            this.tvOrderCartype.setVisibility(View.VISIBLE);
            this.tvOrderCartype.setText("[" + this.orderDetail.usingCarTypeDesc + "]");
        } else {
            this.tvOrderCartype.setVisibility(View.GONE);
        }
        // With a null or empty recharge list the button is disabled and loses its arrow icon. A
        // non-empty list only re-enables it and leaves its icons as they were.
        if (this.orderDetail.rechargeList == null || this.orderDetail.rechargeList.size() == 0) {
            this.mRecharge.setCompoundDrawables(null, null, null, null);
            this.mRecharge.setEnabled(false);
        } else {
            this.mRecharge.setEnabled(true);
        }
        // The call button follows the same rule, using callList.
        if (this.orderDetail.callList == null || this.orderDetail.callList.size() == 0) {
            this.mCall.setEnabled(false);
            this.mCall.setCompoundDrawables(null, null, null, null);
        } else {
            this.mCall.setEnabled(true);
        }
        // Evaluation is enabled only when needShowMarks is exactly 1.
        if (this.orderDetail.needShowMarks != 1) {
            this.mEvaluate.setEnabled(false);
        } else {
            this.mEvaluate.setEnabled(true);
        }
        // Null lists become empty lists, so both popups always exist after this point. Earlier
        // popups from a previous call are simply replaced.
        this.rechargePopup = new RechargeOrCallPopup(this.orderDetail.rechargeList == null ? new ArrayList<OrderDetail.RechargeOrCallItem>() : this.orderDetail.rechargeList, true);
        this.callPopup = new RechargeOrCallPopup(this.orderDetail.callList == null ? new ArrayList<OrderDetail.RechargeOrCallItem>() : this.orderDetail.callList, false);
        // Puts back the down arrow whenever a popup closes, whether from a second button tap, a
        // row tap or an outside touch.
        this.rechargePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12845, new Class[0], Void.TYPE).isSupported) {
                    Drawable drawable = FinishedOrderDetailView.this.getResources().getDrawable(R.drawable.ic_arrow_down_black_right);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    FinishedOrderDetailView.this.mRecharge.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        this.callPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12834, new Class[0], Void.TYPE).isSupported) {
                    Drawable drawable = FinishedOrderDetailView.this.getResources().getDrawable(R.drawable.ic_arrow_down_black_right);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    FinishedOrderDetailView.this.mCall.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // Shown only when hasPassengerReward is 1, the same check the reward click handler makes.
        this.mIvReward.setVisibility(this.orderDetail.hasPassengerReward == 1 ? View.VISIBLE : View.GONE);
        // Runs last, after orderDetail is stored, because refreshWayPoints reads the stored
        // detail.
        refreshWayPoints();
    }

    /**
     * Rebuilds one row per waypoint inside llWayPointList, in list order, after removing the rows
     * that the previous call added.
     */
    private void refreshWayPoints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the tracked rows first keeps repeated showOrderDetail calls from stacking
        // duplicate waypoint rows.
        if (!this.wayPointViews.isEmpty()) {
            for (View wayPointView : this.wayPointViews) {
                this.llWayPointList.removeView(wayPointView);
            }
            this.wayPointViews.clear();
        }
        // wayPointList must be non-null here because size() is called on it directly. An empty
        // list leaves no rows.
        int waySize = this.orderDetail.wayPointList.size();
        if (waySize != 0) {
            for (int i = 0; i < waySize; i++) {
                OrderDetail.WayPointEntry wayPoint = this.orderDetail.wayPointList.get(i);
                View contentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_tavel_approach_item_detail_v473, (ViewGroup) null);
                TextView time_text = (TextView) contentView.findViewById(R.id.time_text);
                TextView way_point_text = (TextView) contentView.findViewById(R.id.way_point_text);
                LinearLayout stop_time_layout = (LinearLayout) contentView.findViewById(R.id.stop_time_layout);
                time_text.setText(wayPoint.approachArriveTime);
                way_point_text.setText(wayPoint.approachName);
                // A waypoint with an empty arrival time hides its stop-time layout. The time text
                // is still set, to that empty value.
                stop_time_layout.setVisibility(TextUtils.isEmpty(wayPoint.approachArriveTime) ? View.GONE : View.VISIBLE);
                // Each row is recorded before it is added, so the next refresh can remove it.
                this.wayPointViews.add(contentView);
                this.llWayPointList.addView(contentView);
            }
        }
    }
}

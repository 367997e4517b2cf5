/*
 * Loads and shows the details of one wallet transaction. A caller sets the record id and
 * transaction type through the setters before the view loads. onLoad then runs loadDetail, which
 * queries DealDetailOperater with that id and type. The reply leads to showDetail, showEmpty or
 * showError. showDetail formats the signed amount and colours the amount and status by the status
 * text. It then uses the transaction type to decide which optional rows appear and what they say.
 * Last, it chooses between a failure reason, a remark, or no remark row.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.DealDetailOperater;
import com.ixratia.ucar.models.entry.DealDetailEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.LinearLayout;

import java.text.DecimalFormat;

public class DealDetaiView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as a query parameter; it must be set through setmRecoldId before onLoad, or the query
     * goes out with whatever value is held then.
     */
    private Long recordId;

    /**
     * Transaction type; it is sent with the query and also selects the switch branch in
     * showDetail, so both use the same value.
     */
    private int mType;

    @ViewInject("con_dynamic2")
    private TextView conDynamic2;

    @ViewInject("con_type")
    private TextView conType;

    @ViewInject("v_line")
    private View line;

    @ViewInject("con_time")
    private TextView conTime;

    @ViewInject("con_remark")
    private TextView conRemark;

    @ViewInject("txt_type")
    private TextView txtType;

    @ViewInject("txt_time")
    private TextView txtTime;

    @ViewInject("txt_dynamic2")
    private TextView txtDynamic2;

    @ViewInject("con_operator")
    private TextView conOperator;

    @ViewInject("txt_remark")
    private TextView txtRemark;

    @ViewInject("ll_dynamic2")
    private View llDynamic2;

    @ViewInject("txt_operator")
    private TextView txtOperator;

    @ViewInject("ll_remark")
    private View llRemark;

    @ViewInject("deal_result")
    private TextView dealResult;

    @ViewInject("deal_money")
    private TextView dealMoney;

    @ViewInject("con_dynamic")
    private TextView conDynamic;

    @ViewInject("txt_dynamic")
    private TextView txtDynamic;

    @ViewInject("ll_dynamic")
    private View llDynamic;


    /**
     * Last result from DealDetailOperater; showDetail reads it only after the callback has checked
     * it is non-null.
     */
    private DealDetailEntry detail;

    public DealDetaiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public DealDetaiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DealDetaiView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return 2131493429;
    }

    @Override
    public View getErrorView() {
        // Every method here begins with this patch check: when the redirect reports the call as
        // handled, its result is used and the body is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13340, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return new ErrorView2(getContext());
    }

    @Override
    public void onLoad() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13341, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's load handling runs first, then the network query starts.
        super.onLoad();
        loadDetail();
    }

    public void loadDetail() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13342, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        final DealDetailOperater detailOperater = new DealDetailOperater(getContext());
        detailOperater.setQueryParams(recordId, mType);
        detailOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13344, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    // Three outcomes: success with data shows the details, success with a null
                    // entry shows the empty state, and a failed request shows the error view.
                    if (success) {
                        detail = detailOperater.getDealDetail();
                        if (detail != null) {
                            showDetail();
                        } else {
                            showEmpty();
                        }
                    } else {
                        showError();
                    }
                }
            }
        });
    }

    /**
     * txt_type 流水类型
     * //con_type 流水类型内容
     * //txt_time 交易时间
     * //con_time 交易时间内容
     * //txt_dynamic 变量
     * //con_dynamic 变量内容
     * //txt_dynamic2 变量2
     * //con_dynamic2 变量内容2
     * //txt_remark 备注
     * //con_remark 备注内容
     */
    private void showDetail() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13343, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        dealResult.setText(detail.transStatusName);
        // Deposits always get '+'. Other positive amounts get '-', so 30 becomes -30.00. Zero and
        // negative amounts are formatted as they are, so 0 shows 0.00 and -5 shows -5.00.
        if (detail.isDeposit) {
            dealMoney.setText("+" + decimalFormat.format(detail.transAmount));
        } else if (detail.transAmount > 0) {
            dealMoney.setText("-" + decimalFormat.format(detail.transAmount));
        } else {
            dealMoney.setText(decimalFormat.format(detail.transAmount));
        }
        dealResult.setText(detail.transStatusName);
        // Colours are chosen by substring match against two resource strings, checked in order. A
        // null or empty status leaves both texts with their layout colours.
        if (detail.transStatusName != null && !detail.transStatusName.equals("")) {
            if (detail.transStatusName.contains(getResources().getText(2131690200).toString())) {
                dealResult.setTextColor(getResources().getColor(2131099920));
                dealMoney.setTextColor(getResources().getColor(2131099920));
            } else if (detail.transStatusName.contains(getResources().getText(2131690567).toString())) {
                dealResult.setTextColor(getResources().getColor(2131099869));
                dealMoney.setTextColor(getResources().getColor(2131099679));
            } else {
                dealResult.setTextColor(getResources().getColor(2131100169));
                dealMoney.setTextColor(getResources().getColor(2131099679));
            }
        }
        conOperator.setText(detail.operatorName);
        conTime.setText(detail.transTime);
        // Each branch sets the type caption and decides which of the two optional rows are visible
        // and what they show. Unlisted types leave the rows as the layout defines them.
        switch (mType) {
            case 1:
                conType.setText(getResources().getText(2131690579).toString());
                llDynamic.setVisibility(VISIBLE);
                txtDynamic.setText(getResources().getText(2131690570).toString());
                // For a bank-card recharge with a number longer than four characters, only the
                // last four digits are shown after the bank name. For example, 6222001234 yields
                // 1234. Any other case shows the recharge type text as it is.
                if ("银行卡".equals(detail.rechargeType) && (detail.bankCardNumber != null && detail.bankCardNumber.length() > 4)) {
                    String carSub = detail.bankName + getResources().getText(2131689702).toString()+
                            detail.bankCardNumber.substring(detail.bankCardNumber.length() - 4);
                    conDynamic.setText(carSub);
                } else {
                    conDynamic.setText(detail.rechargeType);
                }
                llDynamic2.setVisibility(GONE);
                break;
            case 2:
                conType.setText(getResources().getText(2131690583).toString());
                llDynamic.setVisibility(VISIBLE);
                txtDynamic.setText(getResources().getText(2131690573).toString());
                // A card number of four characters or fewer leaves conDynamic with whatever text
                // it already had.
                if (detail.bankCardNumber != null && detail.bankCardNumber.length() > 4) {
                    String carSub = detail.bankName + getResources().getText(2131689702).toString()+
                            detail.bankCardNumber.substring(detail.bankCardNumber.length() - 4);
                    conDynamic.setText(carSub);
                }
                llDynamic2.setVisibility(VISIBLE);
                txtDynamic2.setText(getResources().getText(2131690566).toString());
                conDynamic2.setText(detail.accountPrompt);
                break;
            case 3:
                conType.setText(getResources().getText(2131690576).toString());
                llDynamic.setVisibility(GONE);
                llDynamic2.setVisibility(GONE);
                break;
            case 4:
                conType.setText(getResources().getText(2131690580).toString());
                // This branch re-labels the operator row to show the adjustment item and moves the
                // operator name into the dynamic row, replacing the value set just above.
                txtOperator.setText(getResources().getText(2131690565).toString());
                conOperator.setText(detail.adjustItemName);
                llDynamic.setVisibility(VISIBLE);
                txtDynamic.setText(getResources().getText(2131690569).toString());
                conDynamic.setText(detail.operatorName);
                llDynamic2.setVisibility(GONE);
                break;
            case 5:
                conType.setText(getResources().getText(2131690581).toString());
                llDynamic.setVisibility(VISIBLE);
                txtDynamic.setText(getResources().getText(2131690571).toString());
                conDynamic.setText(detail.reimburseNo);
                llDynamic2.setVisibility(GONE);
                break;
            default:
                break;
        }
        // A failure reason takes precedence only when the status contains the same resource string
        // that selects the first status colour and the reason is non-empty. Otherwise a non-empty
        // remark is shown.
        if (detail.transStatusName != null && detail.transStatusName.contains(getResources().getText(2131690200).toString()) &&
                (detail.failureReason != null && !detail.failureReason.equals(""))) {
            line.setVisibility(VISIBLE);
            llRemark.setVisibility(VISIBLE);
            txtRemark.setText(getResources().getText(2131690568).toString() );
            conRemark.setText(detail.failureReason);
        } else if ((detail.remark != null && !detail.remark.equals(""))) {
            line.setVisibility(VISIBLE);
            llRemark.setVisibility(VISIBLE);
            txtRemark.setText(getResources().getText(2131690572).toString());
            conRemark.setText(detail.remark);
        }else {
            // With nothing to show, the divider is hidden along with the remark row so no empty
            // separator remains.
            line.setVisibility(GONE);
            llRemark.setVisibility(GONE);
        }
    }


    public Long getmRecoldId() {
        return recordId;
    }

    /**
     * Must be called before the view loads, since loadDetail reads the field when the query is
     * built.
     */
    public void setmRecoldId(Long mRecoldId) {
        this.recordId = mRecoldId;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}

/*
 * Carries the outcome of a payment: method, description, operation status, another status code and
 * amount. gotoResultActivity opens the wallet result screen and hands it this object, unless the
 * patch hook handles the call.
 */
package com.ixratia.ucar.models.entry;

import android.content.Context;
import android.content.Intent;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.ucar.activity.wallet.WalletResultActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class CommonPayResult extends BaseEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8774790705496760826L;
    //支付宝 = 1，微信支付=2, 免密支付=3，钱包支付=4
    public int payType;
    public String desc;
    public int operationStatus;
    public int cartpStatus;
    public double payAmount;

    /**
     * Named values for success and failure; the constructor does not check operationStatus against
     * them.
     */
    public static final int SUCCESS = 1;
    public static final int ERROR = 0;

    /**
     * Fills every field from the arguments; no defaults are applied and nothing is validated.
     */
    public CommonPayResult(int payType, String desc, int operationStatus, int cartpStatus, double payAmount) {
        this.payType = payType;
        this.desc = desc;
        this.operationStatus = operationStatus;
        this.cartpStatus = cartpStatus;
        this.payAmount = payAmount;
    }

    public void gotoResultActivity(Context context) {
        // Patch id 8386; a supported result skips opening the screen entirely.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8386,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(context, WalletResultActivity.class);
        // The receiving screen reads this whole result under the key recharge_result.
        intent.putExtra("recharge_result", this);
        // Starts the screen from the given context; the intent adds no task flags.
        context.startActivity(intent);
    }
}

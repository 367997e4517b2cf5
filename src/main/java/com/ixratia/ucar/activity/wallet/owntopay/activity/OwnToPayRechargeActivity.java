/*
 * Runs a recharge screen for a given amount where the user picks one of three payment methods
 * (bank card, Alipay, WeChat) and starts the matching flow. parseIntent supplies the amount, a
 * category type and a list of catalogue items. initViews wires the radio buttons so only one stays
 * checked, and wires the commit button to dispatch on the chosen method. initListeners then
 * restores the last saved choice, stores the category type and payout id array in CacheManager,
 * and shows the amount on the button. onResume reads a flag from CacheManager to open a result
 * screen after a WeChat payment returns.
 */
package com.ixratia.ucar.activity.wallet.owntopay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.owntopay.entry.CataItem;
import com.ixratia.ucar.activity.wallet.parttime.WalletBankNumberValidatePtActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletRechargeBankPtActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletRechargeLastOperater;
import com.ixratia.ucar.models.entry.CommonPayResult;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.FastClickGuard;
import unnamed.PriceFormatter;
import unnamed.PrefsUtil;
import unnamed.CacheManager;
import unnamed.RechargePay;

/**
 * Each method first calls PatchProxy.proxy with its own argument array and types; when the result
 * reports isSupported, the body is skipped, and methods with a return value return the proxied
 * result instead.
 */
public class OwnToPayRechargeActivity extends BaseActivity {
    /**
     * Handed to PatchProxy.proxy by this class's own methods; each anonymous listener below
     * declares and passes its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "titlebar")
    private TitleBar mTitleBar;

    @ViewInject(value = "rb_alipay")
    private RadioButton mAlipay;

    @ViewInject(value = "rb_wx")
    private RadioButton mWeixin;

    @ViewInject(value = "rb_bank")
    private RadioButton mBank;

    @ViewInject(value = "alipayLayout")
    private RelativeLayout alipayLayout;

    @ViewInject(value = "wxLayout")
    private RelativeLayout wxLayout;

    @ViewInject(value = "bankLayout")
    private RelativeLayout bankLayout;

    @ViewInject(value = "commit")
    private Button mCommit;

    /**
     * Amount to recharge, parsed from the intent; it is used for the button label, the pay request
     * and the result screens.
     */
    private double payMoney;

    /**
     * Category type from the intent, distinct from the 1/2/3 pay method code. The commit handler's
     * local payType shadows it, so it is reached there as OwnToPayRechargeActivity.this.payType.
     */
    private long payType;

    /**
     * Created lazily on the first startPay call and reused after that.
     */
    private RechargePay payOperator;

    /**
     * May be null when the intent carries no list; buildPayoutIdArray then returns null.
     */
    private ArrayList<CataItem> cataItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5381, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_to_pay_recharge_layout);

    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A value under "rechargewxflag" is consumed once: 1 and 2 each open the result screen
        // with different status arguments. Any other value is removed without navigating, so a
        // later resume never acts on the same flag twice.
        Object result = CacheManager.getInstance().get("rechargewxflag");
        if (result != null) {
            // Concatenating with "" turns any stored object into a String before parsing; a
            // non-numeric value throws NumberFormatException.
            int flag = Integer.parseInt("" + result);
            if (flag == 1) {
                (new CommonPayResult(3, null, 1, 1, payMoney)).gotoResultActivity(this);
            } else if (flag == 2) {
                (new CommonPayResult(3, null, 0, 0, payMoney)).gotoResultActivity(this);
            }
            CacheManager.getInstance().remove("rechargewxflag");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5383, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);

        // Double.valueOf throws if the extra is missing (NullPointerException) or not numeric
        // (NumberFormatException), so callers must pass the amount as a numeric string.
        payMoney = Double.valueOf(intent.getStringExtra("own_to_pay_paymoney"));
        // Read as int with default 0, then widened into the long field.
        payType = intent.getIntExtra("own_to_pay_type", 0);
        cataItems = (ArrayList<CataItem>) intent.getSerializableExtra("own_to_pay_catalist");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // Back button in the title bar just finishes this screen.
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5394, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OwnToPayRechargeActivity.this.finish();
            }
        });

        // The three radio buttons are kept mutually exclusive by hand: checking one unchecks the
        // other two. The resulting setChecked(false) calls re-enter these listeners with isChecked
        // false, which does nothing, so there is no recursion.
        mAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5396, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChecked) {
                    mWeixin.setChecked(false);
                    mBank.setChecked(false);
                }
            }

        });

        mWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5397, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChecked) {
                    mAlipay.setChecked(false);
                    mBank.setChecked(false);
                }
            }

        });

        mBank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5398, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isChecked) {
                    mAlipay.setChecked(false);
                    mWeixin.setChecked(false);

                }
            }

        });

        // Tapping a whole row checks its radio button, which in turn unchecks the others through
        // the listeners above.
        wxLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5399, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mWeixin.setChecked(true);
            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5400, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mAlipay.setChecked(true);
            }
        });
        bankLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5401, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mBank.setChecked(true);
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5402, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Repeated taps that FastClickGuard flags are ignored, so a double tap does not
                // start two payments.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // 0 means nothing is checked, and the click is dropped without saving anything.
                int payType = getSelectedPayType();
                if (payType == 0)
                    return;
                // Saved before dispatching so restoreCheckedType preselects the same method on the
                // next visit, even if the payment later fails.
                saveRechargeType(payType);
                // 1 goes to the bank card flow; 2 (Alipay) and 3 (WeChat) go through startPay with
                // that code, the category type and the payout ids.
                switch (payType) {
                    case 1:
                        navigateToBankRecharge();
                        break;
                    case 2:
                        startPay(2, payMoney, Long.valueOf(OwnToPayRechargeActivity.this.payType), buildPayoutIdArray());
                        break;
                    case 3:
                        startPay(3, payMoney, Long.valueOf(OwnToPayRechargeActivity.this.payType), buildPayoutIdArray());
                        break;
                }
            }
        });

    }

    private void navigateToBankRecharge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks the server for the last recharge info before choosing a bank screen; if the request
        // fails, nothing happens and the user stays here.
        final WalletRechargeLastOperater lastOperater = new WalletRechargeLastOperater(this);
        lastOperater.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object tag) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), tag}, this, changeQuickRedirect, false, 5403, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    // With a bound card, the bank recharge screen gets the amount plus the last
                    // recharge info. Otherwise the card number validation screen gets only the
                    // amount.
                    if (lastOperater.lastRechargeInfo.isBind) {
                        Intent intent = new Intent(OwnToPayRechargeActivity.this, WalletRechargeBankPtActivity.class);
                        intent.putExtra("recharge_money_parttime", payMoney);
                        intent.putExtra("wallet_recharge_last_info", lastOperater.lastRechargeInfo);
                        OwnToPayRechargeActivity.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(OwnToPayRechargeActivity.this, WalletBankNumberValidatePtActivity.class);
                        intent.putExtra("recharge_money_parttime", payMoney);
                        OwnToPayRechargeActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Collects each catalogue item's payoutId in list order, e.g. items with payoutId 7 and 9 give
     * [7,9]. A null or empty list returns null rather than an empty array.
     */
    private JSONArray buildPayoutIdArray() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5386, new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        try {
            JSONArray payoutIdArray = new JSONArray();
            if (cataItems == null || cataItems.size() <= 0)
                return null;
            for (int i = 0; i < cataItems.size(); i++) {
                payoutIdArray.put(cataItems.get(i).payoutId);
            }
            return payoutIdArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Order matters: options are hidden first, then the saved method is rechecked, and both
        // cache entries are written before any payment starts.
        hideUnsupportedPayTypes();
        restoreCheckedType();
        // Stores the category type and payout id array in CacheManager under fixed keys for use
        // outside this class. The array may be null when there are no items.
        CacheManager.getInstance().put("owntopaytype", payType);
        CacheManager.getInstance().put("owntopaylistjson", buildPayoutIdArray());
        // Fills the to_pay_money_text format with the amount from
        // PriceFormatter.formatTwoDecimals.
        mCommit.setText(String.format(getString(R.string.to_pay_money_text), PriceFormatter.formatTwoDecimals(payMoney)));

    }

    private void hideUnsupportedPayTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expects a three-character flag string ordered WeChat, Alipay, bank, where '0' marks an
        // option to hide. Any other length leaves all three visible.
        String visibleType = SettingEntry.getRechargeVisiableType();
        if (visibleType.length() == 3) {
            char weixin = visibleType.charAt(0);
            char alipay = visibleType.charAt(1);
            char bank = visibleType.charAt(2);

            if (weixin == '0') {
                mWeixin.setVisibility(View.GONE);
            } else if (alipay == '0') {
                mAlipay.setVisibility(View.GONE);
            } else if (bank == '0') {
                mBank.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends a recharge request and, on success, hands the amount to the returned pay entry; a
     * failed request does nothing here.
     */
    private void startPay(int payMethod, double amount, Long categoryType, JSONArray payouArray) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(payMethod), Double.valueOf(amount), categoryType, payouArray}, this, changeQuickRedirect, false, 5389, new Class[]{int.class, double.class, Long.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        // The operator keeps the category type and payout array from its first construction. Later
        // calls only update method and amount through putPayType, e.g. switching from Alipay to
        // WeChat reuses the same category and ids.
        if (payOperator == null) {
            payOperator = new RechargePay(this, payMethod, amount, 0L, null, null, null,
                    categoryType, payouArray);
        }
        payOperator.putPayType(payMethod, amount);
        payOperator.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean isSuccess, Object tag) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), tag}, this, changeQuickRedirect, false, 5395, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (isSuccess) {
                    payOperator.getPayEntry().pay(amount);
                }
            }
        });
    }

    /**
     * Maps the checked button to a method code: Alipay 2, WeChat 3, bank 1, none 0. When several
     * are checked, Alipay wins, then WeChat.
     */
    private int getSelectedPayType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5390, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int payType = 0;
        if (mAlipay.isChecked()) {
            payType = 2;
        } else if (mWeixin.isChecked()) {
            payType = 3;
        } else if (mBank.isChecked()) {
            payType = 1;
        }

        return payType;
    }

    private void restoreCheckedType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Codes outside 1 to 3 leave every button unchecked.
        int type = getSavedRechargeType();
        switch (type) {
            case 1:
                mBank.setChecked(true);
                break;
            case 2:
                mAlipay.setChecked(true);
                break;
            case 3:
                mWeixin.setChecked(true);
                break;
        }
    }

    private void saveRechargeType(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 5392, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Persists the code under "recharge_type", the key getSavedRechargeType reads back.
        PrefsUtil.putInt("recharge_type", type);
    }

    private int getSavedRechargeType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5393, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // With no saved value the default is 2, so Alipay is preselected on first use.
        return PrefsUtil.getInt("recharge_type", 2);
    }
}

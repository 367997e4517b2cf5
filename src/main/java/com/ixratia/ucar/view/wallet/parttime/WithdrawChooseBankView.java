/*
 * Lists the banks supported for part-time withdrawal and returns the tapped one to the calling
 * screen. loadData calls getSupportBank, which runs a BankCardsOperator. On success the content
 * view is shown and showBanks puts the operator's bankList into a BankAdapter on the ListView
 * found in initViews. On failure the ErrorView2 from getErrorView is shown instead. Tapping a row
 * puts that row's SupportBankInfo into a result Intent under "wallet_support_bank_result", sets
 * RESULT_OK and finishes the host, so this view's context must be a BaseActivity.
 */
package com.ixratia.ucar.view.wallet.parttime;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.bank.SupportBankInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BankCardsOperator;
import unnamed.BankIconHelper;

/**
 * Description：选择银行界面（兼职提现）
 */
public class WithdrawChooseBankView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView bankListView;

    public WithdrawChooseBankView(Context context) {
        super(context);
    }

    public WithdrawChooseBankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithdrawChooseBankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; the same guard opens the other methods of this file.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        // showBanks uses this field, so initViews must have run before the bank request completes,
        // or setAdapter would be called on null.
        bankListView = (ListView) findViewById(R.id.bank_list);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_withdraw_choose_bank;
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getSupportBank();
    }

    public void getSupportBank() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Declared final so the callback can read bankList from this same operator once the
        // request has finished.
        final BankCardsOperator operator = new BankCardsOperator(getContext());
        operator.setParams(2);
        operator.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13440, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    WithdrawChooseBankView.this.showContentView();

                    // The operator's list reference is handed on as is; BankAdapter keeps the same
                    // list rather than a copy.
                    showBanks(operator.bankList);
                } else {
                    WithdrawChooseBankView.this.showErrorView();
                }
            }
        });
    }

    @Override
    public View getErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13438, new Class[0], View.class);
        // Unless the proxy supplies a view, a new ErrorView2 is built on each call.
        return result.isSupported ? (View) result.result : new ErrorView2(getContext());
    }

    private void showBanks(ArrayList<SupportBankInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 13439, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new adapter replaces any earlier one, so a repeated load rebuilds the rows from the
        // new list.
        BankAdapter adapter = new BankAdapter(list);
        bankListView.setAdapter(adapter);
    }

    /**
     * Reads rows directly from the list it was given, and uses each row's position as its item id.
     */
    public class BankAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LayoutInflater inflater;
        private ArrayList<SupportBankInfo> list;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13441, new Class[0], Integer.TYPE);
            return result.isSupported ? ((Integer) result.result).intValue() : this.list.size();
        }

        public BankAdapter(ArrayList<SupportBankInfo> list) {
            this.list = list;

            // The inflater comes from the outer view's context and is created once, at
            // construction.
            inflater = LayoutInflater.from(getContext());
        }

        public SupportBankInfo getBank(int pos) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 13442, new Class[]{Integer.TYPE}, SupportBankInfo.class);
            return result.isSupported ? (SupportBankInfo) result.result : list.get(pos);
        }

        @Override
        public Object getItem(int pos) {
            return getBank(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 13443, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            BankViewHolder holder = null;
            // With no view to recycle, a row is inflated and its icon and name views are cached in
            // a holder tag; a recycled row reuses the holder from its tag.
            if (convertView == null) {
                holder = new BankViewHolder();
                convertView = inflater.inflate(R.layout.view_support_bank_item, null);
                holder.iconView = (ImageView) convertView.findViewById(R.id.bank_icon);
                holder.tvName = (TextView) convertView.findViewById(R.id.bank_name);
                convertView.setTag(holder);
            } else {
                holder = (BankViewHolder) convertView.getTag();
            }
            // Set on every bind so that a recycled row returns its current bank
            convertView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13444, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The click reads the bank at the captured position when the tap happens, and
                    // the cast requires SupportBankInfo to be Serializable.
                    intent.putExtra("wallet_support_bank_result", (Serializable) list.get(position));
                    ((BaseActivity) getContext()).setResult(BaseActivity.RESULT_OK, intent);
                    ((BaseActivity) getContext()).finish();
                }
            });
            // The icon is resolved from both the bank's name and its abbreviation.
            holder.iconView.setImageResource(BankIconHelper.getBankIconRes(getContext(), list.get(position).bankName,
                    list.get(position).bankAbbr));
            holder.tvName.setText(list.get(position).bankName);
            return convertView;
        }

        public class BankViewHolder {
            TextView tvName;
            ImageView iconView;

            private BankViewHolder() {
            }
        }
    }
}

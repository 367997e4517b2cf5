/*
 * Shows the supported bank list through WithdrawChooseBankView, which is asked to fetch it when
 * initData runs. WalletWithdrawFirstPtActivity opens this screen for result with request code 0
 * and reads the pick from the wallet_support_bank_result extra.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.parttime.WithdrawChooseBankView;

/**
 * 支持银行列表
 */
public class WalletWithdrawSupportBankActivity extends BaseActivity {

	@ViewInject("titlebar")
	private TitleBar mTitleBar;

	@ViewInject("bankView")
	private WithdrawChooseBankView mBankView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw_support_bank);
	}

	@Override
	public void initViews() {
		super.initViews();
		// 标题栏，点击返回
		mTitleBar.setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// The view performs the fetch itself; this activity only triggers it once data setup
		// begins.
		mBankView.getSupportBank();
	}

}

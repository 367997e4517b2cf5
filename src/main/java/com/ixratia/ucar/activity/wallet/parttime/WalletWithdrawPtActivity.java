/*
 * Hosts the part-time withdrawal amount view and manages its custom keyboard: the keyboard is set
 * to point mode on each resume, account data loads when listeners are set up, and back first
 * closes an open keyboard before leaving.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.parttime.WithdrawPtView;

/**
 * 提现
 */
public class WalletWithdrawPtActivity extends BaseActivity {

	@ViewInject("titlebar")
	private TitleBar mTitleBar;

	@ViewInject("withdraw")
	private WithdrawPtView mWithdrawView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw_pt);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on every resume, not only at creation, so the mode holds after returning from
		// another screen.
		mWithdrawView.getKeyboardEt().setKeyboardViewMode(KeyboardUtil.keyboard_mode.MODE_POINT);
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
	public void initListeners() {
		super.initListeners();
		mWithdrawView.loadAccountInfo();
	}

	@Override
	public void onBackPressed() {
		// A back press while the keyboard is showing only hides it; the next press leaves the
		// screen.
		if (null != mWithdrawView.getKeyboardEt() && mWithdrawView.getKeyboardEt().isKeyboardShowing()) {
			mWithdrawView.getKeyboardEt().hideKeyboard();
			return;
		}
		super.onBackPressed();
	}

}

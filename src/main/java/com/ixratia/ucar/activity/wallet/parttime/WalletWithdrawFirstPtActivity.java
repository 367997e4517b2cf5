/*
 * Collects the bank card details for a first part-time withdrawal and hands them to the validation
 * screen. The bank and the city are picked on separate screens started for result (request code 0
 * for bank, 1 for city), and onActivityResult stores each pick and sets bankChosen or cityChosen.
 * Each edit of the name or branch fields, each card number callback and each returned pick calls
 * refreshCommitButton, so commit stays enabled only while all fields are filled and both picks are
 * made. On commit the field texts, the chosen bank's abbreviation and the amount passed in by
 * intent are packed into a WithdrawValideInfo.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixratia.core.base.BaseEntry;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.addr.SelectCityActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.BaseCityInfo;
import com.ixratia.ucar.models.entry.bank.SupportBankInfo;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.AddSpaceTextWatcher;
import com.ixratia.ucar.widget.AddSpaceTextWatcher.OnLengthListener;
import com.ixratia.ucar.widget.AddSpaceTextWatcher.SpaceType;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * 兼职钱包 第一次填写提现公共信息
 */
public class WalletWithdrawFirstPtActivity extends BaseActivity {

	/**
	 * Carries the withdrawal details to WalletWithdrawValidateActivity as one intent extra under
	 * wallet_withdraw_parttime; this screen and WalletWithdrawLastPtActivity fill every field
	 * except mobile and verifyCode, which are left null here.
	 */
	public static class WithdrawValideInfo extends BaseEntry {

		private static final long serialVersionUID = -6355809131558519477L;

		/** 提现金额 */
		public String money;

		/** 银行名称 */
		public String bankName;

		/** 银行编码 */
		public String bankCode;

		/** 支行名称 */
		public String bankPartName;

		/** 城市名称 */
		public String cityName;

		/** 持卡人 */
		public String cardName;

		/** 卡号 */
		public String cardNo;
		
		/** 手机号码 */
		public String mobile;

		/** 验证码 */
		public String verifyCode;
	}

	@ViewInject("titlebar")
	private TitleBar mTitleBar;

	@ViewInject("username")
	private EditText mUsername;

	@ViewInject("bankLayout")
	private FrameLayout mBankLayout;

	@ViewInject("bank_txt")
	private TextView mBankTxt;

	@ViewInject("cityLayout")
	private FrameLayout mCityLayout;

	@ViewInject("city_txt")
	private TextView mCityTxt;

	@ViewInject("branchBank")
	private EditText mBranchBank;

	@ViewInject("cardNo")
	private EditText mCardNo;

	@ViewInject("commit")
	private Button mCommit;

	/** 用于回调，选择的银行信息 */
	private SupportBankInfo bankInfo;

	/** 是否已选择城市、银行 */
	private boolean cityChosen, bankChosen;

	/**
	 * Withdrawal amount read from the recharge_money_parttime extra and copied unchanged into
	 * WithdrawValideInfo.money on commit.
	 */
	private String money;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw_first_pt);
	}

	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		money = intent.getStringExtra("recharge_money_parttime");
	}

	@Override
	public void initViews() {
		super.initViews();
		// 银行卡号显示4位空格
		new AddSpaceTextWatcher(mCardNo, 24, new OnLengthListener() {

			@Override
			public void onLengthChanged() {
				// 卡号改变后，刷新提交按钮
				refreshCommitButton();
			}
		}).setSpaceType(SpaceType.BANKCARDNUMBERTYPE);
		// 监听 长度 改变
		mUsername.addTextChangedListener(commitStateWatcher);
		// The card number field is not registered with this watcher; its refresh comes through the
		// AddSpaceTextWatcher length callback above.
		mBranchBank.addTextChangedListener(commitStateWatcher);
		// 标题栏，点击返回
		mTitleBar.setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 选择城市
		mCityLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FastClickGuard.isFastClick()) {
					return;
				}
				Intent intent = new Intent(WalletWithdrawFirstPtActivity.this, SelectCityActivity.class);
				intent.putExtra("wallet_withdraw_selectcity", 1);
				// Request code 1 routes the returned city to the city branch of onActivityResult.
				startActivityForResult(intent, 1);
			}
		});
		// 选择银行
		mBankLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FastClickGuard.isFastClick()) {
					return;
				}
				Intent intent = new Intent(WalletWithdrawFirstPtActivity.this, WalletWithdrawSupportBankActivity.class);
				// Request code 0 routes the returned SupportBankInfo to the bank branch of
				// onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		// 提交，进行下一步
		mCommit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LogHelper.logClick(WalletWithdrawFirstPtActivity.class, "HZSJTXSC_1");
				if (FastClickGuard.isFastClick()) {
					return;
				}
				// 组装下一步需要的参数
				WithdrawValideInfo info = new WithdrawValideInfo();
				// bankChosen, which refreshCommitButton requires before enabling commit, is set
				// only right after bankInfo is assigned in onActivityResult.
				info.bankCode = bankInfo.bankAbbr;
				info.bankName = mBankTxt.getText().toString();
				info.bankPartName = mBranchBank.getText().toString();
				info.cardName = mUsername.getText().toString();
				info.cardNo = getCardNumber();
				info.cityName = mCityTxt.getText().toString();
				info.money = money;

				Intent intent = new Intent(WalletWithdrawFirstPtActivity.this, WalletWithdrawValidateActivity.class);
				intent.putExtra("wallet_withdraw_parttime", info);
				startActivity(intent);
			}
		});
	}

	/**
	 * Undoes the display grouping added by AddSpaceTextWatcher by removing every space, so 6222
	 * 0212 3456 becomes 622202123456.
	 */
	private String getCardNumber() {
		// 去除所有空格
		String cardNo = mCardNo.getText().toString().replaceAll(" ", "");
		return cardNo;
	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Commit starts disabled; refreshCommitButton cannot enable it until both a bank and a
		// city have been picked, so prefilling the name below does not unlock it.
		mCommit.setEnabled(false);
		mUsername.setText(Account.get().name);
	}

	/**
	 * Shared by the name and branch fields; only afterTextChanged acts, re-evaluating the commit
	 * button after every edit.
	 */
	public class CommitStateWatcher implements TextWatcher {

		CommitStateWatcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// 刷新提交按钮
			refreshCommitButton();
		}
	}

	/**
	 * Created as a field initializer, so it already exists when initViews registers it on the two
	 * fields.
	 */
	private CommitStateWatcher commitStateWatcher = new CommitStateWatcher();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick keeps the previous selection and its flag unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 0) {
			bankInfo = (SupportBankInfo) data.getSerializableExtra("wallet_support_bank_result");
			mBankTxt.setText(bankInfo.bankName);
			bankChosen = true;
		} else if (requestCode == 1) {
			BaseCityInfo cityInfo = (BaseCityInfo) data.getSerializableExtra("city_info");
			// A city result without a city_info extra is ignored and skips the button refresh.
			if (cityInfo == null) {
				return;
			}
			mCityTxt.setText(cityInfo.showCityName);
			cityChosen = true;
		}
		// 刷新提交按钮
		refreshCommitButton();
	}

	/**
	 * Enables commit only when branch, card number and holder name are non-empty, both picks were
	 * made, and the card text is at least four characters; that length counts the display spaces,
	 * so 1234 passes while 123 does not.
	 */
	private void refreshCommitButton() {
		// 刷新提交按钮
		boolean bEnable = !TextUtils.isEmpty(mBranchBank.getText().toString())
						&& !TextUtils.isEmpty(mCardNo.getText().toString())
						&& !TextUtils.isEmpty(mUsername.getText().toString()) && cityChosen && bankChosen
						&& mCardNo.getText().toString().length() >= 4;
		mCommit.setEnabled(bEnable);
	}
}

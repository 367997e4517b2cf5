/*
 * Offers the card used for the previous part-time withdrawal so the user can reuse it without
 * retyping. The card record arrives as a WithdrawCardInfo extra and is shown with its bank icon,
 * bank name, holder name and last four digits. Commit sends the stored card details and the
 * passed-in amount to the validation screen as a WithdrawValideInfo, unless the card holder's name
 * differs from the account name. Choosing another card switches to the first-time form with the
 * same amount.
 */
package com.ixratia.ucar.activity.wallet.parttime;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletWithdrawFirstPtActivity.WithdrawValideInfo;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.wallet.parttime.WalletWithdrawLastOperater.WithdrawCardInfo;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import unnamed.BankIconHelper;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class WalletWithdrawLastPtActivity extends BaseActivity {

	@ViewInject("titlebar")
	private TitleBar mTitleBar;
	
	@ViewInject("otherCard")
	private TextView mOtherCard;
	
	@ViewInject("bank_icon")
	private ImageView mBankIcon;

	@ViewInject("bank_name")
	private TextView mBankName;
	
	@ViewInject("holderName")
	private TextView mHolderName;
	
	@ViewInject("card_no")
	private TextView mCardNo;
	
	@ViewInject("commit")
	private Button mCommit;

	private String money;
	private WithdrawCardInfo withdrawCardInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_withdraw_last_pt);
	}
	
	@Override
	public void parseIntent(Intent intent) {
		super.parseIntent(intent);
		money = intent.getStringExtra("recharge_money_parttime");
		// The stored card drives both the display set up in initListeners and the fields sent on
		// commit.
		withdrawCardInfo = (WithdrawCardInfo) intent.getSerializableExtra("wallet_recharge_last_info");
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
		// 使用其他银行卡
		mOtherCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FastClickGuard.isFastClick()) {
					return;
				}
				Intent intent = new Intent(WalletWithdrawLastPtActivity.this, WalletWithdrawFirstPtActivity.class);
				intent.putExtra("recharge_money_parttime", money);
				startActivity(intent);
				// Finishing here means going back from the first-time form does not return to this
				// screen; the amount is forwarded so the new form submits the same sum.
				finish();
			}
		});
		// 提交
		mCommit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogHelper.logClick(WalletWithdrawFirstPtActivity.class, "HZSJTXFSC_1");
				if (FastClickGuard.isFastClick()) {
					return;
				}
				try {
					// TextUtils.equals compares by content and treats two nulls as equal, so a
					// card name A against an account name B shows the name error dialog instead of
					// continuing.
					if (null != withdrawCardInfo && !TextUtils.equals(withdrawCardInfo.name, Account.get().name)) {
						DialogUtils.showMessageDialog(getString(R.string.parttime_withdraw_name_error));
					} else {
						// 组装下一步需要的参数
						WithdrawValideInfo info = new WithdrawValideInfo();
						info.bankCode = withdrawCardInfo.bankCode;
						info.bankName = withdrawCardInfo.bankName;
						info.bankPartName = withdrawCardInfo.bankPartName;
						info.cardName = withdrawCardInfo.name;
						info.cardNo = withdrawCardInfo.bankNo;
						info.cityName = withdrawCardInfo.cityName;
						info.money = money;
						
						Intent intent = new Intent(WalletWithdrawLastPtActivity.this, WalletWithdrawValidateActivity.class);
						intent.putExtra("wallet_withdraw_parttime", info);
						startActivity(intent);
					}
				} catch (Exception e) {
					// Any exception while building or starting the next step is printed, and the
					// click then has no further effect.
					e.printStackTrace();
				}
			}
		});
		
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		// Wraps the current label in u tags so Html.fromHtml renders it underlined.
		mOtherCard.setText(Html.fromHtml("<u>" + mOtherCard.getText() + "</u>"));
		// The icon is looked up from both the bank name and the bank code of the stored card.
		mBankIcon.setImageResource(BankIconHelper.getBankIconRes(WalletWithdrawLastPtActivity.this, withdrawCardInfo.bankName, withdrawCardInfo.bankCode));
		mBankName.setText(withdrawCardInfo.bankName);
		mHolderName.setText(withdrawCardInfo.name);
		int size = withdrawCardInfo.bankNo.length();
		// Masks all but the last four digits: a bankNo of 6222021234567890 has length 16,
		// substring(12, 16) gives 7890, shown as **** 7890.
		mCardNo.setText("**** " + withdrawCardInfo.bankNo.substring(size - 4, size));
	}
}

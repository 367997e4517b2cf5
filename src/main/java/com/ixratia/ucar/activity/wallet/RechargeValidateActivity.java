/*
 * Drives the SMS verification step of a recharge. parseIntent takes the text to mask, the bank
 * binding id, the amount and the recordId/token of an already issued code. initListeners shows the
 * masked text and starts a 60-second resend countdown on countdownHandler. Typing exactly six
 * characters enables commit, which stops the countdown, re-enables resending and sends the code
 * through RechargePay, calling its pay entry on success. Tapping resend runs RechargeCreate, which
 * on success replaces recordId and token and restarts the countdown, so the next submit carries
 * the new pair.
 */
package com.ixratia.ucar.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

import unnamed.FastClickGuard;
import unnamed.RechargeCreate;
import unnamed.RechargeDialogHelper;
import unnamed.RechargePay;

/**
 * 类   名：充值短信验证
 */
public class RechargeValidateActivity extends BaseActivity {
	
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject("titlebar")
	private TitleBar mTitleBar;

	@ViewInject("reservedphone")
	private TextView mReservedPhone;

	@ViewInject("not_sms")
	private TextView mNotSms;

	@ViewInject("commit")
	private Button mCommit;

	@ViewInject("sms")
	private EditText mSms;

	@ViewInject("del")
	private ImageView mDel;
	
	@ViewInject("getsms")
	private Button mGetSms;


	/**
	 * recordId and token start from the intent and are overwritten by each successful resend.
	 * submitRecharge always sends whichever pair is current.
	 */
	public String recordId;
	public String token;
	private String smsValidate;
	private long bankBindId;
	private double payAmount;
	
	
	/**
	 * Created on the first submit and reused afterwards. Later submits refresh only the code,
	 * recordId and token through putVerifyCode, so type, amount and bank id stay as first given.
	 */
	private RechargePay rechargeOperater;
	
	/**
	 * Seconds left on the resend button. The handler shows it and then decrements it, and
	 * requestSmsCode resets it to 60.
	 */
	private int count = 60;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5339, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(2131493038);

	}

	@Override
	public void onDestroy() {
		// Dropping the queued countdown ticks stops the handler from updating mGetSms every second
		// after the screen is gone.
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void parseIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5340, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.parseIntent(intent);
		smsValidate = intent.getStringExtra("sms_validate");
		// Missing extras give 0 for the bank id, 0.0 for the amount and null for the strings.
		bankBindId = intent.getLongExtra("bank_bindid", 0);
		payAmount = intent.getDoubleExtra("recharge_money", 0d);
		recordId = intent.getStringExtra("sms_recordId");
		token = intent.getStringExtra("sms_token");
	}

	@Override
	public void initListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5341, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Keeps characters 0 to 2 and everything from index 7 on, and replaces indices 3 to 6 with
		// a fixed masked run. For an 11-character value, the first three and the last four
		// characters show.
		if (!TextUtils.isEmpty(smsValidate)) {
			String temp = smsValidate.substring(0, 3) + " * * * * "
					+ smsValidate.substring(7, smsValidate.length());
			mReservedPhone.setText(temp);
		}
		
		// The first tick is only queued here, so the button shows "60s" after this method returns.
		// The two setEnabled calls below disable both buttons in the meantime.
		countdownHandler.sendEmptyMessage(0);
		
		mGetSms.setEnabled(false);//获取短信验证码，重置短信验证码状态
		mCommit.setEnabled(false);//校验短信验证码，重置按钮状态
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5342, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.initViews();
		mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 5346, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				finish();

			}
		});
		
		
		
		mDel.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 5347, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				mSms.setText("");
			}
		});
		
		
		mGetSms.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 5348, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				requestSmsCode(bankBindId);

			}
		});


		
		
		mNotSms.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5349, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				RechargeDialogHelper.showFormattedConfirmDialog(RechargeValidateActivity.this, getResources().getString(2131690960), getResources().getString(2131690630), getResources().getString(2131689523), null, "");
			}
		});

		mSms.addTextChangedListener(new TextWatcher() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 5350, new Class[] { CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
					return;
				}
				if (!TextUtils.isEmpty(s)){
					mDel.setVisibility(View.VISIBLE);
					// Commit is enabled only at exactly six characters; five or seven characters
					// leave it disabled.
					mCommit.setEnabled(s.length() == 6);
				}else{
					mDel.setVisibility(View.INVISIBLE);
					mCommit.setEnabled(false);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(final Editable arg0) {

			}
		});

		
		mCommit.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 5351, new Class[]{ View.class }, Void.TYPE).isSupported) {
					return;
				}
				if(!FastClickGuard.isFastClick()){
					// Stops the countdown and puts the resend button back into the same idle state
					// as the handler's count-0 branch, so a new code can be requested while this
					// one is submitted.
					countdownHandler.removeCallbacksAndMessages(null);
					mGetSms.setText("重新获取");
					mGetSms.setEnabled(true);//获取短信验证码，重置短信验证码状态
					mGetSms.setBackgroundResource(2131231883);
					mGetSms.setTextColor(Color.BLACK);
					String smsCode = mSms.getText().toString();
					// Type 1, the amount and the bank id come from the intent, and smsCode is the
					// raw text of the field.
					submitRecharge(1 ,payAmount, bankBindId, smsCode);
				}
			}
		});


	}
	
	/**
	 * 
	 * 说   明：倒计时
	 */
	private Handler countdownHandler = new Handler(){
		public static ChangeQuickRedirect changeQuickRedirect;
		
		public void handleMessage(android.os.Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5345, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
			case 0:
				// Each tick shows count and then decrements it. Starting at 60, the button reads
				// 60s, 59s … 1s, and the 61st tick finds count at 0 and takes the else branch.
				if(count > 0){
					mGetSms.setEnabled(false);//获取短信验证码，重置短信验证码状态
					mGetSms.setText((count--) +"s");
					mGetSms.setTextColor(Color.parseColor("#dcdcdc"));
					mGetSms.setBackgroundResource(2131231736);
					// Re-posting itself every 1000 ms keeps the countdown going until the else
					// branch or removeCallbacksAndMessages stops it.
					countdownHandler.sendEmptyMessageDelayed(0, 1000);
				}else{
					countdownHandler.removeCallbacksAndMessages(null);
					mGetSms.setText("重新获取");
					mGetSms.setEnabled(true);//获取短信验证码，重置短信验证码状态
					mGetSms.setBackgroundResource(2131231883);
					mGetSms.setTextColor(Color.BLACK);
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * 
	 * 	   充值申请接口
	 */
	private void submitRecharge(int type,final double payAmount,long bankBindId,String smsCode) {
		if (PatchProxy.proxy(new Object[]{new Integer(type), new Double(payAmount), new Long(bankBindId), smsCode}, this, changeQuickRedirect, false, 5343, new Class[]{Integer.TYPE, Double.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (rechargeOperater == null) {
			rechargeOperater = new RechargePay(this, type, payAmount, bankBindId, smsCode,recordId,token);
		}
        rechargeOperater.putVerifyCode(smsCode,recordId, token);
        rechargeOperater.execute(new BaseOperater.DataCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
            public void onDataResult(boolean isSuccess, Object data) {
				if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 5352, new Class[] { Boolean.TYPE, Object.class }, Void.TYPE).isSupported) {
					return;
				}
                if (isSuccess) {

					// payAmount here is the final parameter captured by the callback, not the
					// field. On failure this method does nothing further.
					rechargeOperater.getPayEntry().pay(payAmount);
                }
            }
		});
	}
	
	/**
	 * 
	 * 说   明：获取验证码接口
	 */
	private void requestSmsCode(long bankBindId) {
		if (PatchProxy.proxy(new Object[]{new Long(bankBindId)}, this, changeQuickRedirect, false, 5344, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A new RechargeCreate is built on each tap, and the success callback reads recordId and
		// token from this instance.
		final RechargeCreate rechargeCreate = new RechargeCreate(this, bankBindId, payAmount);
		rechargeCreate.execute(new BaseOperater.DataCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDataResult(boolean isSuccess, Object data) {
				if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 5353, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isSuccess) {
					recordId = rechargeCreate.recordId;
					token = rechargeCreate.token;
					// Resets count to 60 before queuing the first tick, so the countdown restarts
					// from full after an earlier one ended at 0. On failure the countdown is not
					// restarted and the resend button keeps its state.
					count = 60;
					countdownHandler.sendEmptyMessage(0);
				}
			}
		});
	}
}

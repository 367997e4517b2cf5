/*
 * Shows the outcome of a recharge from the CommonPayResult passed in the intent and routes the
 * user onward. parseIntent stores the result. initListeners fills the image, texts and amount for
 * success (operationStatus 1) or failure (0), and the commit handler picks the next screen from
 * the same status. The back key is swallowed, so leaving goes through commit, which finishes this
 * activity after starting the next one.
 */
package com.ixratia.ucar.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.ActivityWalletParttime;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.parttime.WalletRechargePtActivity;
import com.ixratia.ucar.models.entry.CommonPayResult;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;

import java.text.DecimalFormat;

import unnamed.CacheManager;

/**
 * 类   名：充值结果页面
 */
public class WalletResultActivity extends BaseActivity{
	
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject("titlebar")
    private TitleBar mTitleBar;
	
	@ViewInject("result")
    private TextView mResult;
	
	@ViewInject("money")
    private TextView mMoney;
	
	@ViewInject("error_msg")
    private TextView mErrorMsg;
    
	@ViewInject("result_image")
    private ImageView mResultImage;
	
	@ViewInject("commit")
    private TextView mCommit;
	
	@ViewInject("money_title")
    private TextView mMoneyTitle;
	
	@ViewInject("status")
    private TextView mStatus;
	
	@ViewInject("status_title")
    private TextView mStatusTitle;
	
	//支付结果
	private CommonPayResult payResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5354, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(2131493095);
	}
	
	@Override
	public void parseIntent(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5355, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// initListeners and the commit handler both read fields of payResult, so they rely on this
		// having stored it first.
		payResult = (CommonPayResult) intent.getSerializableExtra("recharge_result");
	}
	
	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5356, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mTitleBar.setLeftIcon(0);
		mTitleBar.setTitle("余额充值");
		
		mCommit.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5359, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (payResult.operationStatus == 1) {
					Intent intent = new Intent();
					Class<?> cls;
					// A cached "rechargeclass" entry sends the success path to that class, with
					// the cached "rechargeorderid" passed as the orderId extra. With no entry,
					// ActivityWalletParttime is used and no orderId is added.
					if (CacheManager.getInstance().get("rechargeclass") == null) {
						cls = ActivityWalletParttime.class;
					} else {
						cls = (Class<?>) CacheManager.getInstance().get("rechargeclass");
						String orderId = (String) CacheManager.getInstance().get("rechargeorderid");
						intent.putExtra("orderId", orderId);
						// Both keys are removed after use, so a later success without fresh
						// entries falls back to ActivityWalletParttime.
						CacheManager.getInstance().remove("rechargeclass");
						CacheManager.getInstance().remove("rechargeorderid");
					}
					intent.setClass(WalletResultActivity.this, cls);
					//设置启动模式
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the
					// task is brought forward and the activities above it are closed, rather than
					// a second copy being pushed.
					startActivity(intent);
				} else {
					//跳转到充值页面
					Intent intent = new Intent(WalletResultActivity.this, WalletRechargePtActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				
		        // Runs after both branches, so this result screen is always closed once the next
		        // screen is started.
		        finish();

			}
		});
	}
	
	@Override
	public void initListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5357, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only statuses 1 and 0 are handled. Any other value leaves the inflated layout as it is,
		// with no text set here.
		if (payResult.operationStatus == 1) {
			mResultImage.setImageResource(2131231847);
			mResult.setTextColor(getResources().getColor(2131100169));
			mResult.setText(getResources().getString(2131691384));
			mStatus.setText(getStatusText(payResult.cartpStatus));
			// "#0.00" always prints two decimals and at least one integer digit, so 5 becomes
			// "5.00" and 0.5 becomes "0.50".
			DecimalFormat df = new DecimalFormat("#0.00");
			mMoney.setText("￥" + df.format(payResult.payAmount));
			mCommit.setText("完成");
		} else if (payResult.operationStatus == 0) {
			mResultImage.setImageResource(2131231840);
			mResult.setTextColor(getResources().getColor(2131100100));
			mResult.setText(getResources().getString(2131691383));
			
			mMoneyTitle.setVisibility(View.GONE);
			mMoney.setVisibility(View.GONE);
			mStatus.setVisibility(View.GONE);
			mStatusTitle.setVisibility(View.GONE);

			mErrorMsg.setVisibility(View.VISIBLE);
			// payType 1 shows the server's desc text; every other type gets a fixed resource
			// string instead.
			if (payResult.payType == 1) {
				mErrorMsg.setText(payResult.desc);
			} else {
				mErrorMsg.setText(getString(2131691386));
			}
            mCommit.setText("重新充值");
		}
	}
	
	/**
	 * 获取状态
	 */
	private String getStatusText(int cartpStatus) {
		// 1 maps to success, 0 to failure, 2 to processing, and any other code to an empty string.
		return cartpStatus == 1 ? "交易成功" : (cartpStatus == 0 ? "交易失败" : cartpStatus == 2 ? "处理中" : "");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5358, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Returning true consumes the back key, so it does not close the activity; other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
	}
}

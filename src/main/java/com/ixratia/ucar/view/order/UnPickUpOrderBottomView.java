/*
 * Drives the bottom panel of an order that is waiting to be picked up, whose next status is
 * AREADY_GO. bindDetail stores the order and sets up one of two layouts: a low-balance hint with
 * no commit button, or the commit button with an optional remaining-time line. showConfirmDialog
 * first checks isAllowStart, then an optional notice dialog remembered per driver in prefs, and
 * otherwise falls back to the base confirm dialog. Once the status changes, handleStatusChange
 * saves the location, queues a voice tip, listens for one location to report the distance to the
 * start point, and switches to PickUpOrderActvity. bindDetail must run first, because later calls
 * read orderDetail.
 */
package com.ixratia.ucar.view.order;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.order.status.PickUpOrderActvity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.WalletAccountInfoPtOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.GpsAnomalyDetector;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.LocationUploader;
import unnamed.MapTypeConfig;
import unnamed.PrefsUtil;
import unnamed.ConfirmCallback;
import unnamed.RechargeDialogHelper;
import unnamed.TimeUtils;
import unnamed.VoiceManager;

public class UnPickUpOrderBottomView extends BaseOrderStatusBottomView {

	private OrderDetail orderDetail;
	/**
	 * Set only in the no-passenger branch of bindDetail and cleared after one use, so the arrears
	 * handling runs on a later bindDetail call that takes the passenger branch.
	 */
	private boolean pendingPayment = false;
	private boolean isAllowStart = false;

	public UnPickUpOrderBottomView(Context context) {
		super(context);
	}

	@Override
	public void updateView() {
		super.updateView();

	}

	@Override
	public void handleStatusChange(final OrderStatus status, final DLocation location) {
		LocationUploader.getInstance().saveLocation(location, dataSource, OrderStatus.AREADY_GO);
		// 设置司机为空闲待命
		LocationManager.getInstance().setIdle(true);
		VoiceManager.getInstance().queueSpeech(getResources().getString(R.string.voice_tip_go_and_get_for_auto));

		LogHelper.logDebugCode(dataSource, 23, getCommitButtonText());
		//上报司机当前位置与订单起点的距离
		LocationManager.getInstance().addListener(new LocationTimeoutTask() {
			@Override
			public void onLocation(DLocation location) {
				reportDistance(location, orderDetail.startlatitude, orderDetail.startlongitude);
			}
			@Override
			public void onTimeout() {
			}
		});


		// The host context must be a BaseActivity; it is finished so that the pick-up screen,
		// which gets the order id as "orderId", replaces it.
		getContext().startActivity(new Intent(getContext(), PickUpOrderActvity.class)
				.putExtra("orderId", dataSource));
		((BaseActivity) getContext()).finish();

	}

	@Override
	public String getLogCode() {
		return "DDFW_1";
	}

	@Override
	public String getCommitButtonText() {
		return getResources().getString(R.string.go_buckle);
	}

	@Override
	public String getGotoRestButtonText() {
		return null;
	}

	@Override
	public void showConfirmDialog(){
		// When starting is not allowed, confirming the alert only closes the screen and never
		// changes the status.
		if(!isAllowStart){
			DialogUtils.showAlertDialog((BaseActivity) getContext(), (CharSequence) getResources().getString(R.string.cant_start),new ConfirmCallback() {
				@Override
				public void onResult(Object data) {
					//点击确定后，直接退出
					((BaseActivity) getContext()).finish();
				}

				@Override
				public void onDismiss() {

				}
			});
		}else{
			if(orderDetail.noticeEntry != null){
				String suffix = orderDetail.noticeEntry.key;
				// The key is unique per driver and notice, e.g. driverId 7 with key "x" gives
				// "area_tip_7x". Once that pref is true, the notice is skipped and the base dialog
				// is shown.
				String key = "area_tip_"+Account.get().driverId+suffix;
				if(!PrefsUtil.getBoolean(key)) {
					DialogUtils.showNoticeDialog((BaseActivity) getContext(),
							orderDetail.noticeEntry.title,
							orderDetail.noticeEntry.content,
							getContext().getString(R.string.btn_yes),
							key,
							new ConfirmCallback() {
								@Override
								public void onResult(Object data) {
									// The status is advanced only when the notice dialog reports
									// true. Any other Boolean leaves the order as it is.
									boolean updateSuccess = (Boolean) data;
									if (updateSuccess) {
										updateOrderStatus(getNextStatus());
									}
								}

								@Override
								public void onDismiss() {

								}
							});
				}else{
					super.showConfirmDialog();
				}
			}else{
				super.showConfirmDialog();
			}
		}
	}

	@Override
	public void bindDetail(final OrderDetail orderDetail){
		setDataSource(orderDetail.orderID);
		this.orderDetail = orderDetail;
		this.isAllowStart = orderDetail.isAllowStart;
		// When there is no passenger, the commit button and remaining-time row are hidden and
		// lowBalanceTips is shown instead.
		if(orderDetail.ifGetPassenger == false){
			pendingPayment = true;
			mOrderCommit.setVisibility(View.GONE);
			mRemainTime.setVisibility(View.GONE);
			mRemainTimeLine.setVisibility(View.GONE);

			mHintText.setText(orderDetail.lowBalanceTips);
			mNeedPayHint.setVisibility(View.VISIBLE);
			mBottomLine.setVisibility(View.VISIBLE);
		}else{
			mOrderCommit.setVisibility(View.VISIBLE);
			mBottomLine.setVisibility(View.VISIBLE);
			setReserverHobbyAndFixedPrice(orderDetail);

			// Only these order types get a remaining-time line. All other types also lose the
			// background and bottom line.
			if(orderDetail.type == 13
					|| orderDetail.type == 1
					|| orderDetail.type == 7
					|| orderDetail.type == 8
					|| orderDetail.type == 11
					|| orderDetail.type == 12){
				mRemainTime.setVisibility(View.VISIBLE);
				mRemainTimeLine.setVisibility(View.VISIBLE);

				int pos = 0;
				int remain = orderDetail.remainTime;

				StringBuilder builder = new StringBuilder();
				if(orderDetail != null && remain >= 0){//距离出发时间
					builder.append(getResources().getString(R.string.start_after));
					// The black span starts at this fixed offset, so the characters before it keep
					// the default color. The branch also picks a prefix for "starts after" or
					// "overdue" depending on the sign of remain.
					pos = 9;
				}else if(orderDetail != null && remain < 0){//已经误时
					builder.append(getResources().getString(R.string.time_out));
					pos = 7;
				}

				// The absolute value is split and entries 0, 1 and 2 are appended with the day,
				// hour and minute strings, skipping zero parts. For example, parts {0,2,5} give
				// prefix+"2"+hour+"5"+min.
				int[] timeArr = TimeUtils.splitSeconds(Math.abs(remain));

				if(timeArr[0] != 0){
					builder.append(timeArr[0]).append(getResources().getString(R.string.day));
				}
				if(timeArr[1] != 0){
					builder.append(timeArr[1]).append(getResources().getString(R.string.hour));
				}
				if(timeArr[2] != 0){
					builder.append(timeArr[2]).append(getResources().getString(R.string.min));
				}
				// When all three parts are zero, the text shows "1" plus the minute string instead
				// of the prefix alone.
				if(timeArr[0] == 0 && timeArr[1] == 0 && timeArr[2] == 0 ){
					builder.append("1").append(getResources().getString(R.string.min));
				}

				SpannableStringBuilder spanStrBldr = new SpannableStringBuilder(builder);
				ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
				spanStrBldr.setSpan(blackSpan, pos, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mRemainTime.setText(spanStrBldr);

			}else{
				mRemainTime.setVisibility(View.GONE);
				mRemainTimeLine.setVisibility(View.GONE);
				mBgLayout.setBackgroundDrawable(null);
				mBottomLine.setVisibility(View.GONE);
			}

			mNeedPayHint.setVisibility(View.GONE);
			if(pendingPayment){
				// A value of -1 queries the wallet. Any other value shows the first userActionDes
				// entry at once.
				if(orderDetail.retroactivePayments == -1){
					checkArrears(orderDetail);
				}else{
					DialogUtils.showAlertDialog((BaseActivity) getContext(), (CharSequence) orderDetail.userActionDes.get(0), null);
				}
				if(orderDetail.type != 13){
					mBgLayout.setBackgroundDrawable(null);
					mBottomLine.setVisibility(View.GONE);
				}
				pendingPayment = false;
			}
		}
	}

	/**
	 * Fetches the wallet account asynchronously. Only a successful fetch with a negative balance
	 * opens the recharge dialog with that amount and the order id. A failed fetch, missing account
	 * info or a balance of zero or more shows userActionDes entry 1 instead, so that list needs at
	 * least two entries.
	 */
	private void checkArrears(final OrderDetail orderDetail){
		final WalletAccountInfoPtOperater accountInfoOperater = new WalletAccountInfoPtOperater(getContext());
		accountInfoOperater.execute(new BaseOperater.DataCallback() {
			@Override
			public void onDataResult(boolean success, Object data) {
				if(success && accountInfoOperater.accountInfo != null){
					double amount = accountInfoOperater.accountInfo.accountMoney;
					if(amount < 0)
					{
						RechargeDialogHelper.showRechargeDialog((BaseActivity)getContext(), getContext().getString(R.string.txt_rent_front_pay_money)
						, getContext().getString(R.string.txt_wallet_please_pay_arrear)
						, getContext().getString(R.string.txt_wallet_prepay)
						, "arrear_offline", amount, dataSource);
						return;
					}
				}

				DialogUtils.showAlertDialog((BaseActivity) getContext(), (CharSequence) orderDetail.userActionDes.get(1), null);
			}
		});
	}



	@Override
	public String getDialogText() {
		return getResources().getString(R.string.go_and_get_a_person);
	}

	@Override
	public OrderStatus getNextStatus() {
		return OrderStatus.AREADY_GO;
	}

	/**
	 * Skips the check when either start coordinate is empty. Non-numeric text makes Double.valueOf
	 * throw NumberFormatException.
	 */
	private void reportDistance(final DLocation location, final String startlatitude, final String startlongitude) {

		if (!TextUtils.isEmpty(startlatitude) && !TextUtils.isEmpty(startlongitude)) {

			double distance = 0;
			// A Baidu map uses the location's Baidu coordinates. Otherwise its plain latitude and
			// longitude go to AMap. Both libraries return meters.
			if(MapTypeConfig.getInstance().isBdMap()) {// 百度经纬度
				distance  = DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(location.getBaiduLatitude(), location.getBaiduLongitude()),
						new com.baidu.mapapi.model.LatLng(Double.valueOf(startlatitude), Double.valueOf(startlongitude)));
			}else {// 不是百度经纬度
				distance = AMapUtils.calculateLineDistance(new com.amap.api.maps.model.LatLng(location.getLatitude(), location.getLongitude()), new com.amap.api.maps.model.LatLng(Double.valueOf(startlatitude), Double.valueOf(startlongitude)));
			}

			// Only distances strictly between 0 and 100 are submitted, as text. For example, 42.5
			// sends "42.5", while 0 or 150 sends nothing.
			if(distance > 0 && distance < 100){
				GpsAnomalyDetector.getInstance().submitText(orderDetail.orderID, 4, ""+distance);
			}
		}
	}

	@Override
	public OrderStatus getCurrentStatus() {
		return OrderStatus.UN_PICK_UP_ORDER;
	}

}

/*
 * Shows a list of deals filtered by a deal type picked from a popup and by an optional month or
 * date range returned from DatePickerActivity. The five fields selectedType, queryType, month,
 * beginDate and endDate hold the current filter. Every change (picking a type, clearing the date,
 * a picker result, the first load) passes all five to loadDeals, which hands them to the list view
 * and then refreshes it. initListeners starts the asynchronous load of the popup's type list and
 * the first unfiltered list load side by side.
 */
package com.ixratia.ucar.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.wallet.parttime.DealListOperater;
import com.ixratia.ucar.view.wallet.DealListView;

import unnamed.DealTypeOperater;
import unnamed.DealTypePopup;
import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * 交易清单
 */
public class DealListActivity extends BaseActivity {
	@ViewInject(autoInject = false, value = "img_arrow")
	private DealTypePopup mPopView;
	@ViewInject("deal_list")
	private DealListView mListView;
	@ViewInject("ll_title")
	private View llTitle;
	@ViewInject(autoInject = false, value = "titlebar_title")
	private TextView txtTitle;
	@ViewInject(autoInject = false, value = "tv_all")
	private TextView tvAll;
	@ViewInject(autoInject = false, value = "sel_text")
	private TextView selText;
	@ViewInject(autoInject = false, value = "sel_arrow")
	private ImageView selArrow;
	@ViewInject("back_btn")
	private View backBtn;
	@ViewInject("titlebar_right")
	private View titlebarRight;

	@ViewInject("allLayout")
	private LinearLayout allLayout;
	@ViewInject("tvConTime")
	private TextView tvConTime;
	@ViewInject("ivConTime")
	private ImageView ivConTime;
	@ViewInject("ll_con_time")
	private View llConTime;

	/**
	 * Starts at -1 and is passed to the list unchanged until a type is picked in the popup.
	 */
	private int selectedType = -1;
	/**
	 * Starts null and is set to MONTH or RANGE only by onActivityResult; the clear icon resets it
	 * to null and the strings to empty.
	 */
	private DealListOperater.QueryType queryType;
	private String month;
	private String beginDate;
	private String endDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492943);
	}

	@Override
	public void parseIntent(Intent intent) {

	}

	@Override
	public void initViews() {
		super.initViews();
		// 下拉菜单
		mPopView = new DealTypePopup(this);
		// A new type keeps whatever date filter is active and reloads with both.
		mPopView.setOnDealTypeSelectListener(new DealTypePopup.OnDealTypeSelectListener() {
			@Override
			public void onDealTypeSelected(int typeId, String typeName) {
				mPopView.dismiss();
				tvAll.setText(typeName);
				selectedType = typeId;
				loadDeals(selectedType, queryType, month, beginDate, endDate);
			}
		});

		// 清除日期筛选
		ivConTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the date chip and drops only the date filter; selectedType is kept.
				llConTime.setVisibility(View.GONE);
				queryType = null;
				month = "";
				beginDate = "";
				endDate = "";
				loadDeals(selectedType, queryType, month, beginDate, endDate);
			}
		});

		// 下拉popupview出现
		allLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same layout both opens and closes the popup, with a different click log in
				// each case.
				if (mPopView.isShowing()) {
					LogHelper.logClick(DealListActivity.this.getClass(), "YELB_6");
					mPopView.dismiss();
				} else {
					LogHelper.logClick(DealListActivity.this.getClass(), "YELB_7");
					showDealTypePopup();
				}

			}
		});

	}

	@Override
	public void initListeners() {
		super.initListeners();
		// The type request does not block the list load; if it fails, the popup never receives
		// data.
		loadDealTypes();
		loadDeals(selectedType, queryType, month, beginDate, endDate);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadDealTypes() {

		DealTypeOperater dealTypeOperater = new DealTypeOperater(DealListActivity.this);
		dealTypeOperater.setShowLoading(false);
		dealTypeOperater.execute(new BaseOperater.DataCallback() {
			@Override
			public void onDataResult(boolean successful, Object data) {
				if (successful) {
					// pop view 获取类型数据
					getResources().getStringArray(R.array.deal_type_groups);
					mPopView.setData(dealTypeOperater.dealTypes, 1);
				}
			}
		});

	}

	/**
	 * queryDeals must set the filter before refresh, or the refresh would use the previous filter.
	 */
	private void loadDeals(int dealType, DealListOperater.QueryType querytype, String month, String beginTime, String endTime) {
		mListView.queryDeals(dealType, querytype, month, beginTime, endTime);
		mListView.refresh();
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive too soon after the previous one are dropped.
		if (FastClickGuard.isFastClick()) return;
		switch (v.getId()) {
		case 2131296364:
			LogHelper.logClick(getClass(), "YELB_1");
			finish();
			break;
		case 2131298292:
			mPopView.dismiss();
			// Reuses this activity's own intent, so its extras travel to the picker; the request
			// code is 0.
			Intent intent = getIntent();
			intent.setClass(this, DatePickerActivity.class);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result code of 1 means the picker returned a selection; data is read without a null
		// check.
		if (requestCode == requestCode && resultCode == 1) {
			// 显示清除日期
			llConTime.setVisibility(View.VISIBLE);

			int i = data.getIntExtra("deal_type", -1);
			month = data.getStringExtra("deal_month");
			beginDate = data.getStringExtra("deal_begin_time");
			endDate = data.getStringExtra("deal_end_time");

			// A deal_type of -1 means month mode; hyphens in the month become dots for display.
			if (i == -1) {

				tvConTime.setText(month.replaceAll("-", "."));
				queryType = DealListOperater.QueryType.MONTH;
			} else if (i != -1) {
				// Range mode shows begin and end with their hyphens turned into dots, joined by a
				// single hyphen.
				tvConTime.setText(beginDate.replaceAll("-", ".") + "-" + endDate.replaceAll("-", "."));
				queryType = DealListOperater.QueryType.RANGE;
			}

			loadDeals(selectedType, queryType, month, beginDate, endDate);
		}
	}

	private void showDealTypePopup() {
		// Anchored at the bottom of the window's decor view, with a y offset equal to minus that
		// view's bottom edge.
		mPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, -getWindow().getDecorView().getBottom());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is open, any key press only closes it and is consumed.
		if (mPopView.isShowing()) {
			mPopView.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

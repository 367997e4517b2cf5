/*
 * Shows a list of scores, optionally filtered by a month or a date range chosen in
 * DatePickerActivity. queryType, month, beginDate and endDate hold the filter. The initial load,
 * the clear icon and each picker result all update these fields and then call refreshList, which
 * turns them into one list query and a refresh.
 */
package com.ixratia.ucar.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.ScoreListOperater;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.ScoreListView;

/**
 * 积分清单
 */
public class ScoreListActivity extends BaseActivity {

	@ViewInject("deal_list")
	private ScoreListView mListView;
	@ViewInject("titlebar")
	private TitleBar titlebar;
	@ViewInject("tvConTime")
	private TextView tvConTime;
	@ViewInject("ivConTime")
	private ImageView ivConTime;
	@ViewInject("ll_con_time")
	private View llConTime;

	/**
	 * null means no filter; MONTH uses month, DATE uses beginDate and endDate.
	 */
	private ScoreListOperater.QueryType queryType;
	private String month;
	private String beginDate;
	private String endDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131493047);
	}

	@Override
	public void parseIntent(Intent intent) {

	}

	@Override
	public void initViews() {
		super.initViews();

		titlebar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titlebar.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = getIntent();
				intent.setClass(ScoreListActivity.this, DatePickerActivity.class);
				// Request code 0 here is the one onActivityResult checks for.
				startActivityForResult(intent, 0);
			}
		});

		// 清除日期筛选
		ivConTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				llConTime.setVisibility(View.GONE);
				queryType = null;
				month = "";
				beginDate = "";
				endDate = "";
				refreshList();
			}
		});

	}

	@Override
	public void initListeners() {
		super.initListeners();
		// Resets the filter before the first load so refreshList takes the unfiltered branch.
		queryType = null;
		month = "";
		beginDate = "";
		endDate = "";
		refreshList();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void refreshList() {

		// Chooses one query from queryType; a value matching no branch skips the query and only
		// refreshes.
		if (queryType == null) {
			mListView.reloadScores();

		} else if (queryType == ScoreListOperater.QueryType.MONTH) {
			mListView.queryScores(ScoreListOperater.QueryType.MONTH.getValue(), month);
		} else if (queryType == ScoreListOperater.QueryType.DATE) {
			mListView.queryFiltered(ScoreListOperater.QueryType.DATE.getValue(), beginDate, endDate);
		}

		mListView.refresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0 && resultCode == 1) {
			// 显示清除日期
			llConTime.setVisibility(View.VISIBLE);

			month = data.getStringExtra("deal_month");
			beginDate = data.getStringExtra("deal_begin_time");
			endDate = data.getStringExtra("deal_end_time");
			// -1, the default when the extra is absent, selects month mode; any other value
			// selects the date range.
			int i = Integer.valueOf(data.getIntExtra("deal_type", -1));

			if (i == -1) {
				queryType = ScoreListOperater.QueryType.MONTH;
				tvConTime.setText(month.replaceAll("-", "."));
			} else {
				queryType = ScoreListOperater.QueryType.DATE;
				tvConTime.setText(beginDate.replaceAll("-", ".") + "-" + endDate.replaceAll("-", "."));
			}
			refreshList();
		}
	}

}

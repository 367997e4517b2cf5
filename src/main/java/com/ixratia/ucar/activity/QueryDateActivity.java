/*
 * Lets the user pick a day on a month calendar or a month on a year calendar. When the query
 * button is pressed, it formats the choice and either opens a result list chosen by the query type
 * or returns the date to the caller. The query type comes from the launching intent. The calendars
 * are created when the tab view asks for its pages, and the selected tab decides which calendar is
 * read. Successful results from two child request codes are passed straight back to this screen's
 * caller.
 */
package com.ixratia.ucar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.alarm.AlarmQueryListActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.expense.FormApplySearchListActivity;
import com.ixratia.ucar.activity.expense.RelatedOrderQueryListActivity;
import com.ixratia.ucar.activity.order.OrderQueryListActivity;
import com.ixratia.ucar.usercenter.punishment.PunishmentQueryListActivity;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.CalendarView;
import com.ixratia.ucar.widget.CalendarYearView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import java.text.MessageFormat;
import java.util.Calendar;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

public class QueryDateActivity extends BaseActivity {
	@ViewInject("titlebar") private TitleBar titleBar;
	@ViewInject("tabbar") private SwitchTabBar tabBar;
	@ViewInject("tabview") private SwitchTabView tabView;
	@ViewInject("btn_query") private Button btnQuery;
	private CalendarView monthCalendar;
	private CalendarYearView yearCalendar;
	/**
	 * Values 1 to 5 each select a list screen; 6 returns the date as an activity result instead.
	 */
	private int queryType;
	/**
	 * Together with date, recomputed on every query. The title uses year, month and day suffix
	 * characters for display, while date uses hyphens.
	 */
	private String title;
	private String date;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_date);
	}

	@Override
	public void handleIntent(Intent intent) {
		// Falls back to 2, the order list, when the extra is absent.
		queryType = getIntent().getIntExtra("query_type", 2);
	}

	@Override
	public void initViews() {
		super.initViews();

		// 标题栏
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left title-bar button cancels with no data, so a caller waiting for a date
				// gets RESULT_CANCELED.
				QueryDateActivity.this.setResult(RESULT_CANCELED, null);
				QueryDateActivity.this.finish();
			}
		});

		tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
			@Override
			public View[] getTabViews() {
				LayoutInflater inflater = LayoutInflater.from(QueryDateActivity.this);

				View monthView = inflater.inflate(R.layout.layout_query_month, null);
				View yearView = inflater.inflate(R.layout.layout_query_year, null);
				monthCalendar = (CalendarView) monthView.findViewById(2131298077);
				yearCalendar = (CalendarYearView) yearView.findViewById(2131298078);

				return new View[] { monthView, yearView };
			}

			@Override
			public SwitchTabBar getTabBar() {
				return tabBar;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Drops clicks that FastClickGuard reports as too quick, so repeated taps do not open
		// several screens.
		if (FastClickGuard.isFastClick()) return;
		int id = v.getId();
		if (id == R.id.btn_query) {
			LogHelper.logClick(getClass(), "RQXZ_1");
			openQueryResult();
		}
	}

	private void openQueryResult() {
		Class<?> clazz = null;
		if (queryType == 2) {
			clazz = OrderQueryListActivity.class;
		} else if (queryType == 1) {
			clazz = AlarmQueryListActivity.class;
		} else if (queryType == 3) {
			clazz = FormApplySearchListActivity.class;
		} else if (queryType == 4) {
			clazz = RelatedOrderQueryListActivity.class;
		} else if (queryType == 5) {
			clazz = PunishmentQueryListActivity.class;
		}

		// Tab 0 is the month page, where a day is picked; any other tab reads the year page, where
		// a month is picked.
		if (tabView.getCurrentTabIndex() == 0) {
			Calendar calendar = monthCalendar.getSelDate();
			// The # pattern prints the year with no grouping separator. The zero-based Calendar
			// month gets +1, and month and day are padded, so month index 2 with day 5 yields 03
			// and 05.
			title = MessageFormat.format("{0,number,#}年{1}月{2}日", calendar.get(Calendar.YEAR), padTwoDigits(calendar.get(Calendar.MONTH) + 1),
					padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
			date = MessageFormat.format("{0,number,#}-{1}-{2}", calendar.get(Calendar.YEAR), padTwoDigits(calendar.get(Calendar.MONTH) + 1),
					padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
		} else {
			Calendar calendar = yearCalendar.getSelDate();
			title = MessageFormat.format("{0,number,#}年{1}月", calendar.get(Calendar.YEAR), padTwoDigits(calendar.get(Calendar.MONTH) + 1));
			// Month-only form: the year, then the padded month.
			date = MessageFormat.format("{0,number,#}-{1}", calendar.get(Calendar.YEAR), padTwoDigits(calendar.get(Calendar.MONTH) + 1));
		}

		// Type 6 hands the formatted date back under bridge_select_date and closes the screen
		// instead of opening a list.
		if (queryType == 6) {
			Intent intent = new Intent();
			intent.putExtra("bridge_select_date", date);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent(this, clazz);
			intent.putExtra("title", title);
			intent.putExtra("query_date", date);
			startActivity(intent);
		}
	}

	/**
	 * Left-pads single-character numbers with a zero: 7 becomes 07 and 12 stays 12. A value such
	 * as -1 is already two characters and is left unpadded.
	 */
	private String padTwoDigits(int n) {
		String ret = n + "";
		if (ret.length() == 1) {
			ret = "0" + ret;
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Marks the result as cancelled before the default back handling runs.
			setResult(RESULT_CANCELED, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful result with data for either request code is relayed unchanged to this
		// screen's caller, which then closes; without data, nothing is relayed.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 10112:
				case 10115:
					if (data != null) {
						setResult(RESULT_OK, data);
						finish();
					}
					break;
			}
		}
	}
}

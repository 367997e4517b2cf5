/*
 * Score tab: shows the bonus point total and links to the score list and to three task web pages.
 * onDataChanged wires four click handlers: the detail icon opens ScoreListActivity, and each task
 * text opens DriverBridgeWebViewActivity with a URL from H5UrlProvider under the "web_url" extra.
 * Every click and every updateView logs an event through LogHelper. refresh fetches the point
 * total asynchronously and calls the overridable onLoadFinished hook when the response arrives.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.account.ScoreListActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;
import com.ixratia.ucar.widget.loading.LinearLayout;

import unnamed.AccountBonusPointsOperater;
import unnamed.H5UrlProvider;
import unnamed.LogHelper;

public class ScoreTabView extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * 跳转详情
	 */
	@ViewInject(value = "iv_go_to_detail")
	private ImageView ivGoToDetail;
	@ViewInject("tv_score_num")
	private TextView tvScoreNum;
	@ViewInject("tv_today_task")
	private TextView tvTodayTask;
	@ViewInject("tv_week_task")
	private TextView tvWeekTask;
	@ViewInject("tv_temp_task")
	private TextView tvTempTask;

	public ScoreTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScoreTabView(Context context) {
		super(context);
	}

	public ScoreTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.score_tabview;
	}

	@Override
	public int getOrientation() {
		return LinearLayout.VERTICAL;
	}

	@Override
	public void onDataChanged() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13376, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Handlers are replaced rather than added each time the data changes, since
		// setOnClickListener keeps only the last listener.
		ivGoToDetail.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13380, new Class[]{View.class}, Void.TYPE).isSupported) {
					LogHelper.logDebug("", "P_Point_Pay_Click", "");
					getContext().startActivity(
					        new Intent(getContext(), ScoreListActivity.class));
				}
			}
		});
		tvTodayTask.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13381, new Class[]{View.class}, Void.TYPE).isSupported) {
					LogHelper.logDebug("", "P_Point_Today_Click", "");
					// The three task handlers differ only in the logged event name and the URL
					// they pass under "web_url".
					Intent intent = new Intent(getContext(), DriverBridgeWebViewActivity.class);
					intent.putExtra("web_url", H5UrlProvider.getDailyScoreUrl());
					getContext().startActivity(intent);
				}
			}
		});
		tvWeekTask.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13382, new Class[]{View.class}, Void.TYPE).isSupported) {
					LogHelper.logDebug("", "P_Point_Week_Click", "");
					Intent intent = new Intent(getContext(), DriverBridgeWebViewActivity.class);
					intent.putExtra("web_url", H5UrlProvider.getWeeklyScoreUrl());
					getContext().startActivity(intent);
				}
			}
		});
		tvTempTask.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13383, new Class[]{View.class}, Void.TYPE).isSupported) {
					LogHelper.logDebug("", "P_Point_Temporary_Click", "");
					Intent intent = new Intent(getContext(), DriverBridgeWebViewActivity.class);
					intent.putExtra("web_url", H5UrlProvider.getActivityScoreUrl());
					getContext().startActivity(intent);
				}
			}
		});
	}
	@Override
	public void updateView() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13377, new Class[0], Void.TYPE).isSupported) {
			super.updateView();
			// Logs a view event on every update, after the superclass has run its own update.
			LogHelper.logDebug("", "P_Point_View", "");
		}
	}

	/**
	 * 重置Tab界面
	 */
	public void refresh() {
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13378, new Class[0], Void.TYPE).isSupported) {
			// Only reloads the point total; the click handlers set in onDataChanged stay as they
			// are.
			loadScoreNum();
		}
	}

	/**
	 * 获取积分
	 */
	private void loadScoreNum() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13379, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		final AccountBonusPointsOperater pointsOperater = new AccountBonusPointsOperater(getContext());
		pointsOperater.execute(new BaseOperater.DataCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDataResult(boolean isSuccessful, Object data) {
				if (!PatchProxy.proxy(new Object[]{new Byte(isSuccessful ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13384, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
					// Called before the success check, so the hook also runs on failure, and in
					// that case the total shown before is left unchanged.
					onLoadFinished();
					if (isSuccessful) {
						tvScoreNum.setText(pointsOperater.totalBonusPoints);
					}
				}
			}
		});
	}
	/**
	 * Empty hook that runs after each points response, successful or not; subclasses can override
	 * it.
	 */
	public void onLoadFinished() {
	}
}

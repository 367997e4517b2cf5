/*
 * A screen offering two ranking pages, each opened as a web page inside ActivityWeb. onCreate sets
 * the layout, and initViews makes the title bar's left button close the screen. onClick maps the
 * finished-order and recharge-amount rows to their ranking URLs after logging a click event.
 * openWebPage passes the URL, together with the current account's driver id and city id, to
 * ActivityWeb.buildUrl and hands the result over in the "web_url" extra. Each method returns early
 * when PatchProxy reports isSupported.
 */
package com.ixratia.ucar.usercenter.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

import java.util.HashMap;

import unnamed.H5UrlProvider;
import unnamed.LogHelper;

/**
 * 
 * > 排行榜列表
 * 
 */
public class RankActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject(value = "titlebar", autoInject = false)
	private TitleBar titleBar;

	@ViewInject("ll_finished_order")
	private View llFinishedOrder;

	@ViewInject("ll_recharge_amount")
	private View llRechargeAmount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,11469,new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_list);
	}

	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,11470,new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		super.initViews();
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,11473,new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,11471,new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The base handler runs first. Any id other than the two rows falls through with nothing
		// more done here.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.ll_finished_order) {
			LogHelper.logClick(getClass(), "PHB_1");
			openWebPage(H5UrlProvider.getRankListOfType02Url());
		} else if (id == R.id.ll_recharge_amount) {
			LogHelper.logClick(getClass(), "PHB_2");
			openWebPage(H5UrlProvider.getRankListOfType03Url());
		}
	}

	private void openWebPage(String url) {
		if (PatchProxy.proxy(new Object[]{url},this,changeQuickRedirect,false,11472,new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = new Intent(this, ActivityWeb.class);
		HashMap<String, String> params = new HashMap<String, String>(16);

		// Both ids are read from the current account at click time and converted to strings with
		// String.valueOf.
		Account account = Account.get();
		params.put("driverId", String.valueOf(account.driverId));
		params.put("cityId", String.valueOf(account.serviceCityId));

		// The built URL is the only extra that ActivityWeb receives from this screen.
		intent.putExtra("web_url", ActivityWeb.buildUrl(url, params));

		startActivity(intent);
	}
}

/*
 * Shows a payroll screen with two tabs, a weekly bonus view and a monthly salary view. initViews
 * wires the title bar buttons and hands the tab view a SwitchTabAction that returns the two views
 * and the tab bar. initListeners creates those views, starts both loads and picks the opening tab
 * from the UnreadMessage flags. onResume marks payroll as read through the same UnreadMessage
 * singleton. Most methods first ask PatchProxy and return early, or return its result, when that
 * call reports isSupported.
 */
package com.ixratia.ucar.activity.wallet;

import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.UnreadMessage;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.MonthSalaryView;
import com.ixratia.ucar.view.wallet.WeekBonusView;
import com.ixratia.ucar.widget.switchtab.SwitchTabBar;
import com.ixratia.ucar.widget.switchtab.SwitchTabView;

import unnamed.FastClickGuard;
import unnamed.RechargeDialogHelper;

/**
 * 类   名：工资单
 */
public class PayRollActivity extends BaseActivity {
	
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject("tabbar")
	private SwitchTabBar tabBar;
	
	@ViewInject("tabview")
	private SwitchTabView tabView;
	
	@ViewInject("titlebar")
	private TitleBar titleBar;
	
	/**
	 * Both views are null until initListeners creates them. getTabViews reads these fields at call
	 * time, so it would return nulls if asked earlier.
	 */
	private MonthSalaryView monthSalaryView;
	private WeekBonusView weekBonusView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5330, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(2131493017);
	}
	
	@Override
	public void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5331, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// FastClickGuard drops rapid repeat taps, so a double tap does not open two confirm
		// dialogs or call finish twice.
		titleBar.setRightOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5335, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (!FastClickGuard.isFastClick()) {
					showConfirmDialog();
				}
			}
		});
		
		titleBar.setLeftOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5336, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (!FastClickGuard.isFastClick()) {
					finish();
				}
				
			}
		});
		
		tabView.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public View[] getTabViews() {
				// A patch result, when reported, replaces the whole view array.
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5337, new Class[0], View[].class);
				if (result.isSupported) {
					return (View[]) result.result;
				}
				// This order fixes the tab indices: 0 is the weekly bonus view and 1 is the
				// monthly salary view, which is what setInitializeTabIndex below relies on.
				return new View[] { weekBonusView, monthSalaryView };
			}
			
			@Override
			public SwitchTabBar getTabBar() {
				PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5338, new Class[0], SwitchTabBar.class);
				if (result.isSupported) {
					return (SwitchTabBar) result.result;
				}
				return tabBar;
			}
		});
	}
	
	
	private void showConfirmDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5332, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Only the three texts come from resources; the null argument and the "tip_dialog" tag are
		// passed to the helper as they are.
		RechargeDialogHelper.showFormattedConfirmDialog(PayRollActivity.this, getString(2131690817), getString(2131690816), getString(2131691195), null, "tip_dialog");
	}
	
	@Override
	public void initListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5333, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.initListeners();
		
		monthSalaryView = new MonthSalaryView(this);
		weekBonusView = new WeekBonusView(this);
		
		monthSalaryView.loadData();
		weekBonusView.loadData();
		
		// Weekly wins whenever it is unread. Both unread gives 0, weekly only gives 0, monthly
		// only gives 1, and neither falls back to 0. So the monthly tab opens first only when the
		// monthly flag alone is set.
		if (UnreadMessage.get().unreadPayrollWeekUnread && UnreadMessage.get().unreadPayrollMonthUnread) {
			tabView.setInitializeTabIndex(0);
		} else if (UnreadMessage.get().unreadPayrollWeekUnread) {
			tabView.setInitializeTabIndex(0);
		} else if (UnreadMessage.get().unreadPayrollMonthUnread) {
			tabView.setInitializeTabIndex(1);
		} else {
			tabView.setInitializeTabIndex(0);
		}
	}

    @Override
    public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5334, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        super.onResume();
        // Runs on every resume, on the same singleton whose unread flags initListeners reads to
        // choose the opening tab.
        UnreadMessage.get().setPayrollReaded();
    }
}

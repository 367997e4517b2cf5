/*
 * Renders one work-plan change request row from a ShiftInfoEntry and sends the user's audit
 * decision for it. updateView fills the texts and picks the status color. It also chooses between
 * the agree/deny buttons and the cancel button from the entry's buttons map, using the status and
 * list type given to the constructor. A click sends an audit code through
 * WorkPlanChangeAuditOperater with the logged-in driver's ID and the entry's id. On success it
 * asks the hosting activity to reload its current tab, showing any returned message first.
 */
package com.ixratia.ucar.personalManager.shift.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.shift.ShiftMineActivity;
import com.ixratia.ucar.personalManager.shift.ShiftOtherActivity;
import com.ixratia.ucar.personalManager.shift.entry.ShiftInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;

import unnamed.ConfirmCallback;
import unnamed.WorkPlanChangeAuditOperater;

public class ShiftListItem extends MRelativeLayout<ShiftInfoEntry> implements
		View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
    /** 登录用户的司机ID */
    private long driverId = Account.get().driverId;
    
	@ViewInject("apply_name")
	TextView tvName;
	@ViewInject("apply_name_title")
	TextView tvNameTitle;
	@ViewInject("apply_time")
	TextView tvTime;
	@ViewInject("apply_time_title")
	TextView tvTimeTitle;
	@ViewInject("apply_detail_title")
	TextView tvDetailTitle;
	@ViewInject("apply_detail_center")
	TextView tvDetailCenter;
	@ViewInject("apply_detail_start")
	TextView tvDetailStart;
	@ViewInject("apply_detail_end")
	TextView tvDetailEnd;
	@ViewInject("apply_status_title")
	TextView tvStatusTitle;
	@ViewInject("apply_status")
	TextView tvStatus;

	@ViewInject("apply_detail_arrow")
	View vArrow;
    
	@ViewInject("shift_cancel")
	Button btnCancel;
	@ViewInject("shift_agree")
	Button btnArgee;
	@ViewInject("shift_deny")
	Button btnDeny;
	
	/**
	 * One operater per row, created in the constructor and reused for every audit sent from this
	 * row.
	 */
	private WorkPlanChangeAuditOperater shiftOperater;
	
	/**
	 * Status the list was loaded with; a value of 2 makes updateView use the
	 * setCancelAndOvertimeColor(true) colors whatever the entry's own status is.
	 */
	private int applyStatus;
	
	/**
	 * List type from the owning list; 0 and 1 choose the name title text, and any other value
	 * leaves that title unchanged.
	 */
	private int listType;

	public ShiftListItem(Context context, int status, int type) {
		super(context);
		shiftOperater = new WorkPlanChangeAuditOperater(context);
		applyStatus = status;
		listType = type;
	}

	@Override
	public int getLayoutResId() {
		return 2131493264;
	}

	private void setCancelAndOvertimeColor(boolean isCancle) {
		// Each method first offers its arguments to PatchProxy under its own index; when the
		// result reports isSupported, the method returns that result and skips its own body.
		if (PatchProxy.proxy(new Object[]{new Byte(isCancle ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 9546, new Class[]{boolean.class},
				void.class).isSupported) {
			return;
		}
		int color;
		// One color and arrow background go to every title and value text except the status value,
		// whose color updateView sets separately through getStatusColor.
		if (isCancle) {
			color = getContext().getResources().getColor(2131099910);
			vArrow.setBackgroundResource(2131231779);
		} else {
			color = getContext().getResources().getColor(2131099913);
			vArrow.setBackgroundResource(2131231780);
		}
		tvTimeTitle.setTextColor(color);
		tvTime.setTextColor(color);
		tvDetailTitle.setTextColor(color);
		tvDetailCenter.setTextColor(color);
		tvDetailStart.setTextColor(color);
		tvDetailEnd.setTextColor(color);
		tvNameTitle.setTextColor(color);
		tvName.setTextColor(color);
		tvStatusTitle.setTextColor(color);
	}

	/**
	 * Matches the status text against resource strings and returns a color resource id, not a
	 * resolved color; text that matches none gets the same color as the non-cancelled branch of
	 * setCancelAndOvertimeColor.
	 */
	private int getStatusColor(String status) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, this,
				changeQuickRedirect, false, 9547, new Class[]{String.class}, int.class);
		if (result.isSupported)
			return (Integer) result.result;
		// status must be non-null; updateView only calls this after checking that the text is not
		// empty.
		if (status.equals(getResources().getString(2131689630))) {
			return 2131099759;
		} else if (status.equals(getResources().getString(2131689635)) || 
				status.equals(getResources().getString(2131689631))) {
			return 2131099788;
		} else if (status.equals(getResources().getString(2131691217))) {
			return 2131099829;
		} else if (status.equals(getResources().getString(2131689638)) || 
				status.equals(getResources().getString(2131689641))) {
			return 2131099828;
		} else {
			return 2131099913;
		}
	}

	@Override
	public void updateView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				9548, new Class[]{}, void.class).isSupported) {
			return;
		}
		tvTime.setText(dataSource.applyTime);
		tvDetailStart.setText(dataSource.changeSource);
		tvDetailEnd.setText(dataSource.changeTarget);
		tvName.setText(dataSource.driverName);
		tvStatus.setText(dataSource.statusDesc);
		if (!TextUtils.isEmpty(dataSource.statusDesc))
			tvStatus.setTextColor(getContext().getResources().getColor( getStatusColor(dataSource.statusDesc) ));
		
		// Agree and deny appear together when any button value is 0 or 1, and the status text is
		// then hidden; for example, a map holding only the value 2 hides both and shows the
		// status.
		if(dataSource.buttons.containsValue(1) || dataSource.buttons.containsValue(0)){
			btnArgee.setVisibility(View.VISIBLE);
			btnDeny.setVisibility(View.VISIBLE);
			
			tvStatus.setVisibility(View.GONE);
		}else{
			btnArgee.setVisibility(View.GONE);
			btnDeny.setVisibility(View.GONE);
			
			tvStatus.setVisibility(View.VISIBLE);
		}
		
		// Value 2 controls cancel on its own, so a row can show cancel next to agree and deny.
		if(dataSource.buttons.containsValue(2)){
			btnCancel.setVisibility(View.VISIBLE);
		}else{
			btnCancel.setVisibility(View.GONE);
		}
		
		// This runs after the status color is set, but setCancelAndOvertimeColor never touches
		// tvStatus, so the status text keeps its own color.
		if (applyStatus == 2 || getResources().getString(2131689631).equals(dataSource.statusDesc)) {
			setCancelAndOvertimeColor(true);
		} else {
			setCancelAndOvertimeColor(false);
		}
		
		if(listType == 0)
			tvNameTitle.setText(2131689634);
		else if(listType == 1)
			tvNameTitle.setText(2131691062);
	}

	/**
	 * 刷新父布局
	 * */
	private void refreshParent() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
				9549, new Class[]{}, void.class).isSupported) {
			return;
		}
		// The two checks are independent; with any other host context nothing is refreshed.
		if (getContext() instanceof ShiftMineActivity) {
			((ShiftMineActivity) getContext()).refreshCurrentTab();
		}
		if (getContext() instanceof ShiftOtherActivity) {
			((ShiftOtherActivity) getContext()).refreshCurrentTab();
		}
	}

	/**
	 * status is the audit code passed to auditWorkPlanChange: onClick sends 1 or 0 directly, and 2
	 * only after confirmation.
	 */
	private void submitApply(int status) {
		if (PatchProxy.proxy(new Object[]{new Integer(status)}, this,
				changeQuickRedirect, false, 9550, new Class[]{int.class},
				void.class).isSupported) {
			return;
		}
		// The parameters are set before execute, which reports back through the callback below.
		shiftOperater.auditWorkPlanChange(driverId, dataSource.id, status);
		shiftOperater.execute(new BaseOperater.DataCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

            // Refreshes the host only when the message dialog delivers a result; onDismiss does
            // nothing.
            private ConfirmCallback resultCallback = new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9553, new Class[]{Object.class}, void.class).isSupported)
                        return;
                    
                    refreshParent();
                }

                @Override
                public void onDismiss() { }
            };
            
			@Override
			public void onDataResult(boolean result, Object data) {
				if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data},
						this, changeQuickRedirect, false, 9552, new Class[]{boolean.class,
								Object.class}, void.class).isSupported) {
					return;
				}
				// A failed call does nothing. On success, a non-empty auditResult is shown first
				// and the refresh waits for that dialog; otherwise the host refreshes at once.
				// Showing the dialog needs the context to be a BaseActivity.
				if (result) {
				    if(!TextUtils.isEmpty(shiftOperater.auditResult)){
				        DialogUtils.showConfirmDialog((BaseActivity) getContext(), shiftOperater.auditResult, resultCallback);
				    }else{
    				    refreshParent();
				    }
				}
			}
		});
	};

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
				9551, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		// The three ids lead to audit codes 1, 2 (after confirmation) and 0; any other view is
		// ignored.
		switch (v.getId()) {
		case 2131298093:
			submitApply(1);
			break;
		case 2131298094:
			DialogUtils.showConfirmDialogWithTitles((BaseActivity) getContext(), getResources().getString(2131690021), "", new ConfirmCallback() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onResult(Object result) {
					if (PatchProxy.proxy(new Object[]{result}, this,
							changeQuickRedirect, false, 9554, new Class[]{Object.class},
							void.class).isSupported) {
						return;
					}
					// The dialog result is cast to Boolean, so only a true answer submits code 2.
					if ((Boolean) result) {
						submitApply(2);
					}
				}

				@Override
				public void onDismiss() {

				}
			});
			break;
		case 2131298095:
			submitApply(0);
			break;
		default:
			break;
		}
	}

}

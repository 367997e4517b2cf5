/*
 * Driver version of the personal-info screen, which routes clicks on the handover-address row and
 * the schedule, leave and shift rows to a web page or to other screens. bindDriverInfo makes the
 * handover section visible and then styles its text, colour, arrow and clickability from the
 * driver's handover address and pending application. It also writes updateType onto that
 * CommonAddress object. openWorkAddress later reads the handover address from Account, sets its
 * type and hands it to the inherited handleAddressApply.
 */
package com.ixratia.ucar.personalManager.manage;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.ActivityWeb;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.entry.ApplyAddress;
import com.ixratia.ucar.models.entry.CommonAddress;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.personalManager.apply.ApplyLeaveActivity;
import com.ixratia.ucar.personalManager.shift.ShiftMineActivity;
import com.ixratia.ucar.personalManager.shift.ShiftOtherActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.util.HashMap;

import unnamed.H5UrlProvider;
import unnamed.LogHelper;

/**
 * 个人信息
 */
public class PersonalManageDriverActivity extends BasePersonalManageActivity {

    /**
     * Static hook read by the PatchProxy guard at the top of every method here; whenever that call
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9438, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles its shared views first, then this class matches its own ids; each
        // branch logs a click tag before opening, and an unmatched id does nothing more here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_transfer_class_addr) {
            // 交接班地址
            LogHelper.logDebug("", "P_UserInfoManage_WorkAddress_Click", "");
            openWorkAddress();
        } else if (id == R.id.txt_month_classes) {
            // 排班表
            LogHelper.logDebug("", "P_UserInfoManage_ScheduleTable_Click", "");
            showScheduleTable();
        } else if (id == R.id.txt_my_leave) {
            // 我的请假申请
            LogHelper.logDebug("", "P_UserInfoManage_MyLeaveApplication_Click", "");
            openMyLeaveApplication();
        } else if (id == R.id.txt_my_change_classes) {
            // 我的调班申请
            LogHelper.logDebug("", "P_UserInfoManage_MyShiftApplication_Click", "");
            openMyShiftApplication();
        } else if (id == R.id.txt_change_classes) {
            // 搭档调班申请
            LogHelper.logDebug("", "P_UserInfoManage_ShiftApplicationOfPartner_Click", "");
            openPartnerShiftApplication();
        }
    }

    /**
     * 显示排班表
     */
    private void showScheduleTable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, ActivityWeb.class);
        HashMap<String, String> params = new HashMap<>(16);
        Account account = Account.get();
        // Both ids are taken from the current Account, turned into strings and merged into the
        // month-duty URL by appendUrlParams; ActivityWeb receives the full URL under the "web_url"
        // key.
        params.put("driverId", String.valueOf(account.driverId));
        params.put("cityId", String.valueOf(account.serviceCityId));
        intent.putExtra("web_url", ActivityWeb.appendUrlParams(H5UrlProvider.getMonthDutyUrl(), params));
        startActivity(intent);
    }

    /**
     * 打开我的调班申请列表
     */
    private void openMyShiftApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        launchActivity(ShiftMineActivity.class);
    }

    /**
     * 打开我的请假申请列表
     */
    private void openMyLeaveApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        launchActivity(ApplyLeaveActivity.class);
    }

    /**
     * 打开搭档调班申请
     */
    private void openPartnerShiftApplication() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        launchActivity(ShiftOtherActivity.class);
    }

    /**
     * 打开工作地址申请
     */
    private void openWorkAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no driver info loaded there is no address to apply for, so the click is ignored.
        if (Account.get().driverInfo == null) {
            return;
        }
        CommonAddress address = Account.get().driverInfo.handoverAddress;
        // The address object is changed in place, so every later holder of this same instance also
        // sees type 4.
        address.type = 4;

        // Passes the current handover address together with the pending handover application to
        // the inherited apply handler.
        handleAddressApply(address, Account.get().driverInfo.applyHandoverAddress);
    }

    @Override
    public void bindDriverInfo(DriverInfo driverInfo) {
        if (PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false, 9444, new Class[]{DriverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The section is shown and filled first, and only then is the scheduleType check applied.
        // That check has to come last, because updateTransferClassAddress may have just made the
        // arrow visible and the row clickable.
        showTransferClassLayout();
        updateTransferClassAddress(driverInfo);
        if (Account.get().scheduleType == 1) {
            // Disabling the row and removing the arrow (GONE, no space kept) overrides whatever
            // the address state allowed.
            llTransferClassAddr.setEnabled(false);
            imgTransferClass.setVisibility(View.GONE);
        }
    }

    /**
     * 显示司机交接班地址
     */
    private void showTransferClassLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.rl_transfer_class).setVisibility(View.VISIBLE);
    }

    /**
     * 更新司机交接班地址
     */
    private void updateTransferClassAddress(DriverInfo driverInfo) {
        if (PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false, 9446, new Class[]{DriverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonAddress handoverAddress = driverInfo.handoverAddress;
        ApplyAddress applyHandover = driverInfo.applyHandoverAddress;

        // An address counts as never set only when both lat and lon are null or empty; if just one
        // is present, the else branch runs and address text is read.
        if (TextUtils.isEmpty(handoverAddress.lat) && TextUtils.isEmpty(handoverAddress.lon)) {
            //司机还未设置过交接地址
            txtTransferClassAddr.setText("空");
            txtTransferClassAddr.setTextColor(getResources().getColor(R.color.hint_text_color));
            imgTransferClass.setVisibility(View.VISIBLE);
            llTransferClassAddr.setClickable(true);
            // updateType is recorded on the address itself, 0 here and 1 in the other branch, so
            // the apply flow can tell the two cases apart.
            handoverAddress.updateType = 0;
        } else {
            //司机已经有交接地址了
            txtTransferClassAddr.setText(handoverAddress.address.length() > 8 ? handoverAddress.address.substring(0, 8) + "..." : handoverAddress.address);
            txtTransferClassAddr.setTextColor(getResources().getColor(R.color.high_text_color));
            // The row stays editable if either the address allows changes (isCanModify 1) or the
            // pending application has operationStatus 3. Otherwise the arrow is made INVISIBLE, so
            // its space is kept, and the row stops taking clicks.
            if (handoverAddress.isCanModify == 1 || applyHandover.operationStatus == 3) {
                //isCanModify为1可以申请
                imgTransferClass.setVisibility(View.VISIBLE);
                llTransferClassAddr.setClickable(true);
            } else {
                imgTransferClass.setVisibility(View.INVISIBLE);
                llTransferClassAddr.setClickable(false);
            }
            handoverAddress.updateType = 1;
        }
    }
}

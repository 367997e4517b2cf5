/*
 * Runs a driver's personal-management screen: it fills rows for name, emergency contact, license
 * completeness and home address from Account.get().driverInfo, and opens child screens when those
 * rows are tapped. Driver info is reloaded by DriverInfoOperator in initListeners and again after
 * any OK child-screen result, while onResume repaints from the cached account data. Each repaint
 * ends in the abstract bindDriverInfo, which subclasses implement. Editing the home address
 * depends on the pending application's operationStatus: it goes to an address search, shows an
 * in-review dialog, or shows a rejection dialog that offers to retry. When the stored address has
 * no coordinates, the current location is fetched through the shared LocationCallback, reverse
 * geocoded, resolved to a city by MyCityOperater, and the result starts the address search; a
 * successful search return triggers a reload and a toast.
 */
package com.ixratia.ucar.personalManager.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.addr.SearchAddressActivity;
import com.ixratia.ucar.activity.addr.SearchBaiduAddressActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.ApplyAddress;
import com.ixratia.ucar.models.entry.CommonAddress;
import com.ixratia.ucar.models.entry.DriverInfo;
import com.ixratia.ucar.personalManager.certificateInfo.CertificateInfoManagerActivity;
import com.ixratia.ucar.personalManager.emergencycontact.EmergencyContactActivity;
import com.ixratia.ucar.personalManager.personInfo.PersonalInfoActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.lang.ref.WeakReference;

import unnamed.ConfirmCallback;
import unnamed.DriverInfoOperator;
import unnamed.FastClickGuard;
import unnamed.GeocodeHelper;
import unnamed.LocationTimeoutTask;
import unnamed.LogHelper;
import unnamed.MapTypeConfig;
import unnamed.MyCityOperater;

/**
 * Subclasses must implement bindDriverInfo; the protected views (transfer rows, company, class and
 * leave entries) are left for them to fill, and hideTransferViews hides some of them first.
 */
public abstract class BasePersonalManageActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("ll_person_info")
    private LinearLayout llPersoninfo;
    @ViewInject("ll_person_contact")
    private LinearLayout llPersonContact;
    /**
     * One listener instance is reused for every location request; setAddress replaces its target
     * before each registration, so a new request overwrites the target of an earlier one still
     * pending.
     */
    protected LocationCallback locationCallback;
    @ViewInject(autoInject = false, value = "img_family_arrow")
    private ImageView imgFamily;
    @ViewInject(autoInject = false, value = "txt_family_addr")
    private TextView txtFamilyAddr;
    @ViewInject(autoInject = false, value = "txt_person_contact")
    private TextView txtPersonContact;
    @ViewInject(autoInject = false, value = "txt_person_info")
    private TextView txtPersonInfo;
    @ViewInject(autoInject = false, value = "txt_driver_name")
    private TextView txtDriverName;
    @ViewInject(autoInject = false, value = "img_transfer_classes_arrow")
    protected ImageView imgTransferClass;
    @ViewInject(autoInject = false, value = "txt_company")
    protected TextView txtCompany;

    @ViewInject("ll_transformCop")
    protected LinearLayout transformCop;
    @ViewInject("ll_base_info")
    private View llBaseInfoView;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("txt_change_classes")
    protected TextView txtChangeClasses;

    @ViewInject("ll_transfer_class_addr")
    protected View llTransferClassAddr;

    @ViewInject("ll_famify_addr")
    private View llFamilyAddr;

    @ViewInject("txt_my_change_classes")
    protected TextView txtMyChangeClasses;
    @ViewInject("txt_my_leave")
    protected TextView txtMyLeave;
    @ViewInject("txt_month_classes")
    protected TextView txtMonthClasses;

    @ViewInject("txt_driver_record")
    protected TextView txtDriverRecord;


    @ViewInject(autoInject = false, value = "txt_transfer_class_addr")
    protected TextView txtTransferClassAddr;

    /**
     * Value of ApplyAddress.operationStatus for an application under review; besides choosing the
     * in-review dialog, it also keeps the home-address row clickable so that dialog can be
     * reached.
     */
    private static int three = 3;
    /**
     * Value of operationStatus for a rejected application, which leads to the dialog that lets the
     * driver apply again.
     */
    private static int operationStatusAuditFailed = 4;

    /**
     * The callback is created in the constructor, so it already exists before any lifecycle method
     * can reach locateAddress.
     */
    public BasePersonalManageActivity(){
        locationCallback = new LocationCallback(this);
    }

    /**
     * Logs the page-view event and sets the layout resource; nothing else is set up in this
     * method.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 补丁拦截：已由补丁处理时直接返回
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
          9407, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        LogHelper.logDebug("", "P_UserInfoManage_View", "");
        setContentView(2131493024);

    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();

        // The title bar's back control only finishes the activity and sets no result for the
        // caller.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                  9430, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Hides the transfer-related views before the first load, then requests fresh driver info; the
     * load callback repaints only on success, so after a failure the screen keeps whatever was
     * last painted from the cached account.
     */
    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        hideTransferViews();
        loadDriverInfo();
    }



    /**
     * Hides three views unconditionally; subclasses still hold the protected transformCop and
     * txtDriverRecord references and can make them visible again in bindDriverInfo.
     */
    private void hideTransferViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
            transformCop.setVisibility(View.GONE);
            txtDriverRecord.setVisibility(View.GONE);
            findViewById(2131299123).setVisibility(View.GONE);
    }

    /**
     * Repaints from the cached account each time the screen comes back to the foreground, without
     * starting a reload.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        updateViews();
    }

    /**
     * Runs DriverInfoOperator and calls updateViews only on success; the data argument is ignored,
     * so the values shown are read again from Account.get().driverInfo.
     */
    private void loadDriverInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DriverInfoOperator driverInfoOperator = new DriverInfoOperator(this);
        driverInfoOperator.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false,
                  9431, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    updateViews();
                }
            }
        });
    }

    /**
     * Does nothing while the account holds no driver info, so the rows keep their layout defaults
     * until a load succeeds; otherwise the helpers run in a fixed order and bindDriverInfo runs
     * last, after the base rows are filled.
     */
    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DriverInfo driverInfo = Account.get().driverInfo;
        if (driverInfo != null) {
            txtDriverName.setText(driverInfo.driverName);
            showEmergencyContact(driverInfo);
            showLicenseStatus(driverInfo);
            showHomeAddress(driverInfo);
            bindDriverInfo(driverInfo);
        }
    }

    /**
     * Shortens the contact name to a display width of 8, where characters below 128 count 1 and
     * all others count 2; a wide character that brings the total to exactly 9 is still shown, and
     * any overflow cuts the text and appends "...". An empty or null name shows the placeholder.
     */
    private void showEmergencyContact(DriverInfo driverInfo) {
        if (PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false,
          9414, new Class[]{DriverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(driverInfo.emergencyContact)) {
            StringBuilder sb = new StringBuilder();
            // The trim happens after the emptiness test, so a name made only of blanks passes the
            // test, yields no characters and is shown as an empty string rather than the
            // placeholder.
            char[] arr = driverInfo.emergencyContact.trim().toCharArray();
            int count = 0;
            for (char item : arr) {
                int size = 2;
                if (item < 128) { //半角
                    size = 1;
                }
                count += size;
                boolean can = count > 8;
                // Worked example: for "abcdefghij", a to h reach count 8, then i makes 9 with size
                // 1, so the result is "abcdefgh...". Seven ASCII letters followed by one wide
                // character reach 9 with size 2, and all eight are kept. With five wide characters
                // the first four reach 8, the fifth makes 10 and becomes "...". Text that fits
                // never gets "...".
                if (count == 9 && size == 2) {
                    can = false;
                }
                if (can) {
                    sb.append("...");
                    break;
                }
                sb.append(item);
            }

            txtPersonContact.setText(sb.toString());
        } else {
            txtPersonContact.setText("空");
        }
    }

    /**
     * Chooses between an empty and a filled home-address row and records the choice in
     * homeAddress.updateType (0 without coordinates, 1 otherwise) on the cached DriverInfo object;
     * that value later travels into the address search, directly or through the copy built in
     * resolveLocation.
     */
    private void showHomeAddress(DriverInfo driverInfo) {
        if (PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false,
          9415, new Class[]{DriverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonAddress homeAddress = driverInfo.homeAddress;
        ApplyAddress applyAddress = driverInfo.applyHomeAddress;
        // An address counts as unset only when both lat and lon are empty; if only one coordinate
        // is missing, the filled branch is taken.
        if (TextUtils.isEmpty(homeAddress.lat) && TextUtils.isEmpty(homeAddress.lon)) {
            txtFamilyAddr.setText("空");
            imgFamily.setVisibility(View.VISIBLE);
            llFamilyAddr.setClickable(true);
            homeAddress.updateType = 0;
        } else {
            String address = homeAddress.address;
            // Keeps at most 8 characters: a 10-character address shows its first 8 followed by
            // "...", and one of 8 or fewer is shown whole.
            if (address.length() > 8) {
                address = address.substring(0, 8) + "...";
            }
            txtFamilyAddr.setText(address);
            // The row stays tappable if the address may be modified (isCanModify == 1) or an
            // application is under review, so the in-review dialog can still be opened; otherwise
            // the arrow is made INVISIBLE, which keeps its space, and taps are disabled.
            if (homeAddress.isCanModify == 1 || applyAddress.operationStatus == three) {
                imgFamily.setVisibility(View.VISIBLE);
                llFamilyAddr.setClickable(true);
            } else {
                imgFamily.setVisibility(View.INVISIBLE);
                llFamilyAddr.setClickable(false);
            }
            homeAddress.updateType = 1;
        }
    }

    /**
     * 展示信息完善状态
     */
    private void showLicenseStatus(DriverInfo driverInfo) {
        if (PatchProxy.proxy(new Object[]{driverInfo}, this, changeQuickRedirect, false,
          9416, new Class[]{DriverInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text and colour both switch on licenseIsComplete, and each call sets both, so a repaint
        // fully replaces the earlier state in either direction.
        if (driverInfo.licenseIsComplete) {
            txtPersonInfo.setText(getString(2131690420));
            txtPersonInfo.setTextColor(getResources().getColor(2131099850));
        } else {
            txtPersonInfo.setText(getString(2131690421));
            txtPersonInfo.setTextColor(getResources().getColor(2131099817));
        }
    }



    /**
     * Ignores taps that FastClickGuard reports as too quick, then dispatches on the view id to one
     * of four child screens; other ids have no effect. Only the base-info and home-address taps
     * are logged here, because the contact and certificate openers log their own events.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
          9417, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == 2131297326) {
            LogHelper.logDebug("", "P_UserInfoManage_BaseInfo_Click", "");
            openPersonalInfo();
        } else if (id == 2131297397) {
            LogHelper.logDebug("", "P_UserInfoManage_HomeAddress_Click", "");
            openHomeAddressEdit();
        } else if (id == 2131297471) {
            openEmergencyContact();
        } else if (id == 2131297472) {
            openCertificateInfo();
        }
    }

    /**
     * Started for a result with request code 10182; onActivityResult has no branch for that code,
     * so an OK result only triggers the reload.
     */
    private void openCertificateInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9418, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LogHelper.logDebug("", "P_UserInfoManage_UserCertificate_Click", "");
        launchForResult(CertificateInfoManagerActivity.class, 10182);
    }

    /**
     * Passes the current contact name and phone under "name" and "phone"; if no driver info is
     * cached, the bundle goes out empty. Request code 0, like 10182, leads only to a reload on an
     * OK result.
     */
    private void openEmergencyContact() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogHelper.logDebug("", "P_UserInfoManage_EmergencyContact_Click", "");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        DriverInfo driverInfo = Account.get().driverInfo;
        if (driverInfo != null) {
            bundle.putString("name", driverInfo.emergencyContact);
            bundle.putString("phone", driverInfo.emergencyContactTel);
        }
        intent.putExtras(bundle);
        launchForResultWithIntent(EmergencyContactActivity.class, intent, 0);
    }

    /**
     * Started without expecting a result, so returning from it refreshes the screen only through
     * onResume.
     */
    private void openPersonalInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        launchActivity(PersonalInfoActivity.class);
    }

    /**
     * Ignores the tap when no driver info is cached. The type is set on the cached home address
     * object itself, so it travels with that object into the search intent or into the copy built
     * after locating.
     */
    private void openHomeAddressEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          9421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DriverInfo driverInfo = Account.get().driverInfo;
        if (driverInfo == null) {
            return;
        }
        CommonAddress homeAddress = driverInfo.homeAddress;
        //type : 1 家庭地址
        homeAddress.type = 1;

        handleAddressApply(homeAddress, driverInfo.applyHomeAddress);
    }

    /**
     * Dispatches on the application's operationStatus: 1 goes straight to address selection, 3
     * shows the in-review dialog and 4 shows the rejection dialog; a null application or any other
     * status does nothing. It is public and takes the address as a parameter, so it is not tied to
     * the home address.
     */
    public void handleAddressApply(CommonAddress address, ApplyAddress applyAddress) {
        if (PatchProxy.proxy(new Object[]{address, applyAddress}, this, changeQuickRedirect, false,
          9422, new Class[]{CommonAddress.class, ApplyAddress.class}, Void.TYPE).isSupported) {
            return;
        }

        if (applyAddress == null) {
            return;
        }

        if (applyAddress.operationStatus == 1) {
            //可修改
            chooseAddressSource(address);
        } else if (applyAddress.operationStatus == three) {
            //修改中
            showApplyingDialog(applyAddress);
        } else if (applyAddress.operationStatus == operationStatusAuditFailed) {
            //审核失败
            showRejectedDialog(address, applyAddress);
        }
    }

    /**
     * Builds a coloured title and a body made of the application-time line followed by the
     * city-and-address line, then shows a one-button dialog; no callback is passed, so nothing
     * happens after it closes.
     */
    private void showApplyingDialog(ApplyAddress applyAddress) {
        if (PatchProxy.proxy(new Object[]{applyAddress}, this, changeQuickRedirect, false,
          9423, new Class[]{ApplyAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        ForegroundColorSpan titleColor = new ForegroundColorSpan(getResources().getColor(2131099693));
        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append(getString(2131689651));
        title.setSpan(titleColor, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(2131099691));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(2131690486, applyAddress.applyTime));
        builder.append(getResources().getString(2131690484, applyAddress.cityName, applyAddress.address));
        builder.setSpan(color, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DialogUtils.showSingleButtonDialog(this, title, Gravity.CENTER, 2131231556, builder,
          7, getString(2131690312), 0, null);
    }

    /**
     * In the body, the time and address lines use the body colour and the final audit-opinion line
     * takes the title colour. The split point is the body length minus the length of that line,
     * formatted again from the same resource and opinion; for example, a 40-character body with a
     * 12-character opinion line is coloured 0 to 28 and 28 to 40.
     */
    private void showRejectedDialog(final CommonAddress address, ApplyAddress applyAddress) {
        if (PatchProxy.proxy(new Object[]{address, applyAddress}, this, changeQuickRedirect, false,
          9424, new Class[]{CommonAddress.class, ApplyAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        ForegroundColorSpan titleColor = new ForegroundColorSpan(getResources().getColor(2131099692));
        ForegroundColorSpan color = new ForegroundColorSpan(getResources().getColor(2131099691));
        SpannableStringBuilder title = new SpannableStringBuilder();
        title.append(getString(2131689650));
        title.setSpan(titleColor, 0, title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(2131690485, applyAddress.applyTime));
        builder.append(getResources().getString(2131690484, applyAddress.cityName, applyAddress.address));
        builder.append(getResources().getString(2131690487, applyAddress.auditOpinion));
        builder.setSpan(color, 0, builder.length() - getString(2131690487, applyAddress.auditOpinion).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(titleColor, builder.length() - getString(2131690487, applyAddress.auditOpinion).length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        DialogUtils.showTwoButtonDialog(this, title, Gravity.CENTER, 2131231480, builder,
                7, getString(2131690996), getString(2131689753), 0,
                new ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                          9432, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The dialog reports the button choice as a Boolean; only true restarts
                        // address selection with the same address object, so a rejected
                        // application can be sent again.
                        boolean choose = (boolean) result;
                        if (choose) {
                            chooseAddressSource(address);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }


    /**
     * When both lat and lon are empty, the current location is resolved first and a new address is
     * built from it; otherwise the stored address goes to the search as it is.
     */
    private void chooseAddressSource(CommonAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false,
          9425, new Class[]{CommonAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(address.lat) && TextUtils.isEmpty(address.lon)) {
            //定位
            locateAddress(address);
        } else {
            startAddressSearch(address);
        }


    }

    /**
     * The loading indicator stays up until LocationCallback reports a timeout or the city lookup
     * in resolveLocation succeeds; the target must be set on the callback before it is registered,
     * because onLocation reads it.
     */
    private void locateAddress(CommonAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false,
                9426, new Class[]{CommonAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading(true);
        locationCallback.setAddress(address);
        LocationManager.getInstance().addListener(locationCallback);
    }

    /**
     * Reverse geocodes the fix, then gives the coordinates and the geocode result to
     * MyCityOperater. On success it builds a fresh CommonAddress from the operator's city info and
     * copies only type, updateType and addressId from target, leaving the cached address
     * unchanged; its lat and lon are the city coordinates from the operator, not the raw fix.
     */
    private void resolveLocation(final CommonAddress target, DLocation location) {
        if (PatchProxy.proxy(new Object[]{target, location}, this, changeQuickRedirect, false, 9427, new Class[]{CommonAddress.class, DLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        final double latitude = location.getLatitude();
        final double longitude = location.getLongitude();

        GeocodeHelper.getInstance().reverseGeocode(this, latitude, longitude, new GeocodeHelper.ReverseGeocodeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RegecodeInfo regecodeInfo) {
                if (PatchProxy.proxy(new Object[]{regecodeInfo}, this, changeQuickRedirect, false, 9433, new Class[]{RegecodeInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                final MyCityOperater cityOperater = new MyCityOperater(BasePersonalManageActivity.this);
                cityOperater.putLocationParams(latitude, longitude, regecodeInfo);
                cityOperater.execute(new BaseOperater.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean success, Object data) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false,
                          9435, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (success) {
                            showLoading(false);
                            CommonAddress address = new CommonAddress();
                            address.cityName = cityOperater.getCityInfo().cityName;
                            address.cityId = cityOperater.getCityInfo().cityId;
                            // Coordinates are stored as strings, matching the String lat and lon
                            // fields that chooseAddressSource tests with TextUtils.isEmpty.
                            address.lat = String.valueOf(cityOperater.getCityInfo().cityLat);
                            address.lon = String.valueOf(cityOperater.getCityInfo().cityLng);
                            address.type = target.type;
                            address.updateType = target.updateType;
                            address.address = cityOperater.getCityInfo().poiName;
                            address.addressDesc = cityOperater.getCityInfo().poiAddress;
                            address.addressId = target.addressId;
                            startAddressSearch(address);
                        }
                    }
                });
            }

            @Override
            public void onError(int status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 9434, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors go to the callback's default handling; this screen adds nothing of its
                // own.
                super.onError(status);
            }
        });
    }

    /**
     * The search screen class depends on MapTypeConfig; either screen receives the address under
     * "addr_info" when it is non-null and returns under request code 10180.
     */
    private void startAddressSearch(CommonAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false,
          9428, new Class[]{CommonAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        if (MapTypeConfig.getInstance().isBdMap()) {
            intent = new Intent(this, SearchBaiduAddressActivity.class);
        } else {
            intent = new Intent(this, SearchAddressActivity.class);
        }
        if (address != null) {
            intent.putExtra("addr_info", address);
        }
        startActivityForResult(intent, 10180);
    }

    /**
     * Any non-OK result is ignored. Every OK result, whatever its request code, reloads driver
     * info; only 10180, the address search, also shows a centred confirmation toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 9429, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        loadDriverInfo();
        switch (requestCode) {
            case 10180:
                Toast success = Toast.makeText(this, 2131689652, Toast.LENGTH_SHORT);
                success.setGravity(Gravity.CENTER, 0, 0);
                success.show();
                break;
            default:
                break;
        }

    }

    /**
     * Called from updateViews with a non-null DriverInfo on every repaint, after the base rows are
     * set.
     */
    public abstract void bindDriverInfo(DriverInfo driverInfo);

    /**
     * Passes location results back to the activity. It holds the activity through a WeakReference,
     * so it does not keep a finished activity reachable; each callback checks get() and drops the
     * event when the activity is gone.
     */
    public static class LocationCallback extends LocationTimeoutTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<BasePersonalManageActivity> activity;
        private CommonAddress address;

        public LocationCallback(BasePersonalManageActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        /**
         * Must be called before the callback is registered; this same address object is later
         * passed to resolveLocation as the target.
         */
        public void setAddress(CommonAddress address) {
            this.address = address;
        }

        @Override
        public void onLocation(DLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 9436, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            if (activity.get() != null) {
                activity.get().resolveLocation(address, location);
            }
        }

        /**
         * On timeout only the loading indicator is hidden; no address search is started.
         */
        @Override
        public void onTimeout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9437, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (activity.get() != null) {
                activity.get().showLoading(false);
            }
        }
    }
}

/*
 * Loads the signed-in driver's certificates and lists them in two sections, and lets the user open
 * an update screen for each row whose license has hasUpdate set. initListeners starts the request
 * and runs again on retry and after a successful update. On success, showLicenses splits the
 * result by attachType into the two shared lists, and each section then rebuilds its rows through
 * bindLicenseView. Tapping a row launches UpdateCertificationActivity with request code 100, which
 * onActivityResult matches.
 */
package com.ixratia.ucar.personalManager.certificateInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.api.CertificateInfoOperater;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import unnamed.FastClickGuard;
import unnamed.LogHelper;

/**
 * 证件信息
 */
public class CertificateInfoManagerActivity extends BaseActivity {
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("content_ll")
    private com.ixratia.ucar.widget.loading.LinearLayout contentLl;
    @ViewInject("car_info_ll")
    private LinearLayout carInfoLl;
    @ViewInject("driver_info_ll")
    private LinearLayout driverinfoLl;
    @ViewInject("car_info_content_ll")
    private LinearLayout carInfoContentLl;
    @ViewInject("driver_info_content_ll")
    private LinearLayout driverinfoContentLl;
    /**
     * Replaced on every load; the success callback reads the result back from this field.
     */
    CertificateInfoOperater certificateInfoOperater;
    /**
     * Refilled by splitLicenses with the attachType 10 entries on each load.
     */
    ArrayList<CertificateInfoOperater.LicenseInfo> carLicenses = new ArrayList<>();
    /**
     * Refilled by splitLicenses with the attachType 20 entries on each load.
     */
    ArrayList<CertificateInfoOperater.LicenseInfo> driverLicenses = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_certifacate_info_layout);
    }

    /**
     * Copies the license's fields into extras for the update screen; request code 100 must stay in
     * step with the check in onActivityResult.
     */
    private void openUpdatePage(CertificateInfoOperater.LicenseInfo licenseInfo) {
        LogHelper.logClick(getClass(), "GRXX_5");
        Intent intent = new Intent(this, UpdateCertificationActivity.class);
        intent.putExtra("dateInfo", licenseInfo.dateInfos);
        intent.putExtra("extend_infos", licenseInfo.extendInfos);
        intent.putExtra("photoInfo", licenseInfo.photoInfos);
        intent.putExtra("attachType", licenseInfo.attachType);
        intent.putExtra("attachChildType", licenseInfo.attachChildType);
        intent.putExtra("title", licenseInfo.text);
        intent.putExtra("supplementLicense", licenseInfo.supplementLicense);
        intent.putExtra("status", licenseInfo.status);
        intent.putExtra(UpdateCertificationActivity.licenceTypeExtra,licenseInfo.licenseText);
        intent.putExtra(UpdateCertificationActivity.licenceNumExtra,licenseInfo.licenseNum);
        startActivityForResult(intent, 100);
    }

    @Override
    public void initViews() {
        super.initViews();

        // Any click on the title bar closes this screen.
        titlebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the loading view, for example after a failed load, reruns the whole request.
        contentLl.setOnLoadingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListeners();
            }
        });
    }

    @Override
    public void initListeners() {
        // Each run shows the loading state and builds a fresh request from the current account's
        // driver id and service city, then swaps in content or a failure view when the callback
        // arrives.
        contentLl.showLoading();

        certificateInfoOperater = new CertificateInfoOperater(this);
        certificateInfoOperater.setParams(String.valueOf(Account.get().driverId), Account.get().serviceCityId);
        certificateInfoOperater.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    contentLl.showContent();
                    // 显示数据
                    showLicenses(certificateInfoOperater.licenses);
                } else {
                    contentLl.showLoadFailed();
                }
            }
        });
    }

    /**
     * 展示个人证件列表
     *
     * @param licenses 个人证件列表
     */
    private void showLicenses(ArrayList<CertificateInfoOperater.LicenseInfo> licenses) {
        // Must run first, since both sections read the lists it refills.
        splitLicenses(licenses);

        // The attachType 10 entries held in carLicenses are shown in the driver info section.
        showDriverLicenses(carLicenses);

        // The attachType 20 entries held in driverLicenses go to the car info section.
        showCarLicenses(driverLicenses);
    }

    /**
     * 在司机信息区域展示证件列表，跳过 attachType 为 20 的证件
     */
    private void showDriverLicenses(ArrayList<CertificateInfoOperater.LicenseInfo> carlicenses) {
        // A null or empty list hides the whole section rather than leaving an empty header.
        if (carlicenses == null || carlicenses.isEmpty()) {
            driverinfoLl.setVisibility(View.GONE);
            return;
        }
        driverinfoLl.setVisibility(View.VISIBLE);

        // Old rows are removed so that a reload does not stack a second copy.
        driverinfoContentLl.removeAllViews();
        for (CertificateInfoOperater.LicenseInfo driverlicense : carlicenses) {

            if (driverlicense.attachType == 20) {
                continue;
            }

            View licensesView = LayoutInflater.from(this).inflate(R.layout.item_my_license_info_layout, null);
            driverinfoContentLl.addView(licensesView);
            bindLicenseView(licensesView, driverlicense);

            // The divider is hidden only under the entry at the list's last index; with three
            // entries, rows 0 and 1 keep their line and row 2 hides it.
            licensesView.findViewById(R.id.line_view).setVisibility(carlicenses.indexOf(driverlicense) == carlicenses.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 在车辆信息区域展示证件列表，跳过 attachType 为 10 的证件
     */
    private void showCarLicenses(ArrayList<CertificateInfoOperater.LicenseInfo> driverLicenses) {
        // As in the driver section, a null or empty list hides the section.
        if (driverLicenses == null || driverLicenses.isEmpty()) {
            carInfoLl.setVisibility(View.GONE);
            return;
        }
        carInfoLl.setVisibility(View.VISIBLE);

        // Clears the previous rows before rebuilding.
        carInfoContentLl.removeAllViews();
        for (CertificateInfoOperater.LicenseInfo carlicense : driverLicenses) {
            if (carlicense.attachType == 10) {
                continue;
            }

            View licensesView = LayoutInflater.from(this).inflate(R.layout.item_my_license_info_layout, null);
            carInfoContentLl.addView(licensesView);
            bindLicenseView(licensesView, carlicense);
            // Same divider rule: only the entry at the last index hides its line.
            licensesView.findViewById(R.id.line_view).setVisibility(driverLicenses.indexOf(carlicense) == driverLicenses.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Fills one row from a license and wires its tap to the update screen.
     */
    private void bindLicenseView(View view, final CertificateInfoOperater.LicenseInfo licenseInfo) {
        TextView nameTv = view.findViewById(R.id.license_name_tv);
        TextView statusTv = view.findViewById(R.id.license_status_tv);
        TextView statusExtendTv = view.findViewById(R.id.license_status_extend_tv);
        ImageView nextIv = view.findViewById(R.id.license_next_iv);

        nameTv.setText(licenseInfo.text);
        statusTv.setText(licenseInfo.statusDesc);
        statusExtendTv.setText(licenseInfo.statusExtendDesc);
        // The extra status line takes no space when its text is empty.
        statusExtendTv.setVisibility(TextUtils.isEmpty(licenseInfo.statusExtendDesc) ? View.GONE : View.VISIBLE);
        // Without hasUpdate the arrow turns invisible but keeps its width, and the row is
        // disabled, so Android does not deliver its click.
        nextIv.setVisibility(licenseInfo.hasUpdate ? View.VISIBLE : View.INVISIBLE);
        view.setEnabled(licenseInfo.hasUpdate);
        // Both colors start at 0, and only statuses 40, 50 and 60 assign colorStatusExtend.
        int color = 0;
        int colorStatusExtend = 0;
        // 按证件状态设置状态文字颜色
        switch (licenseInfo.status) {
            case 10:
                color = getResources().getColor(2131099853);
                break;
            case 20:
                color = getResources().getColor(2131099753);
                break;
            case 30:
                color = getResources().getColor(2131099840);
                break;
            case 40:
                colorStatusExtend = getResources().getColor(2131099752);
                color = getResources().getColor(2131099752);
                break;
            // Statuses 50 and 60 share one pair: the status text takes the color used for 40, and
            // the extend text takes the color used for 80.
            case 50:
            case 60:
                colorStatusExtend = getResources().getColor(2131099850);
                color = getResources().getColor(2131099752);
                break;
            case 80:
                color = getResources().getColor(2131099850);
                break;
            // Statuses 70 and 90, and any value not listed, share the color used for status 10.
            case 70:
            case 90:
            default:
                color = getResources().getColor(2131099853);
                break;
        }
        statusTv.setTextColor(color);
        statusExtendTv.setTextColor(colorStatusExtend);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastClickGuard.isFastClick reports true, so that tap opens
                // nothing.
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // 跳到证件修改页
                openUpdatePage(licenseInfo);
            }
        });
    }

    /**
     * Clearing first keeps repeated loads from doubling entries. Any attachType other than 10 or
     * 20 lands in neither list, and a null list throws on iteration.
     */
    private void splitLicenses(ArrayList<CertificateInfoOperater.LicenseInfo> licenses) {
        carLicenses.clear();
        driverLicenses.clear();
        for (CertificateInfoOperater.LicenseInfo licenseInfo : licenses) {
            if (licenseInfo.attachType == 10) {
                carLicenses.add(licenseInfo);
            } else if (licenseInfo.attachType == 20) {
                driverLicenses.add(licenseInfo);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful update the list is reloaded, and the OK
        // result is passed on to this screen's caller.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            initListeners();
            setResult(Activity.RESULT_OK);
        }
    }
}

/*
 * Lets the user pick one device from the account's authorised devices and request a rebind to it,
 * returning the outcome to the caller as an activity result. On setup, one request fills the
 * device list, which is then sorted by device type, and a second request fills the tip text with a
 * day count. Tapping a row marks that item as the only selection and stores its index. The commit
 * button then sends the rebind using the stored index. The response code either closes the screen
 * with a result code or shows an alert and keeps the screen open.
 */
package com.ixratia.ucar.activity.authdevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.authdevice.AuthDeviceItem;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AuthDeviceAdapter;
import unnamed.AuthDeviceConfig;
import unnamed.AuthDeviceList;
import unnamed.DeviceRebind;
import unnamed.FastClickGuard;

public class ChangeDeviceActivity extends BaseActivity {

    @ViewInject("device_change_commit")
    private Button commitbutton;

    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    @ViewInject(autoInject = false, value = "lv_device")
    private ListView deviceList;

    @ViewInject(autoInject = false, value = "tv_tip")
    private TextView tvTip;

    private AuthDeviceAdapter deviceAdapter;

    private List<AuthDeviceItem> deviceItems = new ArrayList<>();

    /**
     * Index into deviceItems of the last tapped row. The commit handler reads it, so the list must
     * not be reordered between the tap and the commit.
     */
    private int selectedPosition;

    /**
     * Single choice: every item's flag is cleared before the tapped one is set, so at most one row
     * shows as selected. The adapter is then refreshed to redraw the marks.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            for (AuthDeviceItem item : deviceItems) {
                item.isSelect = false;
            }
            deviceItems.get(position).isSelect = true;
            deviceAdapter.notifyDataSetChanged();
            selectedPosition = position;
            // The button is enabled here, after selectedPosition is set, so the commit path always
            // has a tapped index to read.
            commitbutton.setEnabled(true);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492928);
    }

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }

    @Override
    public void initData() {
        deviceAdapter = new AuthDeviceAdapter(this, deviceItems);
        deviceList.setOnItemClickListener(mOnItemClickListener);
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    public void initListeners() {
        final AuthDeviceList authDeviceList = new AuthDeviceList(this);
        // A failed request returns early and leaves the current list as it is. On success the list
        // is cleared before refilling, so calling this again does not duplicate rows.
        authDeviceList.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object extra) {
                if (!isOK) {
                    return;
                }
                deviceItems.clear();
                deviceItems.addAll(authDeviceList.getAuthDeviceList());
                // order by device type, main devices first
                Collections.sort(deviceItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByDeviceType((AuthDeviceItem)o1, (AuthDeviceItem)o2);
                    }

                    public int compareByDeviceType(AuthDeviceItem o1, AuthDeviceItem o2) {
                        // Ascending by deviceType through subtraction: a type-1 item against a
                        // type-2 item gives 1 - 2 = -1, so type 1 comes first.
                        return o1.deviceType - o2.deviceType;
                    }
                });
                deviceAdapter.notifyDataSetChanged();
            }
        });
        // Started right after the list request, separately from it, so the tip is filled whether
        // or not the list loads.
        loadRemainingCount();
    }

    @Override
    public void initViews() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account data is cleared before closing, so leaving through the title bar
                // does not just return to the previous screen with the account intact.
                Account.get().clear();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The guard runs before super.onClick, so a rapid second tap is dropped completely,
        // including any handling in the base class.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.device_change_commit:
                rebindDevice();
                break;
            default:
                break;
        }
    }


    /**
     * The result intent carries the mapped checkCode and rebindCalcInterval as int extras under
     * those key names, sent with RESULT_OK.
     */
    private void finishWithResult(int checkCode, int rebindCalcInterval) {
        Intent intent = new Intent();
        intent.putExtra("checkCode", checkCode);
        intent.putExtra("rebindCalcInterval", rebindCalcInterval);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void rebindDevice() {
        final AuthDeviceItem deviceItem = deviceItems.get(selectedPosition);
        final DeviceRebind deviceRebind = new DeviceRebind(this);
        deviceRebind.putRebindParams(
                Account.get().getUniqueID(),
                Account.get().getDeviceName(),
                deviceItem.deviceId,
                1,
                deviceItem.thirdDeviceId
        );

        deviceRebind.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object extra) {
                if (!isOK) {
                    return;
                }
                // Server code 0 maps to result 1, 2 maps to 4, and any other value except 1 maps
                // to 0. For example, checkCode 5 finishes with 0. Code 1 only shows an alert and
                // leaves the screen open for another choice.
                if (deviceRebind.checkCode == 0) {
                    finishWithResult(1, deviceRebind.rebindCalcInterval);
                } else if (deviceRebind.checkCode == 1) {
                    DialogUtils.showAlertDialog(ChangeDeviceActivity.this, "", Gravity.CENTER, 0, getString(2131689653), Gravity.LEFT, getString(2131689525), 0, null);
                } else if (deviceRebind.checkCode == 2) {
                    finishWithResult(4, deviceRebind.rebindCalcInterval);
                } else {
                    finishWithResult(0, deviceRebind.rebindCalcInterval);
                }
            }
        });
    }

    private void loadRemainingCount() {
        final AuthDeviceConfig deviceConfig = new AuthDeviceConfig(this);
        deviceConfig.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object extra) {
                if (!isOK) {
                    return;
                }
                // rebindDateInterval is formatted as a string into the tip, so 30 becomes "30".
                int days = deviceConfig.rebindDateInterval;
                tvTip.setText(getString(2131689787, "" + days));
            }
        });
    }
}

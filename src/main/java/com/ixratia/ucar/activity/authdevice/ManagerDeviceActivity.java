/*
 * Shows the account's authorised devices: one main-device panel and a list of assistant devices.
 * It also lets the user replace an assistant device after confirming. A single list request sorts
 * items by deviceType. Type 1 fills the header views, type 2 fills deviceItems for the adapter,
 * and the visibility of each section follows from what was found. Tapping replace on a row opens a
 * confirmation dialog. A confirmed and successful replace request then calls initListeners again,
 * so the whole screen is rebuilt from fresh data.
 */
package com.ixratia.ucar.activity.authdevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.authdevice.AuthDeviceItem;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AssistantDeviceAdapter;
import unnamed.AuthDeviceList;
import unnamed.ConfirmCallback;
import unnamed.DeviceReplace;

public class ManagerDeviceActivity extends BaseActivity {

    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titleBar;

    @ViewInject(autoInject = false, value = "no_device_tip")
    private TextView tvNoDeviceTip;

    @ViewInject(autoInject = false, value = "iv_current_device")
    private ImageView ivCurrentDevice;

    @ViewInject(autoInject = false, value = "tv_device_name")
    private TextView tvDeviceName;

    @ViewInject(autoInject = false, value = "tv_lastlogin")
    private TextView tvLastLogin;

    @ViewInject(autoInject = false, value = "tv_assistant")
    private TextView tvAssistantLabel;

    @ViewInject(autoInject = false, value = "tv_main")
    private TextView tvMainLabel;

    @ViewInject(autoInject = false, value = "main_content")
    private RelativeLayout rlMainContent;

    @ViewInject(autoInject = false, value = "lv_assistant_device")
    private ListView assistantDeviceList;


    /**
     * Holds only the type-2 (assistant) items. The adapter shares this list, so it is changed in
     * place and never reassigned.
     */
    private List<AuthDeviceItem> deviceItems = new ArrayList<>();
    private AssistantDeviceAdapter assistantAdapter;
    /**
     * Day count shown in the confirmation message. It comes from the launching intent.
     */
    public int replaceDateInterval;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492979);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Defaults to 7 when the intent has no such extra.
        replaceDateInterval = intent.getIntExtra("auth_device_replace_date_interval", 7);
    }

    @Override
    public boolean isNotificationCheckEnabled() {
        return false;
    }


    @Override
    public void initData() {
        assistantAdapter = new AssistantDeviceAdapter(this, deviceItems);
        assistantAdapter.setReplaceListener(new AssistantDeviceAdapter.OnReplaceClickListener() {
            @Override
            public void onReplaceClick(View view) {
                // The adapter must set each replace button's tag to the row index as an Integer.
                // Unboxing a null or non-Integer tag throws.
                int position = (int) view.getTag();
                confirmUnbind(position);

            }
        });
        assistantDeviceList.setAdapter(assistantAdapter);
    }

    @Override
    public void initListeners() {

        // Also used as the reload after a successful replace. Clearing deviceItems first keeps a
        // reload from duplicating rows.
        final AuthDeviceList authDeviceList = new AuthDeviceList(this);
        authDeviceList.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object extra) {
                if (!isOK) {
                    return;
                }
                deviceItems.clear();
                boolean noMainDevice = true;
                List<AuthDeviceItem> authDeviceItemList = authDeviceList.getAuthDeviceList();
                if (authDeviceItemList != null) {
                    for (AuthDeviceItem item: authDeviceItemList) {
                        // Every type-1 item writes into the same header views, so if there are
                        // several, the last one wins. Items of any type other than 1 or 2 are
                        // ignored.
                        if (item.deviceType == 1) {
                            noMainDevice = false;
                            tvDeviceName.setText(item.deviceName + (item.systemId == 1 ? getString(2131690022) : getString(2131690023)));
                            tvLastLogin.setText(getString(2131689661, item.loginLastTime));
                            // The eye icon is made invisible rather than gone, which keeps its
                            // layout space.
                            if (item.deviceId.equals(Account.get().getUniqueID())) {
                                ivCurrentDevice.setVisibility(View.VISIBLE);
                            } else {
                                ivCurrentDevice.setVisibility(View.INVISIBLE);
                            }
                        } else if (item.deviceType == 2) {
                            if (item.deviceId.equals(Account.get().getUniqueID())) {
                                item.isCurrentDevice = true;
                            }
                            // The same list-wide replace status is copied onto every assistant
                            // item for the adapter to read.
                            item.isReplaceStatus = authDeviceList.getReplaceStatus();
                            deviceItems.add(item);
                        }
                    }
                }
                tvMainLabel.setVisibility(noMainDevice? View.GONE: View.VISIBLE);
                rlMainContent.setVisibility(noMainDevice? View.GONE: View.VISIBLE);
                if (deviceItems.isEmpty()) {
                    tvAssistantLabel.setVisibility(View.GONE);
                    assistantDeviceList.setVisibility(View.GONE);
                } else {
                    tvAssistantLabel.setVisibility(View.VISIBLE);
                    assistantDeviceList.setVisibility(View.VISIBLE);
                    assistantAdapter.notifyDataSetChanged();
                }
                // The empty tip appears only when there is neither a main device nor any assistant
                // device. A null list counts as empty.
                tvNoDeviceTip.setVisibility(deviceItems.isEmpty() && noMainDevice ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void initViews() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void confirmUnbind(final int position) {
        DialogUtils.showConfirmDialog(
                this,
                getString(2131690492, "" + replaceDateInterval),
                Gravity.LEFT,
                0,
                "",
                Gravity.LEFT,
                getString(2131689523),
                getString(2131689518),
                0,
                new ConfirmCallback() {
                    @Override
                    public void onResult(Object extra) {
                        // extra is unboxed as a Boolean, so the dialog must pass a Boolean. Only
                        // true starts the replace request.
                        if ((boolean) extra) {
                            // position is read when the user confirms, so it refers to deviceItems
                            // as it was loaded at that moment.
                            AuthDeviceItem deviceItem = deviceItems.get(position);
                            final DeviceReplace deviceReplace = new DeviceReplace(ManagerDeviceActivity.this);
                            deviceReplace.setParams(deviceItem.deviceId, deviceItem.thirdDeviceId);
                            deviceReplace.execute(new BaseOperater.DataCallback() {
                                @Override
                                public void onDataResult(boolean isOK, Object extra) {
                                    if (!isOK) {
                                        return;
                                    }
                                    // A failed replace leaves the screen unchanged. Success
                                    // refetches everything rather than editing the row locally.
                                    initListeners();
                                }
                            });
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                }, "confirm_fragment",
                2131296906);

    }

}

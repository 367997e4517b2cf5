/*
 * Alert screen for the auto-against setting that can only be left through its buttons. Each
 * onCreate calls LocalConfigStore.recordAutoAgainstAlertDate, and the back key is swallowed. The
 * close icon just finishes, and the disable button first turns the alert off in LocalConfigStore.
 * The settings button fetches driver settings with DriverSettingOperater. Only on success does it
 * save them, open OrderSettingActivity with them, and close. Taps that FastClickGuard reports as
 * fast are ignored.
 */
package com.ixratia.ucar.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.OrderSettingActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.DriverSettingOperater;
import unnamed.FastClickGuard;
import unnamed.LocalConfigStore;

public class AutoAgainstAlertActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fields are bound by view-id name; these names match the ids handled in onClick.
     */
    @ViewInject("img_close_icon")
    private ImageView imageClose;
    @ViewInject("disable_btn")
    private Button btnDisable;
    @ViewInject("go_setting_btn")
    private Button btnGoSetting;
    @ViewInject("fragment_bg_click")
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4569, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492915);
        // Called on every onCreate, so a recreation of the activity, for example after a
        // configuration change, records again.
        LocalConfigStore.recordAutoAgainstAlertDate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4570, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // swallow the back key so the alert can't be dismissed with it
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Every key other than back is dispatched normally.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so one tap on the settings button cannot start two
        // fetches.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4571, new Class[]{View.class}, Void.TYPE).isSupported || FastClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_close_icon:
                finish();
                return;
            case R.id.disable_btn:
                LocalConfigStore.disableAutoAgainstAlert();
                finish();
                return;
            case R.id.go_setting_btn:
                // Declared final so the callback can read driverSetting once the fetch completes.
                final DriverSettingOperater driverSettingOperater = new DriverSettingOperater(this);
                driverSettingOperater.execute(new BaseOperater.DataCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDataResult(boolean success, Object data) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 4572, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On failure nothing happens and the alert stays open, leaving the user
                        // free to try again or close it.
                        if (success) {
                            // saveSettings runs on the fetched settings before the same object is
                            // passed as the driver_settings extra.
                            driverSettingOperater.driverSetting.saveSettings();
                            Intent intent = new Intent(AutoAgainstAlertActivity.this, OrderSettingActivity.class);
                            intent.putExtra("driver_settings", driverSettingOperater.driverSetting);
                            AutoAgainstAlertActivity.this.startActivity(intent);
                            // The alert closes only after the settings screen has been launched.
                            AutoAgainstAlertActivity.this.finish();
                        }
                    }
                });
                return;
            default:
                return;
        }
    }
}

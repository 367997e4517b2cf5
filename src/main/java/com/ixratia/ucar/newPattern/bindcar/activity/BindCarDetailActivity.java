/*
 * Shows the outcome of a vehicle binding attempt and sends the driver on from it. readIntentExtras
 * reads the result code, vehicle number, vehicle id and type from the intent. initData then
 * creates the presenter, attaches this activity as its view and calls updateView, which picks the
 * icon, texts and button visibility from those fields. The first button either opens the main
 * screen and sends a local broadcast, or just closes; the second asks the presenter to pre-add a
 * share driver, and onAddDriverStarted closes the screen when that reports back. Each method body
 * runs only when PatchProxy does not report the call as supported.
 */
package com.ixratia.ucar.newPattern.bindcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.main.MainActivity;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarListInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.ConfirmUnBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitBindInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.SubmitUnBindInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

import unnamed.BindCarContract;
import unnamed.BindCarPresenterImpl;
import unnamed.LogHelper;

public class BindCarDetailActivity extends BaseActivity implements BindCarContract.BindCarView {


    /**
     * Handle passed to every PatchProxy.proxy call in this class, each call also carrying its own
     * method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    TitleBar titleBar;
    @ViewInject("iv_bind_state")
    ImageView ivBindState;
    @ViewInject("tv_item_bind_car_bind_state")
    TextView tvBindState;
    @ViewInject("tv_bind_detail")
    TextView tvBindDetail;
    @ViewInject("tv_bind_operator1")
    Button tvOperator1;
    @ViewInject("tv_bind_operator2")
    Button tvOperator2;


    /**
     * Set only in initData; the second button's click uses it, so a click reaching onClick before
     * initData would dereference null.
     */
    BindCarPresenterImpl presenter;
    private String vehicleId;
    /**
     * Binding outcome from the intent, -1 when the extra is absent; isBindSuccess treats -1, like
     * any value other than 0 or 1, as failure.
     */
    private int bindResultCode = -1;
    private String vehicleNo;
    /**
     * Vehicle type from the intent, -1 when absent; only the value 4 changes the layout, by hiding
     * the second button on success.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here; the fields are read and the views filled in
        // readIntentExtras and initData.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8512, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492919);
        }
    }

    @Override
    public void readIntentExtras(Intent bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 8513, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.readIntentExtras(bundle);
            // Missing int extras fall back to -1, which counts as a failed binding.
            bindResultCode = bundle.getIntExtra("INTENT_CODE_BIND_RESULT", -1);
            // getStringExtra yields null when the extra is absent; updateView's empty check covers
            // that case for the vehicle number.
            vehicleNo = bundle.getStringExtra("INTENT_CODE_BIND_RESULT_DEVICE_NO");
            vehicleId = bundle.getStringExtra("INTENT_CODE_BIND_RESULT_DEVICE_ID");
            type = bundle.getIntExtra("INTENT_CODE_BIND_RESULT_DEVICE_TYPE", -1);
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8514, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            presenter = new BindCarPresenterImpl(this);
            presenter.attachView(this);
            // updateView reads bindResultCode, vehicleNo and type, so the screen reflects the
            // intent only if readIntentExtras has run before this point.
            updateView();
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8515, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // The title bar's back action simply closes the screen, the same as the iv_base_back
            // case in onClick.
            titleBar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8519, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Only codes 0 and 1 count as success; for example -1 (missing extra) or 2 both return false.
     */
    private boolean isBindSuccess(int bindState) {
        return 0 == bindState || 1 == bindState;
    }

    /**
     * Success shows the success icon, the detail prefix followed by the vehicle number, and the
     * second button unless type is 4. Failure shows the failure icon and fixed texts and hides the
     * second button.
     */
    private void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8516, new Class[0], Void.TYPE).isSupported) {
            if (isBindSuccess(bindResultCode)) {//绑定成功
                ivBindState.setImageResource(2131231220);
                tvBindDetail.setText(getResources().getString(2131689721) + vehicleNo);
                tvBindState.setText(getResources().getString(2131689720));
                tvOperator1.setText(getResources().getString(2131690317));
                // GONE removes the button from the layout for type 4; every other type, including
                // the default -1, shows it.
                tvOperator2.setVisibility(type == 4 ? View.GONE : View.VISIBLE);
                LogHelper.logDebug("", "XQ_bccg_ymshow", "");
            } else {//绑定失败
                ivBindState.setImageResource(2131231219);
                tvBindDetail.setText(2131689719);
                tvBindState.setText(getResources().getString(2131689718));
                tvOperator1.setText(getResources().getString(2131689725));
                // INVISIBLE hides the button but keeps its space in the layout, unlike the GONE
                // used on success.
                tvOperator2.setVisibility(View.INVISIBLE);
                LogHelper.logDebug("", "XQ_bcsb_ymshow", "");
            }
            // Runs after both branches so it overrides the success text: with a null vehicleNo the
            // concatenation would have shown the prefix followed by the literal "null", so the
            // prefix alone is set instead.
            if(TextUtils.isEmpty(vehicleNo) && isBindSuccess(bindResultCode)){
                tvBindDetail.setText(getResources().getString(2131689721));
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8517, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.tv_bind_operator1://绑定成功时为立即监听接单

                    // The same success test as updateView decides what this button does, so the
                    // label it showed and the action taken always agree.
                    if (isBindSuccess(bindResultCode)) {
                        MainActivity.launchMainActivity();
                        // Sent after the main screen is launched; receivers must register for this
                        // exact action string to see it.
                        DriverApp.getInstance2().sendLocalBroadcast(new Intent("com.ixratia.ucar.driver.CHANGE_WORKSTATE_START_WITH_CONFIRM"));
                        finish();
                        LogHelper.logDebug("", "XQ_bccg_ljsxzclick", "");
                    } else {
                        finish();
                        LogHelper.logDebug("", "XQ_bcsb_bdqtzclick", "");
                    }
                    break;
                case R.id.tv_bind_operator2:
                    // The first argument is fixed at 1; the screen stays open until the presenter
                    // calls onAddDriverStarted.
                    presenter.preAddShareDriver(1, vehicleNo, vehicleId);
                    LogHelper.logDebug("", "XQ_bccg_tjdbzclick", "");
                    break;
                case R.id.iv_base_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBindCarListLoaded(BindCarListInfo info) {

    }

    @Override
    public void onResult(boolean isSuccess, Object entry) {

    }

    @Override
    public void onConfirmBindResult(ConfirmBindInfo info, String vehicleNo, String vehicleId, int type) {

    }

    @Override
    public void onSubmitBindResult(SubmitBindInfo info, String vehicleNo, String vehicleId, int type) {

    }

    @Override
    public void onConfirmUnBindResult(ConfirmUnBindInfo info, String vehicleId, int type) {

    }

    @Override
    public void onSubmitUnBindResult(SubmitUnBindInfo info, String vehicleId) {

    }

    @Override
    public void onAddDriverStarted(boolean success) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy arguments; the screen closes
        // whatever the value.
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8518, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            finish();
        }
    }
}

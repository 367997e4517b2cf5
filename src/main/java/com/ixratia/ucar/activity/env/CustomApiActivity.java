/*
 * Lets the user enter six custom server hosts. The fields are prefilled with the values stored in
 * HostEntry. On save, all six are written back and ZCConfig is switched to the custom API
 * environment. initViews wires the back and save actions, initListeners fills the fields, and
 * saveCustomApi refuses to save until every field is non-empty.
 */
package com.ixratia.ucar.activity.env;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.utils.entry.HostEntry;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.view.TitleBar;

/**
 * 自定义环境
 */
public class CustomApiActivity extends BaseActivity {

    @ViewInject("titlebar")
    private TitleBar titleBar;
    @ViewInject("tvmapi")
    private EditText tvMapi;
    @ViewInject("tvpush")
    private EditText tvPush;
    @ViewInject("tvpush_n")
    private EditText tvPushN;
    @ViewInject("tvinteract")
    private EditText tvInteract;
    @ViewInject("tvmonitor")
    private EditText tvMonitor;
    @ViewInject("tvdwap")
    private EditText tvDwap;

    @ViewInject("btnsave")
    private Button btnSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_api);
    }

    @Override
    public void initViews() {
        super.initViews();

        titleBar.setLeftOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCustomApi();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Prefills each box from the stored custom hosts, so the user edits the current values
        // rather than starting from blank fields.
        tvMapi.setText(HostEntry.get().getCustomMapi());
        tvPush.setText(HostEntry.get().getCustomPush());
        tvPushN.setText(HostEntry.get().getCustomPushN());
        tvInteract.setText(HostEntry.get().getCustomInteract());
        tvMonitor.setText(HostEntry.get().getCustomMonitor());
        tvDwap.setText(HostEntry.get().getCustomDwap());
    }

    private void saveCustomApi(){
        // Fields are checked from top to bottom. The first empty one gets focus and the save stops
        // before any setter runs, so a partial set of hosts is never stored. For example, leaving
        // only the push field blank focuses it and writes nothing.
        String mapi = tvMapi.getText().toString();
        if(TextUtils.isEmpty(mapi)){
            tvMapi.requestFocus();
            return;
        }

        String push = tvPush.getText().toString();
        if(TextUtils.isEmpty(push)){
            tvPush.requestFocus();
            return;
        }

        String pushN = tvPushN.getText().toString();
        if(TextUtils.isEmpty(pushN)){
            tvPushN.requestFocus();
            return;
        }

        String interact = tvInteract.getText().toString();
        if(TextUtils.isEmpty(interact)){
            tvInteract.requestFocus();
            return;
        }

        String monitor = tvMonitor.getText().toString();
        if(TextUtils.isEmpty(monitor)){
            tvMonitor.requestFocus();
            return;
        }

        String dwap = tvDwap.getText().toString();
        if(TextUtils.isEmpty(dwap)){
            tvDwap.requestFocus();
            return;
        }

        // Only reached when all six strings are non-empty. Each host is written separately through
        // HostEntry.
        HostEntry.get().setCustomMapi(mapi);
        HostEntry.get().setCustomPush(push);
        HostEntry.get().setCustomPushN(pushN);
        HostEntry.get().setCustomInteract(interact);
        HostEntry.get().setCustomMonitor(monitor);
        HostEntry.get().setCustomDwap(dwap);

        showToastMessage("已切换为[自定义]环境");

        // The environment switch comes last, after all six hosts are stored and the toast is
        // shown.
        ZCConfig.setApiEnv(ZCConfig.ApiEnvironment.custom);
    }

}

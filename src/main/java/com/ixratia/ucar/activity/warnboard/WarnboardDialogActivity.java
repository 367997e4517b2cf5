/*
 * Shows a single warning in a WarnboardDialogView over a transparent background, and closes itself
 * when the view reports a timeout or after opening MyAlarmActivity on confirm. parseIntent must
 * have stored the "warnboarddata" extra before initListeners hands it to the view.
 */
package com.ixratia.ucar.activity.warnboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.service.push.pushprocessor.warnboard.WarnBoardInfo;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.alarm.MyAlarmActivity;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.message.NoticePushActivity;
import com.ixratia.ucar.view.warnboard.WarnboardDialogView;

import unnamed.ActivityStack;

/**
 * 提醒弹窗页面
 */
public class WarnboardDialogActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject("dialogview")
    private WarnboardDialogView mDialogView;
    private WarnBoardInfo warnBoardInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warnboarddialog);
        skipNoticePush();
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.transparent;
    }

    /**
     * 关闭通知推送页面
     */
    private void skipNoticePush() {
        // Finishes the activity ActivityStack holds under NoticePushActivity's class name, so the
        // notice page does not remain beneath this dialog.
        ActivityStack.getInstance().finishActivityByName(NoticePushActivity.class.getName());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        warnBoardInfo = (WarnBoardInfo) intent.getSerializableExtra("warnboarddata");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Both callbacks end with finish, so the dialog closes on either outcome.
        mDialogView.setDataAndListener(warnBoardInfo, new WarnboardDialogView.DialogListener() {
            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onConfirm() {
                // finish comes after startActivity, so the dialog closes only once the alarm page
                // has been launched.
                Intent intent = new Intent(WarnboardDialogActivity.this, MyAlarmActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}

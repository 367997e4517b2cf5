/*
 * Shows the alarm message list for one date passed in the "query_date" extra. handleIntent stores
 * the date. initListeners then uses it both to build the title bar text and to give MyAlarmView a
 * query over the ALL range with that date. The left title button only finishes the activity.
 */
package com.ixratia.ucar.activity.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.entry.QueryParam;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.alarm.AlarmWrapper;
import com.ixratia.ucar.view.alarm.MyAlarmView;

import java.text.MessageFormat;

/**
 * 按日期查询的消息列表页面
 */
public class AlarmQueryListActivity extends BaseActivity {

    /**
     * Passed to each PatchProxy.proxy call in this class, and the listener has a field of its own;
     * whenever the returned result reports isSupported, the method returns without running its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(value = "titlebar", autoInject = false)
    private TitleBar titleBar;

    @ViewInject("view_my_alarm")
    private MyAlarmView myAlarmView;

    private String date;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3204, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(2131492898);
    }

    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3205, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        super.initViews();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3210, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                AlarmQueryListActivity.this.finish();
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {

        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3206, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }


        super.handleIntent(intent);
        // Null when the extra is absent; updateTitle then leaves the title as it is and
        // loadAlarmList sends a null queryDate.
        date = intent.getStringExtra("query_date");
    }

    @Override
    public void initListeners() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        super.initListeners();
        // Both calls read date, so they rely on handleIntent having run earlier in the activity's
        // setup.
        updateTitle();
        loadAlarmList();

    }

    /**
     * 更新标题
     */
    private void updateTitle() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3208, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        if (!TextUtils.isEmpty(date)) {
            // The number of parts picks the format: a value of the form A-B gives "A年B月", A-B-C
            // gives "A年B月C日", and any other count keeps title empty, so the title bar is set to an
            // empty string.
            String[] parts = date.split("-");
            String title = "";
            if (parts.length == 2) {
                title = MessageFormat.format("{0}年{1}月", parts[0], parts[1]);
            } else if (parts.length == 3) {
                title = MessageFormat.format("{0}年{1}月{2}日", parts[0], parts[1], parts[2]);
            }

            titleBar.setTitle(title);
        }
    }


    /**
     * 加载消息列表
     */
    private void loadAlarmList() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3209, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        QueryParam params = new QueryParam();
        // The range is always ALL here; the only date filter passed in is queryDate.
        params.queryRange = AlarmWrapper.QueryRange.ALL;
        params.queryDate = date;
        myAlarmView.setDataSource(params);
    }


}

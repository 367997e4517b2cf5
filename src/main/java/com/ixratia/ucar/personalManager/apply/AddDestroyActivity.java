/*
 * Shows one leave application and lets the user submit an undo-leave request for it through
 * CreateUndoLeaveOperater. handleIntent copies the leave fields from a Bundle extra into
 * applyDetail, and initViews wires the back and save buttons. initListeners then calls refreshUi,
 * which fills the labels and values according to the leave type. Saving first asks for
 * confirmation in a dialog. On confirm, the operater receives the leave's id, type, begin time,
 * schedule id and take time, and the screen closes only when the operation reports success.
 */
package com.ixratia.ucar.personalManager.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.personalManager.apply.entry.ApplyDetailInfoEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ConfirmCallback;
import unnamed.CreateUndoLeaveOperater;
import unnamed.FastClickGuard;

public class AddDestroyActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("txt_apply_type")
    private TextView applyType;
    @ViewInject("txt_apply_time")
    private TextView applyTime;
    @ViewInject("title_apply_start_time")
    private TextView titleApplyStartTime;
    @ViewInject("txt_apply_start_time")
    private TextView txtApplyStartTime;
    @ViewInject("title_apply_end_time")
    private TextView titleApplyEndTime;
    @ViewInject("txt_apply_end_time")
    private TextView txtApplyEndTime;
    @ViewInject("txt_apply_leave_hint")
    private TextView txtApplyLeaveHint;
    @ViewInject("btn_save")
    private Button saveButton;

    /**
     * Built fresh in handleIntent and null until then; refreshUi and submitApply both dereference
     * it, so handleIntent must run first.
     */
    private ApplyDetailInfoEntry applyDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, onCreate returns before super.onCreate
        // and setContentView run.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9112, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_destroy);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9113, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        super.handleIntent(intent);
        // The caller must put a Bundle under apply_destroy_leave_content; each field below is read
        // from it by key.
        Bundle bundle = intent.getParcelableExtra("apply_destroy_leave_content");
        applyDetail = new ApplyDetailInfoEntry();
        applyDetail.leaveTypeName = bundle.getString("leaveTypeName");
        // getInt gives 0 for a missing leaveType or scheduleId key, and getString gives null for a
        // missing string key.
        applyDetail.leaveType = bundle.getInt("leaveType");
        applyDetail.createDate = bundle.getString("createDate");
        applyDetail.scheduleName = bundle.getString("scheduleName");
        applyDetail.takeTime = bundle.getString("takeTime");
        applyDetail.beginDate = bundle.getString("beginDate");
        applyDetail.id = bundle.getString("id");
        // beginDateMillisecond stays a string and is passed to the operater unchanged.
        applyDetail.beginDateMillisecond = bundle.getString("beginDateMillisecond");
        applyDetail.scheduleId = bundle.getInt("scheduleId");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9114, new Class[0], Void.TYPE).isSupported)
            return;
        // Back closes the screen without submitting anything; fast repeated taps are ignored.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9119, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                if (FastClickGuard.isFastClick()) return;
                AddDestroyActivity.this.finish();
            }
        });

        // Save only opens the confirmation dialog; nothing is sent until the user confirms.
        saveButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9120, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;

                if (FastClickGuard.isFastClick()) return;
                submitApply();
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9115, new Class[0], Void.TYPE).isSupported)
            return;
        super.initListeners();
        // refreshUi runs here, after initViews, and needs both applyDetail and the injected
        // TextViews to be in place.
        refreshUi();
    }

    private void refreshUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9116, new Class[0], Void.TYPE).isSupported)
            return;

        applyType.setText(applyDetail.leaveTypeName);
        applyTime.setText(applyDetail.createDate);
        // Type 4 relabels both rows with the exchange-date and exchange-shift strings and shows
        // scheduleName and takeTime. Every other type shows beginDate as the start and the current
        // date as the end.
        if (applyDetail.leaveType == 4) {
            titleApplyStartTime.setText(getResources().getString(R.string.txt_exchange_date));
            titleApplyEndTime.setText(getResources().getString(R.string.txt_exchange_shift));
            txtApplyStartTime.setText(applyDetail.scheduleName);
            txtApplyEndTime.setText(applyDetail.takeTime);
        } else {
            titleApplyStartTime.setText(getResources().getString(R.string.apply_leave_time));
            titleApplyEndTime.setText(getResources().getString(R.string.apply_leave_end_time));
            txtApplyStartTime.setText(applyDetail.beginDate);

            //获取当前时间
            Calendar calendar = Calendar.getInstance();
            // AM_PM is 0 before noon and 1 after, so at 15:00 the pm string is appended to today's
            // formatted date.
            int period = calendar.get(Calendar.AM_PM);
            String nowTime = formatDate(calendar) + (period == 0 ? getResources().getString(R.string.am) : getResources().getString(R.string.pm));
            txtApplyEndTime.setText(nowTime);
        }

        //以下请假类型显示另一种提示
        if (applyDetail.leaveType == 4
                || applyDetail.leaveType == 10
                || applyDetail.leaveType == 13
                || applyDetail.leaveType == 16
                || applyDetail.leaveType == 7) {
            txtApplyLeaveHint.setText(getResources().getString(R.string.can_not_reset));
        } else {
            txtApplyLeaveHint.setText(getResources().getString(R.string.leave_destroy_tip));
        }

    }

    private String formatDate(Calendar calendar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 9117, new Class[]{Calendar.class}, String.class);
        if (proxyResult.isSupported)
            return (String) proxyResult.result;

        // A new formatter is built on each call; it uses the default locale and time zone and puts
        // the literal 年, 月 and 日 characters after the year, month and day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(calendar.getTime());
    }

    private void submitApply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9118, new Class[0], Void.TYPE).isSupported)
            return;

        DialogUtils.showCancelConfirmDialog(this,
                getText(R.string.leave_destroy_tip_add),
                new ConfirmCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object value) {
                        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 9121, new Class[]{Object.class}, Void.TYPE).isSupported)
                            return;

                        // value is unboxed directly, so the dialog must pass a non-null Boolean;
                        // true means the user confirmed.
                        if ((boolean) value) {
                            CreateUndoLeaveOperater operater = new CreateUndoLeaveOperater(AddDestroyActivity.this);
                            // All five values come from applyDetail exactly as handleIntent read
                            // them.
                            operater.setLeaveParams(applyDetail.id,
                                    applyDetail.leaveType,
                                    applyDetail.beginDateMillisecond,
                                    applyDetail.scheduleId,
                                    applyDetail.takeTime);
                            operater.execute(new BaseOperater.DataCallback() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onDataResult(boolean isSuccess, Object result) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 9122, new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported)
                                        return;

                                    // On failure nothing happens here and the screen stays open;
                                    // result is never read.
                                    if (isSuccess)
                                        AddDestroyActivity.this.finish();
                                }
                            });
                        }
                    }

                    // Dismissal needs no handling here; only onResult can start the request.
                    @Override
                    public void onDismiss() {
                    }
                });
    }
}

/*
 * Shows one violation record, identified by the violation_id extra that handleIntent reads, and
 * lets the user start processing it. loadPeccancyDetail fetches the record with
 * BreakRuleRecordRequest and fills in the status text, the confirm button and the list. It runs
 * from initListeners, from a retry click on the loading layout, and when the processing screen
 * returns resultCode 1. The confirm button calls submitProcess, which runs BreakRulePreCheck first
 * and opens ProcessPeccancyActivity only when that check reports status "1".
 */
package com.ixratia.ucar.usercenter.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import unnamed.ViolationStatusColors;
import unnamed.PeccancyCheckAdapter;
import unnamed.BreakRulePreCheck;
import unnamed.BreakRuleRecordRequest;

/**
 * 违章处理页面
 */
public class PeccancyProcessActivity extends BaseActivity {
    /**
     * As in the list screen, each method here first asks PatchProxy.proxy with its arguments and
     * id, and it returns immediately when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty until handleIntent runs. getStringExtra returns null when the extra is absent, so
     * afterwards the value can be null, and it is passed unchanged to both requests and to the
     * next screen.
     */
    private String violationId = "";

    private PeccancyCheckAdapter peccancyAdapter;

    @ViewInject("titlebar")
    private TitleBar titlebar;

    @ViewInject("status_peccancy")
    private TextView peccancyStatus;
    @ViewInject(value = "peccancy_list", autoInject = false)
    private ListView peccancyList;
    @ViewInject("bt_confirm")
    private Button btConfirm;
    @ViewInject("base_content")
    private LoadingRelativeLayout mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11483, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493019);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11484, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        violationId = intent.getStringExtra("violation_id");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11490, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        mContent.setOnLoadingClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11491, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry path: after showLoadError, tapping the loading layout repeats the same
                // fetch.
                loadPeccancyDetail();
            }
        });
        btConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11492, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                submitProcess();
            }
        });
    }

    private void submitProcess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final BreakRulePreCheck preCheck = new BreakRulePreCheck(this);
        preCheck.setParams(violationId);
        preCheck.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                // A failed precheck also returns here, so a failed request shows nothing to the
                // user from this callback.
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 11493, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported || !success) {
                    return;
                }
                // Status "1" opens the processing screen with audit_type 1 under request code 1,
                // which onActivityResult matches. Status "0" shows resultStatusDesc as a toast,
                // and any other status is ignored.
                if ("1".equals(preCheck.resultStatus)) {
                    Intent intent = new Intent(PeccancyProcessActivity.this, ProcessPeccancyActivity.class);
                    intent.putExtra("violation_id", violationId);
                    intent.putExtra("audit_type", 1);
                    startActivityForResult(intent, 1);
                    return;
                }
                if ("0".equals(preCheck.resultStatus)) {
                    DialogUtils.showToastAsync(preCheck.resultStatusDesc, 0);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Initial fetch. The only later fetches come from the retry click and from
        // onActivityResult.
        loadPeccancyDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 11488, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1 with resultCode 1, which equals
        // Activity.RESULT_FIRST_USER. RESULT_OK (-1) and RESULT_CANCELED (0) leave the shown data
        // as it is. For example, a result of 1 from the processing screen refetches the status,
        // the button state and the list.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 1:
                        loadPeccancyDetail();
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    private void loadPeccancyDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final BreakRuleRecordRequest recordRequest = new BreakRuleRecordRequest(this);
        recordRequest.setParams(violationId);
        recordRequest.execute(new BaseOperater.DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 11494, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!success) {
                    // On failure the content is replaced by the error state, whose click listener,
                    // set in initViews, retries the load.
                    mContent.showLoadError();
                } else {
                    mContent.showContent();
                    // The text is built from both the numeric status and its description.
                    peccancyStatus.setText(ViolationStatusColors.createStatusText(recordRequest.status, recordRequest.statusDesc));
                    // The confirm button shows only for status 3 and every other status hides it,
                    // so a reload after processing can remove it.
                    if (recordRequest.status == 3) {
                        btConfirm.setVisibility(View.VISIBLE);
                    } else {
                        btConfirm.setVisibility(View.GONE);
                    }
                    // A null or empty list leaves in place any adapter from an earlier load, so
                    // that load's rows stay on screen. A non-empty list replaces the adapter with
                    // a new one over this request's list.
                    if (recordRequest.list != null && recordRequest.list.size() > 0) {
                        peccancyAdapter = new PeccancyCheckAdapter(PeccancyProcessActivity.this, recordRequest.list);
                        peccancyList.setAdapter(peccancyAdapter);
                        peccancyAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}

/*
 * Shows the appeal record of one complaint and lets the user revoke it while it is still open.
 * parseIntent reads the complaint and appeal ids. initViews finds the list and calls loadAppeal,
 * which fetches the appeal by complaint id and fills the status text, the confirm button and the
 * list. appealState keeps the last loaded status, and the confirm button checks it before offering
 * the revoke dialog. revokeAppeal sends the cancel request and reloads afterwards; the loading
 * view's retry click and a result with request code 0 and result code 0 also rerun loadAppeal.
 */
package com.ixratia.ucar.activity.complaint;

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
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.AppealCancel;
import unnamed.AppealDetailOperater;
import unnamed.AppealItemAdapter;
import unnamed.ComplaintTypeMapper;
import unnamed.ConfirmCallback;

public class AppealDetailActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method body runs only when that
     * call's result reports isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("base_content")
    private RelativeLayout mContent;
    @ViewInject("status_appeal")
    private TextView appealStatus;
    /**
     * Not injected like the fields around it; initViews assigns it with findViewById, so it is
     * null until then.
     */
    private ListView appealList;
    @ViewInject("bt_confirm")
    private Button btConfirm;
    private AppealItemAdapter appealAdapter;
    /**
     * These "" defaults are overwritten in parseIntent by getStringExtra, which returns null when
     * the extra is absent.
     */
    private String appealId = "";
    private String complaintId = "";
    /**
     * -1 means no status is loaded or the last load failed; only 1 and 8 make the confirm button
     * offer a revoke.
     */
    private int appealState = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3543, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492904);
        }
    }

    @Override
    public void parseIntent(Intent data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3544, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(data);
            appealId = data.getStringExtra("appeal_id");
            complaintId = data.getStringExtra("complaint_id");
        }
    }

    @Override
    public void setListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3545, new Class[0], Void.TYPE).isSupported) {
            super.setListeners();
            this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3550, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AppealDetailActivity.this.finish();
                    }
                }
            });
            this.mContent.setOnLoadingClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3551, new Class[]{View.class}, Void.TYPE).isSupported) {
                        AppealDetailActivity.this.loadAppeal();
                    }
                }
            });
            this.btConfirm.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    // The click does nothing unless the last successful load left appealState at 1
                    // or 8. After a failed load it is -1, so a button still showing from an
                    // earlier load is ignored.
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3552, new Class[]{View.class}, Void.TYPE).isSupported && (appealState == 1 || appealState == 8)) {
                        DialogUtils.showCancelConfirmDialog(AppealDetailActivity.this, AppealDetailActivity.this.getResources().getString(2131689887), new ConfirmCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(Object result) {
                                // The result is cast to Boolean, so the dialog must deliver a
                                // Boolean; only true starts the revoke.
                                if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3553, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                                    AppealDetailActivity.this.revokeAppeal();
                                }
                            }

                            // Dismissing the dialog sends no request.
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3546, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // Looked up before loadAppeal because the load callback sets this list's adapter.
            this.appealList = (ListView) findViewById(2131296329);
            // complaintId must already come from parseIntent; otherwise the request goes out with
            // "" or null.
            loadAppeal();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3547, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 0 paired with result code 0 reloads the appeal; any other pair is
            // ignored.
            switch (requestCode) {
                case 0:
                    switch (resultCode) {
                        case 0:
                            loadAppeal();
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
    }

    private void loadAppeal() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3548, new Class[0], Void.TYPE).isSupported) {
            // A new operator is made per call and the callback reads that operator's fields, so
            // each result is read from the request that produced it.
            final AppealDetailOperater appealOperater = new AppealDetailOperater(this);
            appealOperater.setParams(complaintId);
            appealOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3554, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (success) {
                            mContent.showContent();
                            // The status line is built by the mapper from the numeric status and
                            // the server's description together.
                            appealStatus.setText(ComplaintTypeMapper.formatStatus(appealOperater.currentStatus, appealOperater.currentStatusDesc));
                            // Stored on every successful load so the confirm click sees the status
                            // now on screen.
                            appealState = appealOperater.currentStatus;
                            // The button's visibility follows the same 1-or-8 rule the click
                            // handler checks. For example, status 8 shows the button with its
                            // revoke text, while status 2 hides it.
                            if (appealOperater.currentStatus == 1 || appealOperater.currentStatus == 8) {
                                btConfirm.setVisibility(View.VISIBLE);
                                btConfirm.setText(2131689892);
                            } else {
                                btConfirm.setVisibility(View.GONE);
                            }
                            // With a null or empty list the adapter is removed, so rows from an
                            // earlier load do not stay on screen.
                            if (appealOperater.appealList != null && appealOperater.appealList.size() > 0) {
                                // A new adapter is built on each load and given the current
                                // appealState as well as the list and complaint id.
                                appealAdapter = new AppealItemAdapter(AppealDetailActivity.this, complaintId, appealOperater.appealList, appealState);
                                appealList.setAdapter(appealAdapter);
                                appealAdapter.notifyDataSetChanged();
                                return;
                            }
                            appealAdapter = null;
                            appealList.setAdapter(null);
                            return;
                        }
                        // Reset so the confirm click is ignored while the error view is shown.
                        appealState = -1;
                        mContent.showError();
                    }
                }
            });
        }
    }

    private void revokeAppeal() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3549, new Class[0], Void.TYPE).isSupported) {
            final AppealCancel cancelOperater = new AppealCancel(this);
            // Like loadAppeal, the cancel request is keyed by the complaint id, not by appealId.
            cancelOperater.setParams(complaintId);
            cancelOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3555, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (success) {
                            // Reloading refreshes the status, the button and the list after the
                            // revoke.
                            loadAppeal();
                        } else if ("2".equals(cancelOperater.getBusiCode())) {
                            DialogUtils.showToast(AppealDetailActivity.this.getResources().getString(2131689760));
                            loadAppeal();
                        }
                    }
                }
            });
        }
    }
}

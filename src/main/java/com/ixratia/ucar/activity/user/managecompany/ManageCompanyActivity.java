/*
 * Shows the driver's current company, a tip and a transfer button, with their state taken from a
 * ChangeFlowCollection passed in the launching Intent. handleIntent stores the collection,
 * initListeners wires the back, transfer and tvLast actions, and loadData fills the views.
 * loadData reads both the account's driver info and the collection stored by handleIntent. Each
 * method first consults PatchProxy and returns early when it reports isSupported.
 */
package com.ixratia.ucar.activity.user.managecompany;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.user.managecompany.entry.ChangeFlowCollection;
import com.ixratia.ucar.activity.user.managecompany.transfering.activity.TransferingActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

import unnamed.FastClickGuard;

public class ManageCompanyActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    @ViewInject("tv_company_title")
    private TextView tvCompanyTitle;
    @ViewInject("tv_company_name")
    private TextView tvCompanyName;
    @ViewInject("tv_company_hint")
    private TextView tvCompanyHint;
    @ViewInject("btn_transform")
    private Button btnTransform;
    @ViewInject("tv_last")
    private TextView tvLast;
    private ChangeFlowCollection changeFlowCollection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5231, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131492978);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5232, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleIntent(intent);
        // A missing extra leaves nothing to show, so the activity asks to close.
        changeFlowCollection = (ChangeFlowCollection) intent.getSerializableExtra("change_flow_collection");
        if (changeFlowCollection == null) {
            finish();
        }
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5235, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        btnTransform.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5236, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // The transfer screen is started without extras.
                Intent intent = new Intent(ManageCompanyActivity.this, TransformCompanyActivity.class);
                startActivity(intent);
            }
        });
        tvLast.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5237, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(ManageCompanyActivity.this, TransferingActivity.class);
                // Passes the same collection on under "data_key" for TransferingActivity to read.
                intent.putExtra("data_key", changeFlowCollection);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // With a company name, the name and tips1 are shown. With none, a fallback string and
        // tips2 are shown and the title is hidden. INVISIBLE keeps the title's space in the
        // layout, unlike GONE.
        if (!TextUtils.isEmpty(Account.get().driverInfo.companyName)) {
            tvCompanyName.setText(Account.get().driverInfo.companyName);
            tvCompanyHint.setText(changeFlowCollection.tips1);
        } else {
            tvCompanyName.setText(getResources().getString(2131689858));
            tvCompanyHint.setText(changeFlowCollection.tips2);
            tvCompanyTitle.setVisibility(View.INVISIBLE);
        }
        // Only statuses 2 and 3 change the button; any other value keeps the text and enabled
        // state from the layout. This block runs after the name block, so status 3 hides the hint
        // no matter which tip was put in it.
        if (changeFlowCollection.buttonStatus == 2) {
            btnTransform.setText(getResources().getString(2131689835));
            btnTransform.setEnabled(false);
        } else if (changeFlowCollection.buttonStatus == 3) {
            btnTransform.setText(getResources().getString(2131689834));
            btnTransform.setEnabled(false);
            tvCompanyTitle.setVisibility(View.INVISIBLE);
            tvCompanyHint.setVisibility(View.INVISIBLE);
        }
        // The short-circuit order lets each null check guard the next access. tvLast is hidden
        // when changeFlow is null, when its node list is null, or when that list has zero nodes;
        // otherwise it keeps its layout visibility.
        if(changeFlowCollection.changeFlow==null||changeFlowCollection.changeFlow.changeFlowNodes==null||changeFlowCollection.changeFlow.changeFlowNodes.size()==0) {
            tvLast.setVisibility(View.INVISIBLE);
        }
    }

}

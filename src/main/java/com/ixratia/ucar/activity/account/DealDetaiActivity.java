/*
 * Shows the detail of a single record: parseIntent reads the record id ("recoldId") and type
 * ("recoldTYPE"), both defaulting to 0, and initListeners passes them to DealDetaiView before
 * calling loadDetail, so parseIntent must run before initListeners. The back button logs a click
 * and closes the screen.
 */
package com.ixratia.ucar.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.view.wallet.DealDetaiView;

import unnamed.LogHelper;

public class DealDetaiActivity extends BaseActivity
{
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;
    @ViewInject("dealDetailview")
    protected DealDetaiView dealDetail;

    /**
     * Autoboxed from getLongExtra, so it holds 0 rather than null when the extra is missing.
     */
    private Long recordId;
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3054, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492942);
        }
    }

    @Override
    public void parseIntent(Intent intent)
    {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3055, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(intent);
            // The extra keys are spelled "recoldId" and "recoldTYPE", so a caller must use exactly
            // these strings for its values to arrive.
            recordId = intent.getLongExtra("recoldId", 0L);
            mType = intent.getIntExtra("recoldTYPE", 0);
        }
    }

    @Override
    public void initViews()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3056, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3058, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The click is logged under the key "DH_1" before finish, so the event is
                        // recorded even as the screen closes.
                        LogHelper.logClick(DealDetaiActivity.this.getClass(), "DH_1");
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners()
    {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3057, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // The id and type must be set before loadDetail, which runs right after them here.
            dealDetail.setmRecoldId(recordId);
            dealDetail.setmType(mType);
            dealDetail.loadDetail();
        }
    }
}

/*
 * Shows a cancellation-failure reason passed in through the "reasonDetail" extra. Pressing the
 * submit button closes the screen. The reason text and the title bar's left icon are set in
 * initListeners, after readIntentExtras has stored the extra. Each method first calls
 * PatchProxy.proxy and skips its own body when the result is isSupported.
 */
package com.ixratia.ucar.activity.order.status.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

public class CancelOrderFailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String reasonDetail;
    @ViewInject("reason")
    private TextView mReason;
    @ViewInject("submit")
    private Button mSubmit;
    @ViewInject("titlebar")
    private TitleBar mTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4939, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492924);
        }
    }

    @Override
    public void readIntentExtras(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4940, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.readIntentExtras(intent);
            // Null when the extra is absent, in which case TextView.setText shows empty text.
            this.reasonDetail = intent.getStringExtra("reasonDetail");
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4941, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // The submit button only finishes this screen; no request is sent from here.
            this.mSubmit.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4943, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CancelOrderFailActivity.this.finish();
                    }
                }
            });
        }
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4942, new Class[0], Void.TYPE).isSupported) {
            super.initListeners();
            // The left icon is set to 0 here, and the reason text is filled in once, from the
            // value readIntentExtras stored.
            this.mTitleBar.setLeftIcon(0);
            this.mReason.setText(this.reasonDetail);
        }
    }
}

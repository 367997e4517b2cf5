/*
 * Shows a full-screen alert whose message comes from the intent extra "show_alert_activity". A
 * click on the one handled view id closes the screen with a slide-out animation. Each method first
 * lets PatchProxy take over when its result is supported.
 */
package com.ixratia.ucar.todotask.emptydispatch;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class AlertActivity extends BaseActivity implements android.view.View.OnClickListener {
    @ViewInject("ok_btn")
    private Button btn;
    @ViewInject("confirm_text")
    private TextView tvTitle;

    public AlertActivity()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10762, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492899);
            // The window fills the screen in both directions.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // If the extra is missing this is null, and TextView.setText treats null as empty
            // text.
            String str = getIntent().getStringExtra("show_alert_activity");
            tvTitle.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10763, new Class[]{View.class}, Void.TYPE).isSupported) {
            switch(v.getId()) {
                // Only this single view id is handled; a click from any other view falls through
                // and does nothing.
                case 2131297678:
                finish();
                // Called after finish: 0 means no enter animation, and bottom_out plays as the
                // exit animation.
                overridePendingTransition(0, R.anim.bottom_out);
                break;
            }
        }
    }

    /**
     * Static redirect read by both PatchProxy calls above; being static, it belongs to the class
     * rather than to any instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}

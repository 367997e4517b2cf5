/*
 * Shows the screen for a successful order cancellation: the reason text passed in the launching
 * Intent is split into separate rows, and the submit button only closes the screen.
 * readIntentExtras stores the raw text in reasonDetail, and initListeners later reads it to build
 * the rows, so the extra has to be read before the listeners are set up.
 */
package com.ixratia.ucar.activity.order.status.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.view.TitleBar;

/**
 * 取消请求结果, 且成功
 */
public class CancelOrderSuccessActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    private TitleBar mTitleBar;

    @ViewInject("reasonLayout")
    private LinearLayout mReasonLayout;
    @ViewInject("submit")
    private Button mSubmit;

    /**
     * Raw reason text from the Intent extra "reasonDetail". When it is null or empty, no reason
     * rows are added.
     */
    private String reasonDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports the call as supported, the method returns at once and its
        // own body, including the super call, does not run. The same guard opens every method and
        // listener in these screens.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4944, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(2131492926);
    }

    @Override
    public void readIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4945, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.readIntentExtras(intent);
        this.reasonDetail = intent.getStringExtra("reasonDetail");
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        this.mSubmit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4948, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // Submit only closes this screen; it starts nothing else.
                    CancelOrderSuccessActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        this.mTitleBar.setLeftIcon(0);
        // Null or empty text leaves the reason container as it is laid out, with no rows added.
        if (!TextUtils.isEmpty(this.reasonDetail)) {
            // reasons are separated by '$'
            String[] reasons = this.reasonDetail.split("\\$");
            // String.split drops trailing empty pieces, so "a$b$" yields two rows, a and b. A
            // leading '$' still produces an empty first row.
            for (int i = 0; i < reasons.length; i++) {
                // Inflating with a null parent gives an unattached TextView. addView below
                // attaches it with match-parent width, wrap-content height and a bottom margin
                // read from a dimension resource.
                TextView textView = (TextView) LayoutInflater.from(this).inflate(2131493214, null);
                textView.setText(reasons[i]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = (int) this.getResources().getDimension(2131166724);
                this.mReasonLayout.addView(textView, lp);
            }

        }
    }
}

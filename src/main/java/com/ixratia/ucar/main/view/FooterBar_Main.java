/*
 * Footer bar for the main list. It keeps the base setup, leaves view updates empty, and when
 * everything has loaded it sets the load-all text but hides itself.
 */
package com.ixratia.ucar.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.FooterBar;

public class FooterBar_Main extends FooterBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FooterBar_Main(Context context) {
        super(context);
    }
    public FooterBar_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void init(Context context) {
        // When the patch redirect reports this call as handled, the method returns early and the
        // base init does not run.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7507, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(context);
    }

    @Override
    public void updateView() {
    }

    @Override
    public void showLoadAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The text is still set, but INVISIBLE keeps the footer's layout space while showing
        // nothing. GONE would remove that space.
        tvContent.setText(R.string.loadall);
        setVisibility(INVISIBLE);
    }
}

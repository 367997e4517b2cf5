/*
 * A CheckBox whose performClick also plays the click sound when the base click handling reports
 * nothing handled.
 */
package com.ixratia.ucar.common.imagepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class SuperCheckBox extends CheckBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 点击未被处理时播放点击音效
    @Override
    public boolean performClick() {

        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6327,
                new Class[] {}, boolean.class);
        if (result.isSupported) {
            return (Boolean)result.result;
        }
        // View.performClick plays the click sound itself and returns true only when an
        // OnClickListener is attached. A plain toggle with no listener would stay silent without
        // the branch below; the returned value is unchanged.
        boolean handled = super.performClick();
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }
}

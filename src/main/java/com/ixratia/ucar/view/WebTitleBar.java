/*
 * Adds a close icon to the title bar and lets callers set its image, visibility and click
 * listener. Each setter first asks PatchProxy whether a patch handles the call, then does nothing
 * while ivClose is null.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class WebTitleBar extends TitleBar {
    // Hot-patch hook; a non-null patch may take over the methods below
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the view keyed "titlebar_close" by the ViewInject annotation. It can still be null,
     * which every setter checks.
     */
    @ViewInject("titlebar_close")
    protected ImageView ivClose;

    public WebTitleBar(Context context) {
        super(context);
    }

    public WebTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return 2131493525;
    }

    public void setCloseIcon(@DrawableRes int res) {
        // If the hook reports isSupported, a patch has already handled the call and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 11903,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (ivClose == null) {
            return;
        }
        // A positive id shows the icon with that image. Zero or a negative id hides it with GONE,
        // so setCloseIcon(0) removes the close button.
        if (res > 0) {
            ivClose.setImageResource(res);
            ivClose.setVisibility(VISIBLE);
        } else {
            ivClose.setVisibility(GONE);
        }
    }

    public void setCloseVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 11904,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (ivClose == null) {
            return;
        }
        // The value is applied unchecked, so VISIBLE here shows the icon even after setCloseIcon
        // has hidden it.
        ivClose.setVisibility(visibility);
    }

    public void setCloseListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11905,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        if (ivClose == null) {
            return;
        }
        // Passing null clears any earlier click handler.
        ivClose.setOnClickListener(listener);
    }

}

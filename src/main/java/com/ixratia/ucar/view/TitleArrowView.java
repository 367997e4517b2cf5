/*
 * Binds a TitleArrow to a title text and an arrow image, and picks the arrow picture from the
 * entry's bClicked flag.
 */
package com.ixratia.ucar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.models.entry.TitleArrow;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class TitleArrowView extends MLinearLayout<TitleArrow> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TitleArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleArrowView(Context context) {
        super(context);
    }

    public TitleArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @ViewInject(autoInject = false, value = "titlebar_title")
    private TextView titlebarText;
    @ViewInject(autoInject = false, value = "img_arrow")
    private ImageView imgArrow;

    @Override
    public int getLayoutResId() {
        return 2131493515;
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no data source the method returns at once, and both views keep whatever they showed
        // before.
        if (dataSource == null)
            return;
        titlebarText.setText(dataSource.title);
        // bClicked chooses between two fixed drawables, so toggling it and calling updateView
        // again swaps the arrow, while the title is set again from the same entry.
        if (dataSource.bClicked) {
            imgArrow.setImageResource(2131231753);
        } else {
            imgArrow.setImageResource(2131231752);
        }
    }

}

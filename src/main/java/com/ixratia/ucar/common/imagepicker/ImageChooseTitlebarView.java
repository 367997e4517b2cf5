/*
 * Title bar for the image picker: it shows a text and an arrow image. setArrowUp and setArrowDown
 * switch between two drawables, and setTitlebarText replaces the text; all three act on views
 * found in initView.
 */
package com.ixratia.ucar.common.imagepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.loading.LinearLayout;

public class ImageChooseTitlebarView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titlebarText;
    private ImageView imgArrow;

    public ImageChooseTitlebarView(Context context) {
        super(context);
    }

    public ImageChooseTitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageChooseTitlebarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Layout resource handed to the LinearLayout base class for this view.
     */
    @Override
    public int getLayoutResId() {
        return 2131493396;
    }

    @Override
    public void initView() {

        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6289, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        super.initView();
        titlebarText = (TextView)findViewById(R.id.titlebar_text);
        imgArrow = (ImageView)findViewById(R.id.img_arrow);
    }

    public void setTitlebarText(String text) {
        if (PatchProxy.proxy(new Object[] {text}, this, changeQuickRedirect, false, 6290,
                new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        titlebarText.setText(text);
    }

    /**
     * Swaps only the arrow drawable; setArrowDown sets the other drawable, and the text is left
     * alone.
     */
    public void setArrowUp() {

        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6291, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        imgArrow.setImageResource(2131231753);
    }

    public void setArrowDown() {

        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6292, new Class[] {}, Void.TYPE)
                .isSupported) {
            return;
        }
        imgArrow.setImageResource(2131231752);
    }
}

/*
 * A LinearLayout title bar that inflates the titlebar_image_folder layout into itself and keeps
 * references to its title text and arrow image. Callers then change the title through
 * setTitlebarText. Every constructor runs the same init, so the child views exist whichever
 * constructor the framework uses.
 */
package com.ixratia.core.imagechooser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.ResourceIds;

public class ImageChooseArrowView extends LinearLayout{
    public static ChangeQuickRedirect changeQuickRedirect;

    static final int ARROW_DOWN_ICON = ResourceIds.ResDrawable.titlebar_arrow_down;
    static final int ARROW_UP_ICON = ResourceIds.ResDrawable.titlebar_arrow_up;

    /**
     * Found once in init and reused by setTitlebarText.
     */
    private TextView titlebarText;
    private ImageView imgArrow;

    public ImageChooseArrowView(Context context) {
        super(context);
        init(context);
    }

    public ImageChooseArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageChooseArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // A supported proxy result skips inflation entirely, leaving both child references null.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1165,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view passed as the root, the inflated children are attached here and the
        // returned view is this layout, so the lookups below search these children.
        View contentView = inflater.inflate(ResourceIds.ResLayout.titlebar_image_folder, this);

        titlebarText = (TextView)(contentView.findViewById(ResourceIds.ResId.titlebar_title));
        imgArrow = (ImageView)(contentView.findViewById(ResourceIds.ResId.img_arrow));
    }

    public void setTitlebarText(String text){
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1166,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Relies on init having found the title view, so this must be called after construction.
        titlebarText.setText(text);
    }

}

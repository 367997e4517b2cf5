/*
 * A tile that inflates view_upload_add into itself and sets its label to match a media type.
 * setType maps 0 to the add-image string, 1 to add-audio and 2 to add-video.
 */
package com.ixratia.core.widget.upload.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.R;

public class AddView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0, but no label is set until setType runs, so the layout's own text shows at
     * first.
     */
    int type;
    TextView addTextView;

    public AddView(Context context) {
        super(context);
        init(context);
    }

    public AddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2683, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // attachToRoot is true, so the returned view is this layout itself, and findViewById
        // searches the children just inflated.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_upload_add, this, true);
        addTextView = (TextView) contentView.findViewById(R.id.tv_add);
    }

    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.type = type;
        // Any value other than 0, 1 or 2 stores the type but leaves the current label unchanged.
        if (this.type == 0) {
            addTextView.setText(getResources().getText(R.string.order_add_appleal_add_image));
        } else if (this.type == 1) {
            addTextView.setText(getResources().getText(R.string.order_add_appleal_add_audio));
        } else if (this.type == 2) {
            addTextView.setText(getResources().getText(R.string.order_add_appleal_add_video));
        }
    }
}

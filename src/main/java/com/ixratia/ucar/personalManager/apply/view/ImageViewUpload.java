/*
 * Upload slot that shows either a placeholder with a hint or a chosen image with an optional
 * delete button. Constructors that receive attributes read the hint, the deletable flag and the
 * scale-type index first, and only then inflate the child layout so those values take effect. The
 * three image setters share one rule: an empty input (null drawable, resource id 0, null Uri)
 * returns the slot to the placeholder. Any other input shows the image and hides the placeholder,
 * and the delete button appears only when deletable is true.
 */
package com.ixratia.ucar.personalManager.apply.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import io.microshow.rxffmpeg.R;

import unnamed.AppResourceIds;

public class ImageViewUpload extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Indexed by the scale-type attribute value; for example, 6 selects CENTER_CROP. Only 0 to 7
     * are valid indexes.
     */
    private static final ImageView.ScaleType[] SCALE_TYPES = {ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE};
    /**
     * Defaults to true when no attribute sets it; false keeps the delete button hidden even when
     * an image is set.
     */
    boolean deletable = true;
    ImageView delete;
    ImageView imageView;
    /**
     * Placeholder hint text, null when the view is built without attributes.
     */
    String hint;
    private Context mContext;
    LinearLayout placeholderLayout;
    /**
     * -1 keeps the image view's scale type from the layout.
     */
    int scaleTypeIndex = -1;

    public void setImageDrawable(Drawable drawable) {
        // 0 is View.VISIBLE and 8 is View.GONE; deletable decides between them below.
        int i = 0;
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 9302, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            // A null drawable restores the placeholder state.
            if (drawable == null) {
                this.imageView.setVisibility(View.GONE);
                this.delete.setVisibility(View.GONE);
                this.placeholderLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.imageView.setImageDrawable(drawable);
            this.imageView.setVisibility(View.VISIBLE);
            // Made visible here, then the final call below settles the button by deletable.
            this.delete.setVisibility(View.VISIBLE);
            this.placeholderLayout.setVisibility(View.GONE);
            ImageView imageView = this.delete;
            if (!this.deletable) {
                i = 8;
            }
            imageView.setVisibility(i);
        }
    }

    /**
     * The code-only constructor skips readAttributes, so the slot has no hint, is deletable, and
     * keeps the layout's scale type.
     */
    public ImageViewUpload(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public ImageViewUpload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Attributes are read before init because init applies hint and scaleTypeIndex during
        // inflation.
        readAttributes(attrs);
        init(context);
    }

    public ImageViewUpload(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        readAttributes(attrs);
        init(context);
    }

    private void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9301, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Inflated without a parent, so layout_ attributes on the layout's root element are
            // not applied.
            View view = LayoutInflater.from(context).inflate(2131493406, null, false);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.placeholderLayout = (LinearLayout) view.findViewById(2131297414);
            this.delete = (ImageView) view.findViewById(2131296685);
            ((TextView) view.findViewById(2131298353)).setHint(this.hint);
            // A new slot starts empty: placeholder shown, delete hidden, and the image view left
            // as the layout defines it.
            this.placeholderLayout.setVisibility(View.VISIBLE);
            this.delete.setVisibility(View.GONE);
            if (this.scaleTypeIndex >= 0) {
                this.imageView.setScaleType(SCALE_TYPES[this.scaleTypeIndex]);
            }
            addView(view);
        }
    }

    public void setImageResource(int resId) {
        int i = 0;
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 9303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Resource id 0 counts as no image and restores the placeholder.
            if (resId == 0) {
                this.imageView.setVisibility(View.GONE);
                this.delete.setVisibility(View.GONE);
                this.placeholderLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.imageView.setImageResource(resId);
            this.imageView.setVisibility(View.VISIBLE);
            this.delete.setVisibility(View.VISIBLE);
            this.placeholderLayout.setVisibility(View.GONE);
            ImageView imageView = this.delete;
            if (!this.deletable) {
                i = 8;
            }
            imageView.setVisibility(i);
        }
    }

    public void setImageURI(Uri uri) {
        int i = 0;
        if (!PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 9304, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            if (uri == null) {
                this.imageView.setVisibility(View.GONE);
                this.delete.setVisibility(View.GONE);
                this.placeholderLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.imageView.setImageURI(uri);
            // Delete is made visible before the image view here, the reverse of the other setters;
            // the end state is the same.
            this.delete.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.VISIBLE);
            this.placeholderLayout.setVisibility(View.GONE);
            ImageView imageView = this.delete;
            if (!this.deletable) {
                i = 8;
            }
            imageView.setVisibility(i);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 9305, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            // Reads the ImageViewUpload styleable array, whose indexes 0, 1 and 2 hold the hint,
            // the deletable flag and the scale-type index.
            TypedArray a = getContext().obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.ImageViewUpload);
            this.hint = a.getString(0);
            this.deletable = a.getBoolean(1, true);
            this.scaleTypeIndex = a.getInt(2, -1);
            // Releases the TypedArray, so it must not be read after this line.
            a.recycle();
        }
    }

    public void setDeleteListener(View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9306, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            // Only the delete button reacts to this listener.
            this.delete.setOnClickListener(listener);
        }
    }
}

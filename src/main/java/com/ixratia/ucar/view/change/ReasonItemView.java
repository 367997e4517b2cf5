/*
 * Shows one selectable reason as a radio button with a separator below it, bound to a ReasonItem.
 * onDataChanged wires one shared click handler to both the row and the radio button, and that
 * handler passes the tapped view and the bound item to the registered OnReasonClickListener.
 * updateView copies the reason text, setChecked keeps the button and the item's isChecked flag in
 * step, and setIsLast hides the separator on the final row.
 */
package com.ixratia.ucar.view.change;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.models.entry.ReasonItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

/**
 * 原因选项
 */
public class ReasonItemView extends MRelativeLayout<ReasonItem> {
    /**
     * Passed to each guarded PatchProxy.proxy call; when the result reports isSupported, the
     * method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("rbreason")
    private RadioButton tbReason;
    @ViewInject("vwsep")
    private View vwSep;
    private OnReasonClickListener listener;
    
    public ReasonItemView(Context context) {
        super(context);
    }

    public ReasonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /*点击事件*/
    public void setOnClickListener(OnReasonClickListener listener) {
        // Overloads rather than overrides View.setOnClickListener: it only stores the callback
        // that clickListener forwards to.
        this.listener = listener;
    }
    
    
    @Override
    public int getLayoutResId() {
        return 2131493367;
    }

    @Override
    public void onDataChanged() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12002, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // clickListener is a View.OnClickListener, so this binds to View.setOnClickListener and
        // makes the whole row tappable; the radio button gets the same handler, so taps on either
        // reach the listener.
        setOnClickListener(clickListener);
        tbReason.setOnClickListener(clickListener);
    }
    
    @Override
    public void updateView() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 12003, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        tbReason.setText(dataSource.reasonText);
    }
    
    public void setChecked(boolean isChecked) {
        if(PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12005, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        tbReason.setChecked(isChecked);
        // Writes the state into the bound item as well, so code that reads the item's isChecked
        // sees the current selection.
        this.dataSource.isChecked = isChecked;
    }
    
    public void setIsLast(boolean isLast) {
        if(PatchProxy.proxy(new Object[]{new Byte(isLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12006, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The last row gets no separator beneath it.
        vwSep.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Reads listener at click time, so a listener set after binding still receives taps.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public void onClick(View v) {
            if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12007, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no listener set, taps are ignored.
            if(listener != null) {
                listener.onItemClick(v, dataSource);
            }
        }
    };
    
    /*点击事件接口*/
    public interface OnReasonClickListener {
        void onItemClick(View view, ReasonItem item);
    }
}

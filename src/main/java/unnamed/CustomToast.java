/*
 * Process-wide single Toast with a custom layout holding an icon and a message, centred on screen.
 * getInstance builds it once, and initView must run before setText, setIconVisible or
 * setIconResource, because those use views that only initView looks up. setText sizes the message
 * from the icon flag stored at the moment it runs, so icon state changed afterwards does not
 * resize text already set. Every method first asks PatchProxy and skips its own body when the
 * result is supported.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class CustomToast extends Toast {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully constructed
     * instance.
     */
    private static volatile CustomToast instance = null;
    private ImageView iconView;
    private boolean iconVisible;
    private Context mContext;
    private View mView;
    private TextView messageView;
    private LinearLayout rootLayout;

    private CustomToast(Context context) {
        super(context);
        this.mContext = context;
    }

    public static CustomToast getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1719, new Class[]{Context.class}, CustomToast.class);
        if (result.isSupported) {
            return (CustomToast) result.result;
        }
        // Only the first caller's context is kept; later contexts are ignored. The second null
        // check inside the lock stops two racing threads from each building a toast.
        if (instance == null) {
            synchronized (CustomToast.class) {
                if (instance == null) {
                    instance = new CustomToast(context);
                }
            }
        }
        return instance;
    }

    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1720, new Class[0], Void.TYPE).isSupported) {
            // The views are stored on instance, which is this object whenever it came from
            // getInstance, since the constructor is private.
            instance.mView = View.inflate(this.mContext, ResourceIds.ResLayout.toast_layout, null);
            instance.setView(instance.mView);
            // The toast sits mid-screen.
            instance.setGravity(Gravity.CENTER, 0, 0);
            instance.rootLayout = (LinearLayout) instance.mView.findViewById(ResourceIds.ResId.ll_toast);
            instance.messageView = (TextView) instance.mView.findViewById(ResourceIds.ResId.tv_toast);
            instance.iconView = (ImageView) instance.mView.findViewById(ResourceIds.ResId.iv_toast);
            instance.setDuration(Toast.LENGTH_SHORT);
            setView(instance.mView);
        }
    }

    @Override // android.widget.Toast
    public void setText(CharSequence s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1721, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            // With the icon shown, the text width is capped at the dd_dimen_240px dimension and
            // centred vertically only; without the icon, the cap widens to dd_dimen_310px and the
            // text is centred both ways.
            if (this.iconVisible) {
                instance.messageView.setMaxWidth(this.mContext.getResources().getDimensionPixelOffset(ResourceIds.ResDimen.dd_dimen_240px));
                instance.rootLayout.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                instance.messageView.setMaxWidth(this.mContext.getResources().getDimensionPixelSize(ResourceIds.ResDimen.dd_dimen_310px));
                instance.rootLayout.setGravity(Gravity.CENTER);
            }
            instance.messageView.setText(s);
        }
    }

    public void setIconVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 1722, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // The flag is read only by later setText calls.
            this.iconVisible = visible;
            ImageView imageView = instance.iconView;
            // A hidden icon takes no space (View.GONE).
            int i = View.GONE;
            if (visible) {
                i = View.VISIBLE;
            }
            imageView.setVisibility(i);
        }
    }

    public void setIconResource(@DrawableRes int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 1723, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            instance.iconView.setImageResource(resId);
        }
    }
}

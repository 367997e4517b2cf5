package unnamed;

import android.view.View;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * Navigation page callback used for source 7 in select-route mode; it shows the custom view
 * without its header.
 */
public class CustomViewNaviPage extends NaviInfoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomViewNaviPage(String orderId) {
        super(orderId);
    }

    @Override
    public View getCustomNaviView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6423, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Runs the parent's view logic first, then hides the header: the row of report buttons
        // above the map. The header is hidden (View.GONE) and takes no layout space.
        View customView = super.getCustomNaviView();
        if (this.btnPath != null && this.btnPath.getParent() instanceof View) {
            ((View) this.btnPath.getParent()).setVisibility(View.GONE);
        }
        return customView;
    }
}

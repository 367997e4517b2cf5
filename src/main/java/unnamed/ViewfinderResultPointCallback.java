/*
 * Passes each candidate point that zxing reports during decoding to the viewfinder view, which
 * keeps it through addPossiblePoint. DecodeThread puts a callback like this in its hints under
 * NEED_RESULT_POINT_CALLBACK, so it takes effect during scanning.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.ixratia.core.qrscan.zxing.view.ViewfinderView;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    private final ViewfinderView viewfinderView;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override // com.google.zxing.ResultPointCallback
    public void foundPossibleResultPoint(ResultPoint resultPoint) {
        if (PatchProxy.proxy(new Object[]{resultPoint}, this, changeQuickRedirect, false, 1417, new Class[]{ResultPoint.class}, Void.TYPE).isSupported) {
            return;
        }
        // No null check is made here, so the view given to the constructor must be non-null.
        this.viewfinderView.addPossiblePoint(resultPoint);
    }
}

/*
 * Links a presenter and its view in both directions: attachView first runs BasePresenter2's
 * attachView, then hands this presenter to the view through bindView.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ViewBoundPresenter<V extends PresenterViewContract> extends BasePresenter2<V> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final, so the context given at construction is kept for the presenter's whole lifetime.
     */
    protected final RequestContext requestContext;

    public ViewBoundPresenter(RequestContext context) {
        requestContext = context;
    }

    @Override
    public void attachView(V view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9662, new Class[]{PresenterViewContract.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before bindView, so the view receives its presenter only after the presenter has
        // gone through its own attach step.
        super.attachView(view);
        view.bindView(this);
    }
}

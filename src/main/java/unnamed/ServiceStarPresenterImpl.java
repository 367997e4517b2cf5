/*
 * Runs one ServiceStarDataLoader per getData call and maps its callback events onto the attached
 * ServiceStarView. Request start becomes onLoading, loaded data becomes onLoadSuccess and any
 * error becomes onLoadFailed. Every mapping dereferences getView() without a null check, so a view
 * must be available whenever these callbacks fire.
 */
package unnamed;

import com.ixratia.ucar.rank.servicestar.mapi.ServiceStarResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class ServiceStarPresenterImpl extends BasePresenter2<ServiceStarContracts.ServiceStarView> implements ServiceStarContracts.ServiceStarPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    RequestContext requestContext;

    public ServiceStarPresenterImpl(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public void getData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9707, new Class[0], Void.TYPE).isSupported) {
            // A new loader is built on each call, so repeated getData calls each send their own
            // request.
            new ServiceStarDataLoader(requestContext).loadData(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataLoaded(Object result) {
                    // The cast throws ClassCastException if the loader delivers anything other
                    // than a ServiceStarResponse; a null result passes straight through to
                    // onLoadSuccess.
                    deliverResponse((ServiceStarResponse) result);
                }

                @Override
                public void onRequestStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9709, new Class[0], Void.TYPE).isSupported) {
                        ServiceStarPresenterImpl.this.getView().onLoading();
                    }
                }

                public void deliverResponse(ServiceStarResponse result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9710, new Class[]{ServiceStarResponse.class}, Void.TYPE).isSupported) {
                        ServiceStarPresenterImpl.this.getView().onLoadSuccess(result);
                    }
                }

                @Override
                public void onError(boolean needStop, Object what) {
                    if (!PatchProxy.proxy(new Object[]{(byte) (needStop ? 1 : 0), what}, this, changeQuickRedirect, false, 9711, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // needStop and what are ignored, so every error looks the same to the
                        // view.
                        ServiceStarPresenterImpl.this.getView().onLoadFailed();
                    }
                }
            });
        }
    }

    @Override
    public void attachView(ServiceStarContracts.ServiceStarView serviceStarView) {
        if (PatchProxy.proxy(new Object[]{serviceStarView}, this, changeQuickRedirect, false, 9708, new Class[]{ServiceStarContracts.ServiceStarView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the PatchProxy check before deferring to BasePresenter2.
        super.attachView(serviceStarView);
    }
}

/*
 * Runs one HonorExplainDataLoader per getData call and maps its callback events onto the attached
 * HonorExplainView. Request start becomes onLoading, loaded data becomes onLoadSuccess and any
 * error becomes onLoadFailed. Every mapping dereferences getView() without a null check, so a view
 * must be available whenever these callbacks fire.
 */
package unnamed;

import com.ixratia.ucar.rank.honorexplain.mapi.HonorExplainResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class HonorExplainPresenterImpl extends BasePresenter2<HonorExplainContracts.HonorExplainView> implements HonorExplainContracts.HonorExplainPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    RequestContext requestContext;

    public HonorExplainPresenterImpl(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public void getData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9681, new Class[0], Void.TYPE).isSupported) {
            // A new loader is built on each call, so repeated getData calls each send their own
            // request.
            new HonorExplainDataLoader(requestContext).loadData(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataLoaded(Object result) {
                    // The cast throws ClassCastException if the loader delivers anything other
                    // than a HonorExplainResponse; a null result passes straight through to
                    // onLoadSuccess.
                    deliverResponse((HonorExplainResponse) result);
                }

                @Override
                public void onRequestStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9683, new Class[0], Void.TYPE).isSupported) {
                        HonorExplainPresenterImpl.this.getView().onLoading();
                    }
                }

                public void deliverResponse(HonorExplainResponse result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9684, new Class[]{HonorExplainResponse.class}, Void.TYPE).isSupported) {
                        HonorExplainPresenterImpl.this.getView().onLoadSuccess(result);
                    }
                }

                @Override
                public void onError(boolean needStop, Object what) {
                    if (!PatchProxy.proxy(new Object[]{(byte) (needStop ? 1 : 0), what}, this, changeQuickRedirect, false, 9685, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // needStop and what are ignored, so every error looks the same to the
                        // view.
                        HonorExplainPresenterImpl.this.getView().onLoadFailed();
                    }
                }
            });
        }
    }

    @Override
    public void attachView(HonorExplainContracts.HonorExplainView honorExplainView) {
        if (PatchProxy.proxy(new Object[]{honorExplainView}, this, changeQuickRedirect, false, 9682, new Class[]{HonorExplainContracts.HonorExplainView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the PatchProxy check before deferring to BasePresenter2.
        super.attachView(honorExplainView);
    }
}

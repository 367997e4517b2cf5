/*
 * Runs one StarStrategyDataLoader per getData call and maps its callback events onto the attached
 * StarStrategyView. Request start becomes onLoading, loaded data becomes onLoadSuccess and any
 * error becomes onLoadFailed. Every mapping dereferences getView() without a null check, so a view
 * must be available whenever these callbacks fire.
 */
package unnamed;

import com.ixratia.ucar.rank.strategy.mapi.StarStrategyResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class StarStrategyPresenterImpl extends BasePresenter2<StarStrategyContracts.StarStrategyView> implements StarStrategyContracts.StarStrategyPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    RequestContext requestContext;

    public StarStrategyPresenterImpl(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    @Override
    public void getData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE).isSupported) {
            // A new loader is built on each call, so repeated getData calls each send their own
            // request.
            new StarStrategyDataLoader(requestContext).loadData(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataLoaded(Object result) {
                    // The cast throws ClassCastException if the loader delivers anything other
                    // than a StarStrategyResponse; a null result passes straight through to
                    // onLoadSuccess.
                    deliverResponse((StarStrategyResponse) result);
                }

                @Override
                public void onRequestStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE).isSupported) {
                        StarStrategyPresenterImpl.this.getView().onLoading();
                    }
                }

                public void deliverResponse(StarStrategyResponse result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9742, new Class[]{StarStrategyResponse.class}, Void.TYPE).isSupported) {
                        StarStrategyPresenterImpl.this.getView().onLoadSuccess(result);
                    }
                }

                @Override
                public void onError(boolean needStop, Object what) {
                    if (!PatchProxy.proxy(new Object[]{(byte) (needStop ? 1 : 0), what}, this, changeQuickRedirect, false, 9743, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // needStop and what are ignored, so every error looks the same to the
                        // view.
                        StarStrategyPresenterImpl.this.getView().onLoadFailed();
                    }
                }
            });
        }
    }

    @Override
    public void attachView(StarStrategyContracts.StarStrategyView starStrategyView) {
        if (PatchProxy.proxy(new Object[]{starStrategyView}, this, changeQuickRedirect, false, 9740, new Class[]{StarStrategyContracts.StarStrategyView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the PatchProxy check before deferring to BasePresenter2.
        super.attachView(starStrategyView);
    }
}

/*
 * Runs the captain qualification check and tells the bound view when it passes.
 * checkCaptainQualify builds a new CheckQualifyForCaptainModel on each call and executes it. Only
 * onSuccess reaches the view, through onQualifyPassed; request start and failure are ignored.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class CaptainQualifyPresenter extends BindingPresenter<CaptainQualifyContract.View2> implements CaptainQualifyContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Initialised from the inherited config once super returns, then overwritten with the
     * constructor argument.
     */
    private RequestContext host = config;

    public CaptainQualifyPresenter(RequestContext config) {
        super(config);
        this.host = config;
    }

    @Override
    public void checkCaptainQualify() {

        PatchProxyResult local = PatchProxy.proxy(
                new Object[]{}, this,
                changeQuickRedirect, false, 9986, new Class[]{},
                Void.TYPE);
        if (local.isSupported) {
            return;
        }
        CheckQualifyForCaptainModel captainModel = new CheckQualifyForCaptainModel(host);

        captainModel.execute(new DataLoader.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(Object data) {
                if (!PatchProxy.proxy(
                        new Object[]{data}, this,
                        changeQuickRedirect, false, 9987,
                        new Class[]{Object.class},
                        Void.TYPE).isSupported) {
                    // The response data is not inspected, so any successful response counts as
                    // passing.
                    getView().onQualifyPassed();
                }
            }

            @Override
            public void onFailure(boolean success, Object data) {

            }
        });

    }
}

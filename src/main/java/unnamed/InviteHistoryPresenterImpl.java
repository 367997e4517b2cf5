/*
 * Loads a page of invite history for the bound view by creating a fresh InviteHistoryLoader on
 * each loadHistory call, using the RequestContext held by the base presenter. A successful result
 * goes to showInviteInfo when type is 1 and to showInviteDetail otherwise. A failure reaches the
 * view only through onRequestResult.
 */
package unnamed;

import com.ixratia.ucar.models.entry.invite.InviteHisInfo;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class InviteHistoryPresenterImpl extends BindingPresenter<InviteContract.InviteHistoryView> implements InviteContract.InviteHistoryPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InviteHistoryPresenterImpl(RequestContext config) {
        super(config);
    }

    @Override
    public void loadHistory(int pageNo, int pageSize, int type) {
        if (!PatchProxy.proxy(new Object[]{new Integer(pageNo), new Integer(pageSize), new Integer(type)}, this, changeQuickRedirect, false, 3990, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            new InviteHistoryLoader(config, pageNo, pageSize, type).loadHistory(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object response) {
                    // The loader only ever passes an InviteHisInfo to onSuccess, so this cast
                    // holds.
                    handleInviteInfo((InviteHisInfo) response);
                }

                @Override
                public void onRequestStart() {
                }

                public void handleInviteInfo(InviteHisInfo info) {
                    if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3991, new Class[]{InviteHisInfo.class}, Void.TYPE).isSupported) {
                        // The type captured from loadHistory picks the view method: loadHistory(1,
                        // 20, 1) ends in showInviteInfo, and loadHistory(1, 20, 2) ends in
                        // showInviteDetail.
                        if (type == 1) {
                            getView().showInviteInfo(info);
                        } else {
                            getView().showInviteDetail(info);
                        }
                    }
                }

                @Override
                public void onComplete(boolean success, Object response) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 3992, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // The loader calls this only on failure, so success is false here and
                        // response is the empty string.
                        getView().onRequestResult(success, response);
                    }
                }
            });
        }
    }


}

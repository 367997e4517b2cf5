/*
 * Checks and edits team names for the bound view. Each call builds a fresh model with the stored
 * host, sets its parameters and executes it with an anonymous callback. checkTeamName shows a
 * loading state when the request starts and hides it on both failure and success, passing a
 * successful result to onNameCheckPassed. editTeamName shows no loading state and reports only
 * success, through onNameEdited. Each method and callback step first lets a loaded Robust patch
 * take over.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

public class TeamNamePresenter extends BindingPresenter<TeamNameContract.View2> implements TeamNameContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RequestContext host;

    public TeamNamePresenter(RequestContext context) {
        super(context);
        this.host = context;
    }

    @Override
    public void editTeamName(String teamId, String name) {
        if (!PatchProxy.proxy(
                new Object[]{teamId, name}, this,
                changeQuickRedirect, false, 10021,
                new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            // A new model per edit means two quick edits run independently, each with its own
            // parameters.
            EditTeamNameModel editModel = new EditTeamNameModel(host);
            editModel.setParams(teamId, name);
            editModel.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(Object data) {
                    // The cast assumes the result is a String or null; any other type throws
                    // ClassCastException.
                    handleEditResult((String) data);
                }


                public void handleEditResult(String data) {
                    if (!PatchProxy.proxy(
                            new Object[]{data}, this,
                            changeQuickRedirect, false, 10025,
                            new Class[]{String.class},
                            Void.TYPE).isSupported) {

                        getView().onNameEdited(data);
                    }
                }

                @Override
                public void onFailure(boolean success, Object data) {

                }
            });
        }
    }

    @Override
    public void checkTeamName(String name) {
        if (!PatchProxy.proxy(
                new Object[]{name}, this,
                changeQuickRedirect, false, 10020,
                new Class[]{String.class},
                Void.TYPE).isSupported) {
            CheckTeamNameModel checkModel = new CheckTeamNameModel(host);
            checkModel.setParams(name);
            checkModel.execute(new DataLoader.RequestCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestStart() {
                    if (!PatchProxy.proxy(
                            new Object[]{}, this,
                            changeQuickRedirect, false, 10022,
                            new Class[]{},
                            Void.TYPE).isSupported) {
                        // Shown when the request starts. Both onFailure and handleCheckPassed hide
                        // it again, so the indicator does not stay up after a result.
                        getView().showLoading(true);
                    }
                }

                @Override
                public void onFailure(boolean success, Object data) {
                    final PatchProxyResult local = PatchProxy.proxy(
                            new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this,
                            changeQuickRedirect, false, 10024, new Class[]{boolean.class, Object.class},
                            Void.TYPE);
                    if (local.isSupported) {
                        return;
                    }
                    getView().showLoading(false);

                }

                @Override
                public void onSuccess(Object data) {
                    handleCheckPassed((String) data);
                }

                public void handleCheckPassed(String data) {
                    final PatchProxyResult local = PatchProxy.proxy(
                            new Object[]{data}, this,
                            changeQuickRedirect, false, 10023,
                            new Class[]{String.class},
                            Void.TYPE);
                    if (local.isSupported) {
                        return;
                    }

                    // The loading state is cleared before the view is told the name passed, so the
                    // view handles the result with the indicator already hidden.
                    getView().showLoading(false);
                    getView().onNameCheckPassed(data);
                }
            });
        }
    }
}

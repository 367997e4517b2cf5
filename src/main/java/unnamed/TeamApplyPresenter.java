/*
 * Loads a team's applications into the bound view and records how many there were. loadApplyList
 * stores the team id on the single TeamApplyListModel and executes it. On success, it passes the
 * list to showApplyList and its size to HonorTracker. Only onSuccess is overridden in the
 * callback.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.apply.api.ApplyListInfo;

import java.util.List;

public class TeamApplyPresenter extends BindingPresenter<TeamApplyContract.View2> implements TeamApplyContract.Presenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One model is reused for every load, so each call overwrites its teamId before executing.
     */
    private final TeamApplyListModel applyListModel;

    public TeamApplyPresenter(RequestContext context) {
        super(context);
        this.applyListModel = new TeamApplyListModel(context);
    }

    @Override
    public void loadApplyList(String teamId) {


        final PatchProxyResult local = PatchProxy.proxy(
                new Object[]{teamId}, this,
                changeQuickRedirect, false, 9961, new Class[]{String.class},
                Void.TYPE);
        if (local.isSupported) {
            return;
        }
        this.applyListModel.teamId = teamId;

        this.applyListModel.execute(new SimpleRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object data) {
                handleApplyList((List<ApplyListInfo.ApplyInfo>) data);
            }

            public void handleApplyList(List<ApplyListInfo.ApplyInfo> data) {

                final PatchProxyResult local = PatchProxy.proxy(
                        new Object[]{data}, this,
                        changeQuickRedirect, false, 9962, new Class[]{List.class},
                        Void.TYPE);
                if (local.isSupported) {
                    return;
                }
                getView().showApplyList(data);
                // A null list is still passed to the view and counted as 0. teamId here is the
                // argument captured from loadApplyList.
                HonorTracker.getInstance().recordApplyCount(data != null
                        ? data.size()
                        : 0, teamId);
            }
        });

    }
}

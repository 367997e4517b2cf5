/*
 * Keeps the non-captain members of one team and tracks which of them is selected.
 * loadNonCaptainMembers rebuilds the members list and hands that same instance to the view.
 * selectMember clears every select flag in the list and then sets the flag on the chosen entry.
 * getSelectedMember scans the same list for the first flagged entry. The flags are stored on the
 * MemberItemInfo objects themselves, not in this class.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;

import java.util.ArrayList;

public class TeamMemberSelectPresenterImpl extends BindingPresenter<TeamMemberSelectContract.TeamMemberSelectView>
        implements TeamMemberSelectContract.TeamMemberSelectPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused across loads: it is cleared and refilled, never replaced.
     */
    private ArrayList<MemberItemInfo> members = new ArrayList<>();

    public TeamMemberSelectPresenterImpl(RequestContext config) {
        super(config);
    }

    @Override
    public void loadNonCaptainMembers(TeamInfo teamInfo) {
        if (PatchProxy.proxy(new Object[]{teamInfo}, this, changeQuickRedirect, false, 10527,
                new Class[]{TeamInfo.class}, void.class).isSupported) {
            return;
        }
        // A null teamInfo leaves the previous list and the view unchanged.
        if (teamInfo != null) {
            members.clear();
            for (MemberItemInfo info : teamInfo.teamMembers) {
                // An ifCaptain of 0 keeps the member and any other value drops it; for example,
                // flags 1, 0, 0 give a two-entry list.
                if (info.ifCaptain == 0) {
                    members.add(info);
                }
            }
            getView().showMembers(members);
        }
    }

    @Override
    public void selectMember(MemberItemInfo memberItemInfo) {
        if (PatchProxy.proxy(new Object[]{memberItemInfo}, this, changeQuickRedirect, false, 10528,
                new Class[]{MemberItemInfo.class}, void.class).isSupported) {
            return;
        }
        // Clearing first leaves at most one listed entry flagged; if the argument is not in the
        // list, no list entry stays selected.
        clearSelection();
        memberItemInfo.select = true;
        getView().showSelectedMember(memberItemInfo);
    }

    @Override
    public MemberItemInfo getSelectedMember() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10529,
                new Class[0], MemberItemInfo.class);
        if (result.isSupported) {
            return (MemberItemInfo) result.result;
        }
        if (members != null) {
            for (MemberItemInfo info : members) {
                if (info.select) {
                    return info;
                }
            }
        }

        return null;
    }

    private void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10530, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (members != null) {
            for (MemberItemInfo info : members) {
                info.select = false;
            }
        }
    }
}

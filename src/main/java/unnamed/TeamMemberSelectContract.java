/*
 * Declares the contract for picking a team member: the presenter filters a team's members and
 * marks one as selected, and the view is told to show the list and the chosen member.
 */
package unnamed;

import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;

import java.util.ArrayList;

public interface TeamMemberSelectContract {
    interface TeamMemberSelectView extends Bindable<TeamMemberSelectPresenter> {
        void showMembers(ArrayList<MemberItemInfo> list);

        void showSelectedMember(MemberItemInfo memberItemInfo);
    }

    interface TeamMemberSelectPresenter extends BaseView<TeamMemberSelectView> {
        void loadNonCaptainMembers(TeamInfo teamInfo);

        void selectMember(MemberItemInfo memberItemInfo);

        MemberItemInfo getSelectedMember();
    }
}

/*
 * Declares the two sides of the team member screen. The View shows members, the selected count and
 * messages. The Presenter takes team info, toggles selection, deletes selected members and reports
 * the members and the selected names.
 */
package unnamed;

import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;

import java.util.ArrayList;

public interface TeamMembersContract
{
    interface View extends BasePresenter<Presenter>
    {
        void showMembers(ArrayList<MemberItemInfo> members);

        void showSelectedCount(int count);

        void showMessage(String msg);

    }

    interface Presenter extends BaseView<View>
    {
        void setTeamInfo(TeamInfo teamInfo);

        void toggleSelect(MemberItemInfo member);

        void deleteSelected(String teamId);

        ArrayList<MemberItemInfo> getMembers();

        String getSelectedNames();

    }
}

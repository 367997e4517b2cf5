/*
 * Keeps the team's member list for the member screen, with the captain held apart from the other
 * members. setTeamInfo splits the members, and toggleSelect flips a member's select flag and
 * reports the count. deleteSelected sends the selected driver ids, joined by commas, through
 * DelMemberPresenter; on success it drops those members and refreshes the view. Selection counts,
 * deletion and selected names all read only the non-captain list.
 */
package unnamed;

import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;

import java.util.ArrayList;

public class TeamMembersPresenter extends AbstractPresenter<TeamMembersContract.View> implements TeamMembersContract.Presenter
{

    private ArrayList<MemberItemInfo> members = new ArrayList<>();

    private MemberItemInfo captain;

    @Override
    public void setTeamInfo(TeamInfo teamInfo)
    {
        // A null team info leaves the current list and captain as they were.
        if (teamInfo == null)
            return;

        // Clearing first makes a repeated call replace the list rather than add to it.
        members.clear();
        captain = null;
        for (MemberItemInfo member : teamInfo.teamMembers)
        {
            // A zero ifCaptain marks a normal member; with several captains the last one wins, and
            // with none the captain stays null.
            if (member.ifCaptain == 0)
                members.add(member);
            else
                captain = member;
        }
        getView().showMembers(members);
    }

    public TeamMembersPresenter(RequestContext config)
    {
        super(config);
    }

    @Override
    public void toggleSelect(MemberItemInfo member)
    {
        member.select = !member.select;
        // The count covers only the non-captain list, so a toggled captain is never counted.
        getView().showSelectedCount(countSelected());
    }

    @Override
    public void deleteSelected(String teamId)
    {
        StringBuilder sb = new StringBuilder();
        final ArrayList<MemberItemInfo> deleted = new ArrayList<>();
        if (members != null)
        {
            for (MemberItemInfo item : members)
            {
                if (item.select)
                {
                    sb.append(item.driverId).append(",");
                    deleted.add(item);
                }
            }
        }
        // With nothing selected, no request is sent. Otherwise the trailing comma is dropped: ids
        // 7 and 9 give "7,9".
        if (sb.length() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);

            // A fresh presenter is made for each deletion.
            deleteRequest = new DelMemberPresenter(config);
            deleteRequest.teamId = teamId;
            deleteRequest.driverIds = sb.toString();
            deleteRequest.execute(new LoadCallback()
            {
                @Override
                public void onDataLoaded(Object data)
                {
                    // Removes the members that were sent in the request, so toggles made while
                    // waiting do not change which rows are removed.
                    ArrayList<MemberItemInfo> leftMembers = new ArrayList<>();
                    if (members != null)
                    {
                        for (MemberItemInfo item : members)
                        {
                            if (!deleted.contains(item))
                            {
                                leftMembers.add(item);
                            }
                        }
                    }
                    members = leftMembers;
                    getView().showMembers(members);
                    getView().showMessage("删除成功");
                    // Shows members selected while the request was pending, if any.
                    getView().showSelectedCount(countSelected());
                }
            });
        }

    }

    @Override
    public ArrayList<MemberItemInfo> getMembers()
    {
        ArrayList<MemberItemInfo> list = new ArrayList<>();
        // The captain comes first and is null when setTeamInfo found no captain or was never
        // called.
        list.add(captain);
        list.addAll(members);
        return list;
    }

    @Override
    public String getSelectedNames()
    {
        // Joins selected names with commas, so A and B give "A,B". With none selected the result
        // is an empty StringBuilder's text.
        StringBuilder sb = new StringBuilder();
        if (members != null)
        {
            for (MemberItemInfo item : members)
            {
                if (item.select)
                {
                    sb.append(item.driverName).append(",");
                }
            }
        }
        if (sb.length() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Counts selected entries in the non-captain list; returns 0 when it is empty.
     */
    private int countSelected()
    {
        int count = 0;
        if (members != null)
        {
            for (MemberItemInfo item : members)
            {
                if (item.select) ++count;
            }
        }
        return count;
    }

    private DelMemberPresenter deleteRequest;
}

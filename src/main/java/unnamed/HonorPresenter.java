/*
 * Loads team and member honors page by page and pushes them to the bound view. Each load call
 * builds a fresh loader, gives it the team id and page, and gets the response in a callback that
 * merges it into a cached response for that list. The two caches are separate, so team and member
 * paging never mix. The cached object itself is what the view receives.
 */
package unnamed;

import com.ixratia.ucar.team.teamhonor.api.MemberHonorResponse;
import com.ixratia.ucar.team.teamhonor.api.TeamHonorResponse;

/**
 * 荣誉
 */
public class HonorPresenter extends BindingPresenter<HonorContract.View2> implements HonorContract.Presenter {



    /**
     * These caches last across load calls. Later pages are appended into the list held here, so
     * the view sees one growing list.
     */
    TeamHonorResponse  teamHonors;
    MemberHonorResponse memberHonors;

    /**
     * Kept so that each new loader is built from the same context that was passed to the
     * constructor.
     */
    private RequestContext host;

    public HonorPresenter(RequestContext host) {
        super(host);
        this.host = host;
    }


    @Override
    public void loadTeamHonors(String teamId, int pageNo) {
        TeamHonorLoader loader = new TeamHonorLoader(host);
        loader.setParams(teamId, pageNo);

        loader.execute(new DataLoader.RequestCallback<TeamHonorResponse>() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(TeamHonorResponse response) {
                // Page 1 replaces the cache, even with null. A later page is appended only if a
                // cached list and a response list both exist. Otherwise it is dropped and the old list
                // is shown again. For example, 10 items on page 1 plus 5 on page 2 show 15. A
                // pageNo of 0 or less stores nothing.
                if (pageNo == 1) {
                    teamHonors = response;
                } else if (pageNo > 1 && (teamHonors != null && teamHonors.teamAchieves != null) && response != null && response.teamAchieves != null) {
                    teamHonors.teamAchieves.addAll(response.teamAchieves);
                }

                // The empty check looks at this response, not the cache. An empty page 2 after 10
                // cached items calls onTeamEmpty and then still shows those 10.
                if (response != null && response.teamAchieves != null && response.teamAchieves.size() <= 0) {
                    getView().onTeamEmpty();
                }
                getView().showTeamHonors(teamHonors);
            }

            @Override
            public void onFailure(boolean success, Object result) {
            }

        });
    }

    @Override
    public void loadMemberHonors(String teamId, int pageNo) {
        MemberHonorLoader loader = new MemberHonorLoader(host);
        loader.setParams(teamId, pageNo);
        loader.execute(new DataLoader.RequestCallback<MemberHonorResponse>() {

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onSuccess(MemberHonorResponse response) {
                if (pageNo == 1) {
                    memberHonors = response;
                } else if (pageNo > 1 && (memberHonors != null && memberHonors.memberAchieves != null) && response != null && response.memberAchieves != null) {
                    memberHonors.memberAchieves.addAll(response.memberAchieves);
                }
                // Same rule as the team list: an empty page fires onMemberEmpty, and the
                // accumulated member list is still shown right after.
                if (response != null && response.memberAchieves != null && response.memberAchieves.size() <= 0) {
                    getView().onMemberEmpty();
                }
                getView().showMemberHonors(memberHonors);
            }

            @Override
            public void onFailure(boolean success, Object result) {
            }

        });
    }


}

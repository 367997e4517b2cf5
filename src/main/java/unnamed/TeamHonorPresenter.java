/*
 * Loads honor pages through a single PersonalHonorLoader and keeps an accumulated response. Page 1
 * replaces the response, and later pages append their items to it. After each success the view's
 * empty state follows the page just received, then the whole accumulated response is shown. Start
 * and failure events are ignored.
 */
package unnamed;

import com.ixratia.ucar.team.personhonor.api.TeamPersonalHonorResponse;

public class TeamHonorPresenter extends BindingPresenter<TeamHonorContract.View2> implements TeamHonorContract.Presenter {

    /**
     * Reused for every page, so each loadHonors call overwrites its driverId and pageNo.
     */
    PersonalHonorLoader honorRequest;
    private TeamPersonalHonorResponse honorResponse;

    public TeamHonorPresenter(RequestContext requestContext) {
        super(requestContext);
        honorRequest = new PersonalHonorLoader(requestContext);
    }

    @Override
    public void loadHonors(String driverId, int pageNo) {
        honorRequest.setParams(driverId, pageNo);
        honorRequest.execute(new DataLoader.RequestCallback() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((TeamPersonalHonorResponse) o);
            }

            @Override
            public void onFailure(boolean success, Object result) {

            }

            void handleResponse(TeamPersonalHonorResponse honorResponse) {
                // pageNo is the parameter captured from loadHonors; a page of 0 or below neither
                // replaces nor appends the stored response.
                if (pageNo == 1) {
                    TeamHonorPresenter.this.honorResponse = honorResponse;
                } else if (pageNo > 1) {
                    // Appending needs a list kept from an earlier page 1; for example, page 1 with
                    // 10 items plus page 2 with 10 items leaves 20, but if page 1 never succeeded,
                    // later pages are not kept.
                    if (TeamHonorPresenter.this.honorResponse != null && TeamHonorPresenter.this.honorResponse.achieveList != null) {
                        if (honorResponse != null && honorResponse.achieveList != null) {
                            TeamHonorPresenter.this.honorResponse.achieveList.addAll(honorResponse.achieveList);
                        }
                    }
                }
                // Here honorResponse is the callback parameter, which shadows the field, so only
                // the latest page decides the empty state.
                if (honorResponse != null && honorResponse.achieveList != null && honorResponse.achieveList.size() > 0) {
                    getView().showEmpty(false);
                } else {
                    getView().showEmpty(true);
                }
                getView().showHonors(TeamHonorPresenter.this.honorResponse);
            }
        });
    }
}

/*
 * Pairs the honor list view, which shows honors or an empty state, with a presenter that loads
 * honors by driver and page number.
 */
package unnamed;

import com.ixratia.ucar.team.personhonor.api.TeamPersonalHonorResponse;

public class TeamHonorContract {

    public interface View2 extends Bindable<TeamHonorContract.Presenter> {

        void showHonors(TeamPersonalHonorResponse response);

        void showEmpty(boolean show);
    }

    public interface Presenter extends BaseView<View2> {

        void loadHonors(String driverId, int pageNo);
    }
}

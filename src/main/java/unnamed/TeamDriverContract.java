/*
 * Pairs the driver screen's view, which shows personal or member info, a loading state and toasts,
 * with a presenter that loads driver info and submits team operations.
 */
package unnamed;

import com.ixratia.ucar.team.personalInfo.mapi.TeamMemberInfo;
import com.ixratia.ucar.team.personalInfo.mapi.TeamPersonalInfo;

public interface TeamDriverContract {

    interface View2 extends BasePresenter<Presenter> {

        void showPersonalInfo(TeamPersonalInfo personalInfo);

        void showMemberInfo(TeamMemberInfo memberInfo);

        void showLoading(boolean show);

        void showToast(String toase);

        void onRequestFinished(boolean success, Object result);
    }

    interface Presenter extends BaseView<View2> {

        /**
         * option selects which info is loaded; TeamDriverPresenter treats 102 as personal info.
         */
        void loadDriverInfo(int option, String driverId);

        void submitOperation(String teamId, String driverId, int option);

        void updateTeamDriver(int option, String teamId, String driverId);
    }
}

/*
 * Declares the paired view and presenter interfaces for the honor screen: the presenter loads team
 * or member honors for a team by page, and the view receives each response or an empty signal.
 */
package unnamed;

import com.ixratia.ucar.team.teamhonor.api.MemberHonorResponse;
import com.ixratia.ucar.team.teamhonor.api.TeamHonorResponse;

/**
 * 荣誉
 */
public class HonorContract {

    public interface View2 extends Bindable<Presenter> {

        /**
         * 展示成员荣誉
         */
        void showMemberHonors(MemberHonorResponse memberHonors);

        /**
         * 展示车队荣誉
         */
        void showTeamHonors(TeamHonorResponse teamHonors);

        void onTeamEmpty();

        void onMemberEmpty();

    }

    public interface Presenter extends BaseView<View2> {

        /**
         * 加载车队荣誉
         */
        void loadTeamHonors(String teamId,int pageNo);

        /**
         * 加载成员荣誉
         */
        void loadMemberHonors(String teamId,int pageNo);


    }

}

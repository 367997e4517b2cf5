package unnamed;

/**
 * The presenter checks and saves a team name. The view gets both results and the loading state.
 */
public class TeamNameContract {

    public interface View2 extends Bindable<Presenter> {
        void onNameCheckPassed(Object param);

        void onNameEdited(Object param);

        void showLoading(boolean show);
    }

    public interface Presenter extends BaseView<View2> {
        void editTeamName(String teamId, String name);

        void checkTeamName(String name);
    }
}

/*
 * Declares the form-team screen contract. The presenter checks captain qualification and submits
 * the form; the view shows the qualification result, a loading state and the submission.
 */
package unnamed;

import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainResponse;

public class FormTeamContract {

    public interface View2 extends Bindable<Presenter> {
        void onFormSubmitted();

        void showQualifyResult(QualifyForCaptainResponse data);

        void showLoading(boolean show);
    }

    public interface Presenter extends BaseView<View2> {
        void checkCaptainQualify();

        void submitForm();
    }
}

/*
 * Runs the captain requests for the form-team screen and reports to the FormTeamContract.View2
 * view through getView. submitForm drives a loading indicator around the qualification request and
 * shows its response. checkCaptainQualify reports only success.
 */
package unnamed;

import com.ixratia.ucar.team.formteam.mapi.QualifyForCaptainResponse;

/**
 * 描述: 车队队长功能
 */

public class TeamCaptainPresenter extends BindingPresenter<FormTeamContract.View2> implements FormTeamContract.Presenter {

    private RequestContext host;

    public TeamCaptainPresenter(RequestContext host) {
        super(host);
        this.host = host;
    }

    @Override
    public void submitForm() {
        // Each call builds a new model. Loading is shown on start and hidden again on both success
        // and failure, and on success it is hidden before the result is shown.
        new QualifyForCaptainModel(host).execute(new DataLoader.RequestCallback<QualifyForCaptainResponse>() {
            @Override
            public void onRequestStart() {
                getView().showLoading(true);
            }

            @Override
            public void onSuccess(QualifyForCaptainResponse data) {
                showResult(data);
            }

            @Override
            public void onFailure(boolean callback, Object error) {
                getView().showLoading(false);
            }

            private void showResult(QualifyForCaptainResponse data) {
                getView().showLoading(false);
                getView().showQualifyResult(data);
            }
        });
    }

    @Override
    public void checkCaptainQualify() {
        // Start and failure are ignored, so a failed check leaves the view unchanged; only success
        // calls onFormSubmitted.
        new CheckQualifyForCaptainModel(host).execute(new DataLoader.RequestCallback() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(Object data) {
                getView().onFormSubmitted();
            }

            @Override
            public void onFailure(boolean callback, Object error) {

            }
        });
    }
}

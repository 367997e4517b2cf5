/*
 * Pairs a Presenter bound to a View2 with a View2 that holds a Presenter, so the two sides of the
 * change-company screen reach each other only through these methods.
 */
package unnamed;

import android.content.Intent;

public interface ChangeCompanyContract {

    interface Presenter extends Bindable<View2> {

        void setCompanyNames(String companyCurrent,String companyRecent);

        void setTimeRange(int maxDay,int endDay);

        void setCompanyName(String name);

        void setReason(String reason);

        void setDate(String data);

        void setSubmitEnabled(boolean enabled);

        void setRefuseEnabled(boolean enabled);

        void submitChange();
    }

    interface View2 extends BaseView<Presenter> {

        void onDateClick();

        void onSubmitClick();

        void startIntent(Intent intent);

        void showError(String error);
    }
}

package unnamed;

import android.support.v4.app.FragmentActivity;

import com.ixratia.ucar.common.nav.RegecodeInfo;
import com.ixratia.ucar.models.entry.WorkStateEntry;

/**
 * Pairs the fatigue-driving reminder with the presenter that reports the driver's rest.
 */
public interface TiredContract {

    /**
     * The reminder screen as its host activity holds it.
     */
    interface View {
        /** The activity the reminder is shown in; null once detached. */
        FragmentActivity getActivity();

        void showLoading(boolean show);
    }

    /**
     * The reminder screen as the presenter answers it.
     */
    interface View2 extends View {
        /**
         * Called with the work state the server returned: true closes the reminder, false shows
         * the work-state tips.
         */
        void handleWorkState(boolean finish, WorkStateEntry workState);
    }

    interface Presenter {
        /** Binds the view that gets the results; null unbinds. */
        void bindView(View2 view);

        /**
         * Submits the attendance state isWork at the given place (longitude first) and hands the
         * result to the bound view.
         */
        void reportLocation(int isWork, double lng, double lat, RegecodeInfo regecodeInfo);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.activity.navi.NaviJobTest;
import com.ixratia.ucar.application.BackendDriverApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sharing the route with the trip-sharing service: the screen of an order on its way to the
 * pick-up point hands the order to the driver-route manager, which enters the pick-up phase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class TripShareJobTest {

    @Test
    public void theOrderOnItsWayToThePickUpIsSharedInThePickUpPhase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NaviJobTest.signIn(app);
        NaviJobTest.pickUpOrder();
        DriverRouteNavigator navigator = DriverRouteNavigator.getInstance(app);
        Backend.waitFor(() -> navigator.getOrderState() == 1);
        assertEquals(1, navigator.getRouteManager().getOrderState());
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The order hall push: the notice that lights the hall's badge, and the hall voice that plays at
 * most once an interval and never during a trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class GrabOrderHallPushProcessorTest {
    private int notices;

    private void push(String json) {
        new GrabOrderHallPushProcessor().onAction(RuntimeEnvironment.getApplication(), json, "uuid-1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyPushNotifiesTheHallAndTheVoicePlaysOnceAnIntervalOutsideTrips() {
        HostApplication.getInstance().registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices++;
            }
        }, new IntentFilter("com.ixratia.ucar.driver.GRAB_ORDER_HALL_NOTIFY"));
        AppConfigPrefs.setOpenGrabHallVoice(true);
        AppConfigPrefs.setGrabOrderHallPlayVoiceDuration(5);

        push("{\"orderId\":\"H1\",\"voiceDesc\":\"大厅有新订单\"}");
        long spoken = AppConfigPrefs.getLastSpeakGrabHallVoiceTime();
        assertNotEquals(0, spoken);

        // Within the five minutes: noticed, not spoken.
        push("{\"orderId\":\"H2\",\"voiceDesc\":\"大厅有新订单\"}");
        assertEquals(spoken, AppConfigPrefs.getLastSpeakGrabHallVoiceTime());

        // During a trip: noticed, not spoken.
        AppConfigPrefs.setLastSpeakGrabHallVoiceTime(0);
        Order.get().setOrderStatus("S1", OrderStatus.START_SERVICE);
        push("{\"orderId\":\"H3\",\"voiceDesc\":\"大厅有新订单\"}");
        assertEquals(0, AppConfigPrefs.getLastSpeakGrabHallVoiceTime());

        // Voice switched off: noticed, not spoken.
        Order.get().removeOrder("S1");
        AppConfigPrefs.setOpenGrabHallVoice(false);
        push("{\"orderId\":\"H4\",\"voiceDesc\":\"大厅有新订单\"}");
        assertEquals(0, AppConfigPrefs.getLastSpeakGrabHallVoiceTime());

        assertEquals(4, notices);
    }
}

package com.ixratia.ucar.fragment;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.more.MoreActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.models.entry.GaodeInterventionEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map provider's intervention on an order: the notice shows over the current screen, and the
 * driver's "continue" goes to the backend as his answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class GaodeInterventionJobTest {

    @Test
    public void continuingIsReported() throws Exception {
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/driver/amapOrderConfirm", "{\"code\":1,\"content\":{}}");
        MoreActivity top = Robolectric.setupActivity(MoreActivity.class);
        GaodeInterventionEntry entry = new GaodeInterventionEntry();
        entry.orderId = "501";
        entry.driverId = "7";
        entry.content = "乘客行程有变，请确认是否继续服务";
        entry.autoTime = "10";
        GaodeInterventionDialogFragment.show(top, entry);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = null;
        for (Fragment f : top.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                dialog = (DialogFragment) f;
            }
        }
        Thread.sleep(800);
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> {
            try {
                return Backend.lastParams("/resource/dm/ucar/driver/amapOrderConfirm") != null;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        String sent = Backend.lastParams("/resource/dm/ucar/driver/amapOrderConfirm");
        assertTrue(sent, sent.contains("\"orderId\":501") && sent.contains("\"confirmResult\":1"));
    }
}

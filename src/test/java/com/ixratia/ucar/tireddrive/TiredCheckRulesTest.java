package com.ixratia.ucar.tireddrive;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.http.Backend;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.core.utils.entry.SettingEntry;
import com.ixratia.ucar.models.entry.TiredEntry;
import com.ixratia.ucar.tireddrive.model.TiredCheckRquest;
import com.ixratia.ucar.tireddrive.model.TiredGetLastTimeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DynamicKeyManager;
import unnamed.RequestListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the fatigue reminder rests on: what counts as a fatigue answer, and when the next
 * check falls due.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class TiredCheckRulesTest {

    private static Object[] check() throws Exception {
        final Object[] outcome = new Object[1];
        new TiredCheckRquest(HostApplication.getInstance()).send(new RequestListener<TiredEntry>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestResult(TiredEntry result) {
                outcome[0] = result;
            }

            @Override
            public void onRequestError(Throwable e) {
                outcome[0] = "error";
            }
        });
        Backend.waitFor(() -> outcome[0] != null);
        return outcome;
    }

    @Test
    public void fatigueAnswerAndCheckTiming() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"code\":1,\"content\":true}");
        DynamicKeyManager.clearKeyType();
        Backend.respond("/resource/de/ucar/fatigueDrive/queryTiredLevel",
                "{\"code\":1,\"content\":{\"tiredLevel\":3,\"tips\":\"您已连续驾驶4小时\",\"voice\":\"请注意休息\"}}");
        TiredEntry entry = (TiredEntry) check()[0];
        assertTrue(entry.isTired() && entry.isHighTired());
        assertEquals("您已连续驾驶4小时", entry.tips);

        Backend.respond("/resource/de/ucar/fatigueDrive/queryTiredLevel", "{\"code\":1}");
        assertEquals("error", check()[0]);

        // The next check waits out the rest of the period only.
        SettingEntry.setTiredPeriod(30);
        TiredGetLastTimeRequest.SyncInfo sync = new TiredGetLastTimeRequest.SyncInfo();
        sync.lastSyncTime = "2024-05-01 10:00:00";
        sync.currentTime = "2024-05-01 10:12:00";
        assertEquals(18 * 60 * 1000L, sync.getRemainingMillis());

        sync.currentTime = "2024-05-01 10:45:00";
        assertEquals(0L, sync.getRemainingMillis());
        sync.lastSyncTime = "";
        assertEquals(0L, sync.getRemainingMillis());
    }
}

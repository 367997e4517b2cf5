package com.ixratia.ucar.common.map;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.main.HomeJobTest;
import com.ixratia.ucar.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AMapConfig;
import unnamed.AMapScheduledJobs;
import unnamed.AccountStore;

import static org.junit.Assert.assertTrue;

/**
 * Trip-sharing vehicle sync: with the sync turned on by the server, a driver on duty sends the
 * car's fixes (with the upload key) to the trip-sharing server, which the custom environment
 * finds at its API host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class VehicleSyncJobTest {

    @After
    public void tearDown() {
        AMapScheduledJobs.destroy();
        AMapConfig.setIsOpenOlympusUpload(false);
    }

    @Test
    public void onDutyTheCarsFixGoesToTheTripSharingServer() throws Exception {
        HomeJobTest.loggedInDriver();
        AccountStore.setWorkState(1);
        // As an earlier config answer left it (isOpenOlympusUpload, olympusUploadKey).
        AMapConfig.setIsOpenOlympusUpload(true);
        AMapConfig.setOlympusUploadKey("k-olympus");
        Backend.file("/v1/data/vehicle", "{\"errcode\":\"0\"}".getBytes("UTF-8"));

        Robolectric.setupActivity(MainActivity.class);
        Backend.deliverFix(RuntimeEnvironment.getApplication());
        Backend.waitFor(() -> {
            Backend.passLocationPoll();
            try {
                return Backend.lastParams("/v1/data/vehicle") != null;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        String sent = Backend.lastParams("/v1/data/vehicle");
        assertTrue(sent, sent.contains("key=k-olympus") && sent.contains("\"vehicleID\":\"7\"") && sent.contains("116.4"));
    }
}

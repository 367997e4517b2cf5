package com.ixratia.ucar.todotask.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.ixratia.core.http.StandInHostApp;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.FaceAttributeResult;
import com.megvii.livenessdetection.LivenessLicenseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.FaceMonitor;
import unnamed.LicenseRequest;
import unnamed.SilentLivenessChecker;

/**
 * Rules the liveness screen rests on: silent liveness needs the face in several frames in a row,
 * a mock location stops detection, and a refused licence stays refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class LivenessRulesTest {

    /** A frame whose face has the given mouth occlusion; null face when occlusion is negative. */
    private static DetectionFrame frame(final byte[] image, final float mouthOcclusion) {
        return new DetectionFrame(image) {
            @Override
            public FaceAttributeResult tW() {
                if (mouthOcclusion < 0) {
                    return null;
                }
                FaceAttributeResult face = new FaceAttributeResult();
                face.mouthOcclusion = mouthOcclusion;
                return face;
            }
        };
    }

    @Test
    public void silentLivenessNeedsThreeGoodFramesInARow() {
        SilentLivenessChecker checker = new SilentLivenessChecker();
        byte[] image = {1, 2, 3};

        checker.feedFrame(frame(image, 0f));
        checker.checkFace(1920);
        checker.feedFrame(frame(image, 0f));
        checker.checkFace(1920);
        // A covered mouth starts the count again.
        checker.feedFrame(frame(image, 0.9f));
        checker.checkFace(1920);
        checker.feedFrame(frame(image, 0f));
        checker.checkFace(1920);
        checker.feedFrame(frame(image, 0f));
        checker.checkFace(1920);
        assertNull(checker.faceImage);

        checker.feedFrame(frame(image, 0f));
        checker.checkFace(1920);
        assertArrayEquals(image, checker.faceImage);
    }

    @Test
    public void framesWithoutAFaceNeverCountAsLive() {
        SilentLivenessChecker checker = new SilentLivenessChecker();
        for (int i = 0; i < 5; i++) {
            checker.feedFrame(frame(new byte[]{1}, -1f));
            checker.checkFace(1920);
        }
        assertNull(checker.faceImage);
    }

    @Test
    public void mockLocationStopsDetection() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new FaceMonitor(app).canDetect());

        Settings.Secure.putInt(app.getContentResolver(), "mock_location", 1);
        FaceMonitor monitor = new FaceMonitor(app);
        assertFalse(monitor.canDetect());
        monitor.release();
        assertFalse(monitor.canDetect());
    }

    @Test
    public void refusedLicenceStaysRefused() {
        Application app = RuntimeEnvironment.getApplication();
        LivenessLicenseManager manager = new LivenessLicenseManager(app);
        LicenseRequest request = new LicenseRequest(app);
        request.register(manager);

        assertFalse(request.requestLicense("device-1"));
        assertTrue(manager.ua() <= 0);
    }
}

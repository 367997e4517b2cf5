package com.ixratia.ucar.cheatdetect.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ixratia.ucar.cheatdetect.common.IDetectResultListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.CheatDetectManager;
import unnamed.CommandResult;
import unnamed.ShellRunner;

/**
 * The detector services as CheatDetectManager starts them: each runs on its intent and hands its
 * verdict to the listener registered for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheatDetectorTest {

    static class Verdict implements IDetectResultListener {
        Boolean suspected;
        List<String> details;

        public void onDetectFinish(boolean suspected, List<String> details) {
            this.suspected = suspected;
            this.details = details;
        }
    }

    /** Runs the service CheatDetectManager just started, as the system would. */
    private static void runStartedDetector(Class<? extends BaseDetector> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Robolectric.buildIntentService(type, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void cheatAppDetectorIsCleanUntilAListedAppIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        CheatDetectManager.getInstance().mergeBlacklists(Arrays.asList("com.example.fakegps"), null, null);

        Verdict clean = new Verdict();
        CheatDetectManager.getInstance().startCheatAppDetect(app, clean);
        runStartedDetector(CheatAppDetector.class);
        assertFalse(clean.suspected);
        assertNull(clean.details);

        install("com.example.fakegps");
        Verdict caught = new Verdict();
        CheatDetectManager.getInstance().startCheatAppDetect(app, caught);
        runStartedDetector(CheatAppDetector.class);
        assertTrue(caught.suspected);
        assertEquals(Arrays.asList("com.example.fakegps"), caught.details);
    }

    @Test
    public void rootPackageMakesTheHighSuspectRootCheckReport() {
        install("com.topjohnwu.magisk");
        Verdict verdict = new Verdict();
        CheatDetectManager.getInstance().startHighSuspectRootDetect(RuntimeEnvironment.getApplication(), verdict);
        runStartedDetector(HighSuspectRootDetector.class);
        assertTrue(verdict.suspected);
        assertTrue(verdict.details.contains("com.topjohnwu.magisk"));
    }

    @Test
    public void systemServerCheckRunsItsShellCommandsAndFindsNothingOnACleanHost() {
        CheatDetectManager.getInstance().mergeBlacklists(Arrays.asList("com.example.fakegps"),
                Arrays.asList("libfakegps"), null);
        Verdict verdict = new Verdict();
        CheatDetectManager.getInstance().startSystemServerDetect(RuntimeEnvironment.getApplication(), verdict);
        runStartedDetector(SystemServerDetector.class);
        assertFalse(verdict.suspected);
    }

    @Test
    public void aShellCommandWithMoreErrorOutputThanAPipeHoldsStillFinishes() throws Exception {
        FutureTask<CommandResult> run = new FutureTask<>(
                () -> ShellRunner.INSTANCE.execute("yes e | head -n 50000 1>&2", "echo done"));
        new Thread(run).start();
        CommandResult result = run.get(20, TimeUnit.SECONDS);
        ShellRunner.INSTANCE.release();
        assertEquals(Arrays.asList("done"), result.outputLines);
        assertEquals(50000, result.errorLines.size());
        assertEquals(0, result.exitCode);
    }
}

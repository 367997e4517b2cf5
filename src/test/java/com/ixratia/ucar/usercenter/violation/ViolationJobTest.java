package com.ixratia.ucar.usercenter.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.R;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.framework.deamon.NotificationService;
import com.ixratia.ucar.usercenter.violation.view.PeccancyListItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Traffic violations (performance key "breakRules"): the list, the server's pre-check opening the
 * processing screen, and processing refused until a photo, chosen by tapping its card, is added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViolationJobTest {
    private static final String HANDLE = "/resource/de/ucar/breakrule/handleBreakRule";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The push service is not started here: its binding is refused, as when it is not running.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, "com.ixratia.ucar.service.CoreService"));
        // The driver allowed location at the start; the app's location service asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Network time on and notification access granted: the app's checks put no prompt over the form the test taps.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName());
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.signIn();
        Backend.respond("/resource/de/ucar/breakrule/queryBreakRuleList", "{\"content\":[{\"breakRuleId\":\"B1\",\"name\":\"闯红灯\","
                + "\"place\":\"长安街\",\"time\":1710000000000,\"penalty\":\"200\",\"penaltyPoint\":\"6\",\"breakRuleStatus\":1,"
                + "\"breakRuleStatusDesc\":\"待处理\"}]}");
        Backend.respond("/resource/de/ucar/breakrule/handleBreakRulePreCheck", "{\"content\":{\"resultStatus\":\"1\"}}");
        Backend.respond(HANDLE, "{\"content\":{}}");
    }

    @Test
    public void violationIsProcessedOnlyWithAPhoto() throws Exception {
        PeccancyListActivity list = Robolectric.buildActivity(PeccancyListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        Backend.waitFor(() -> Backend.first(root, PeccancyListItem.class) != null);
        Thread.sleep(850);
        Backend.first(root, PeccancyListItem.class).findViewById(R.id.btn_process_peccancy).performClick();
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ProcessPeccancyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("B1", next[0].getStringExtra("violation_id"));

        ProcessPeccancyActivity screen = Robolectric.buildActivity(ProcessPeccancyActivity.class, next[0]).setup().get();
        View submit = screen.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        assertNull(Backend.lastParams(HANDLE));

        // A photo from the chooser is uploaded first; its address goes with the handling.
        File photo = new File(app.getCacheDir(), "violation.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Backend.respond("/resource/du/ucar/base/uploadFile", "{\"content\":\"http://img.example/v1.jpg\"}");
        Thread.sleep(850);
        touch(screen.findViewById(R.id.img_first)); // the photo fills its card
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PhotoChooserActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.waitFor(submit::isEnabled);
        Thread.sleep(850);
        submit.performClick();
        Backend.waitFor(screen::isFinishing);
        assertTrue(Backend.lastParams(HANDLE).contains("v1.jpg"));
    }

    @Test
    public void aNoteNearItsLimitTakesAReplacementOfTheSameLength() throws Exception {
        Intent open = new Intent(app, ProcessPeccancyActivity.class).putExtra("violation_id", "B1").putExtra("audit_type", 1);
        ProcessPeccancyActivity screen = Robolectric.buildActivity(ProcessPeccancyActivity.class, open).setup().get();
        EditText note = screen.findViewById(R.id.et_content);
        note.setText(new String(new char[495]).replace('\0', 'a'));
        // The last ten characters are selected and typed over with ten others.
        note.getText().replace(485, 495, "bbbbbbbbbb");
        assertEquals(495, note.length());
        assertTrue(note.getText().toString().endsWith("bbbbbbbbbb"));
    }

    /** A finger's tap on the view's centre: the touch goes to the view there that takes it. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

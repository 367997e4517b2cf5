package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sz.ucar.common.permission.impl.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runtime permissions go through PermissionActivity; its answer reaches the requester over the
 * event bus: granted only when every permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the permission round trip needs no part of the app's Application
public class PermissionRequesterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void askedPermissionsAreAnsweredThroughThePermissionScreen() {
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<Boolean> answers = new ArrayList<>();
        new PermissionRequester().requestPermissions(app, wanted, answers::add);

        // Only the missing permission is asked for.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.getStringArrayExtra("permission"));
        answer(request, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(false), answers);

        // Asked again, a grant is passed on as such.
        new PermissionRequester().requestPermissions(app, wanted, answers::add);
        answer(shadowOf(app).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(false, true), answers);
    }

    @Test
    public void heldPermissionsAreGrantedWithoutAsking() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<Boolean> answers = new ArrayList<>();
        new PermissionRequester().requestPermission(app, Manifest.permission.CAMERA, answers::add);
        assertEquals(List.of(true), answers);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void answer(Intent request, int result) {
        Activity screen = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] permissions = request.getStringArrayExtra("permission");
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        screen.onRequestPermissionsResult(1, permissions, results);
        assertTrue(screen.isFinishing());
    }
}

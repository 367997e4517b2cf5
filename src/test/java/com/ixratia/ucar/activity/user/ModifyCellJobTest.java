package com.ixratia.ucar.activity.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.login.view.PasswordEditText;
import com.ixratia.ucar.personalManager.personInfo.PersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the mobile number from personal info: the server allows it in this cycle and needs no
 * face check, the password is checked, then a code goes to the new number, and the number with
 * its code is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class ModifyCellJobTest {
    private static final String VALIDATE = "/resource/dm/ucar/driver/validatePassword";
    private static final String SEND = "/resource/dm/ucar/base/validatecodeForDriver";
    private static final String MODIFY = "/resource/dm/ucar/driver/modifyMobile";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Backend.signIn();
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/dm/ucar/driver/modifyCycleValidate", "{\"content\":{}}");
        Backend.respond("/resource/dm/ucar/order/modifyMobileQueryFace", "{\"content\":{\"needFace\":false}}");
        Backend.respond(VALIDATE, "{\"content\":{}}");
        Backend.respond(SEND, "{\"content\":{}}");
        Backend.respond(MODIFY, "{\"content\":{}}");
    }

    private Intent nextScreen() throws Exception {
        final Intent[] next = new Intent[1];
        Backend.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    private static void confirm(BaseActivity screen) throws Exception {
        Backend.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment") != null);
        Thread.sleep(850);
        screen.getSupportFragmentManager().findFragmentByTag("confirm_fragment").getView().findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void thePasswordAndTheNewNumbersCodeChangeTheNumber() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // A loaded photo as big as a phone's leaves the phone row on the screen (it filled the screen).
        ((ImageView) info.findViewById(R.id.img_driver_photo)).setImageBitmap(Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.findViewById(R.id.ll_phone).getGlobalVisibleRect(new Rect()));
        Thread.sleep(850);
        info.findViewById(R.id.ll_phone).performClick();
        confirm(info);
        Intent validate = nextScreen();
        assertEquals(ModifyCellValidateActiity.class.getName(), validate.getComponent().getClassName());

        ModifyCellValidateActiity check = Robolectric.buildActivity(ModifyCellValidateActiity.class, validate).setup().get();
        ((PasswordEditText) check.findViewById(R.id.btn_title_bar)).getEditText().setText("secret1");
        Thread.sleep(850);
        check.findViewById(R.id.pw_validate).performClick();
        Intent cell = nextScreen();
        assertEquals(ModifyCellActivity.class.getName(), cell.getComponent().getClassName());
        assertTrue(Backend.lastParams(VALIDATE).contains("secret1"));

        ModifyCellActivity screen = Robolectric.buildActivity(ModifyCellActivity.class, cell).setup().get();
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000000");
        Thread.sleep(850);
        screen.findViewById(R.id.btn_get_auth).performClick();
        EditText code = screen.findViewById(R.id.et_authcode);
        Backend.waitFor(code::isEnabled);
        assertTrue(Backend.lastParams(SEND).contains("\"mobile\":\"13900000000\""));
        code.setText("654321");
        Thread.sleep(850);
        screen.findViewById(R.id.btn_commit).performClick();
        confirm(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(Backend.lastParams(MODIFY).contains("\"verifyCode\":\"654321\""));
        shadowOf(check).receiveResult(cell, Activity.RESULT_OK, null);
        assertTrue(check.isFinishing());
    }
}

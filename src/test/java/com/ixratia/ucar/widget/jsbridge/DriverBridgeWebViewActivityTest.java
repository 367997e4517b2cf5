package com.ixratia.ucar.widget.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.czb.CZBWebActivity;
import com.ixratia.ucar.activity.invite.InviteHistoryActivity;
import com.ixratia.ucar.personalManager.coupon.activity.CouponListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;

import unnamed.CameraBridgeHandler;
import unnamed.CouponListHandler;
import unnamed.MyRecommendHandler;
import unnamed.ProtocolHandlerRegistry;
import unnamed.StorageHandler;

/**
 * The app's H5 screen: a page's native actions open the app's screens (coupons, the driver's
 * invitations).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendDriverApp.class)
public class DriverBridgeWebViewActivityTest {

    private static Intent pageCalls(String protocol) {
        ProtocolHandlerRegistry.getInstance().registerHandlers(new CouponListHandler(), new MyRecommendHandler());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DriverBridgeWebViewActivity.class)
                .putExtra("web_url", "http://127.0.0.1/h5/index.html");
        DriverBridgeWebViewActivity screen = Robolectric.buildActivity(DriverBridgeWebViewActivity.class, start).setup().get();
        WebView web = screen.findViewById(R.id.web_content);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "http://127.0.0.1/h5/index.html");
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode("[{\"handlerName\":\"UCARJSCallNative\","
                + "\"callbackId\":\"cb_1\",\"data\":" + JSONObject.quote("{\"protocol\":\"" + protocol + "\",\"parameters\":{}}") + "}]"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void couponListOpensTheCouponScreen() {
        Intent coupons = pageCalls("couponList");
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        // Its tabs stand above the list, as on the other tab pages.
        CouponListActivity screen = Robolectric.buildActivity(CouponListActivity.class, coupons).setup().get();
        assertTrue(screen.findViewById(R.id.tab_bar).getBottom() <= screen.findViewById(R.id.tab_view).getTop());
    }

    @Test
    public void cameraWithoutUploadHandsThePhotoToThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        CameraBridgeHandler camera = new CameraBridgeHandler();
        ProtocolHandlerRegistry.getInstance().registerHandlers(camera);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DriverBridgeWebViewActivity.class)
                .putExtra("web_url", "http://127.0.0.1/h5/index.html");
        DriverBridgeWebViewActivity screen = Robolectric.buildActivity(DriverBridgeWebViewActivity.class, start).setup().get();
        final String[] answer = new String[1];
        camera.handle(screen, "{\"upload\":false}", response -> answer[0] = response);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The camera app writes its photo where it was told.
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.getOutputUri())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject page = new JSONObject(new String(android.util.Base64.decode(answer[0], android.util.Base64.NO_WRAP)));
        assertTrue(page.toString(), page.getJSONObject("data").getString("base64Str").length() > 0);
    }

    @Test
    public void aPageReadsBackANameStoredWithoutAnAccountNumber() throws Exception {
        StorageHandler storage = new StorageHandler();
        final String[] answer = new String[1];
        storage.handle(RuntimeEnvironment.getApplication(), "{\"type\":\"set\",\"parameters\":{\"key\":\"payee\","
                + "\"value\":{\"name\":\"张师傅\"}}}", response -> answer[0] = response);
        storage.handle(RuntimeEnvironment.getApplication(), "{\"type\":\"get\",\"parameters\":{\"key\":\"payee\"}}",
                response -> answer[0] = response);
        JSONObject page = new JSONObject(new String(android.util.Base64.decode(answer[0], android.util.Base64.NO_WRAP)));
        assertTrue(page.toString(), page.getJSONObject("status").getBoolean("success"));
        assertEquals("张师傅", page.getJSONObject("data").getString("name"));
    }

    @Test
    public void myRecommandOpensTheInvitationHistory() {
        assertEquals(InviteHistoryActivity.class.getName(), pageCalls("myRecommand").getComponent().getClassName());
    }

    @Test
    public void aPartnerPageGetsTheLocationOnlyWhenTheDriverAllowsIt() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CZBWebActivity.class)
                .putExtra("web_url", "http://127.0.0.1/h5/oil.html");
        CZBWebActivity screen = Robolectric.buildActivity(CZBWebActivity.class, start).setup().get();
        final String[] granted = new String[1];
        WebView web = screen.findViewById(R.id.webview);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1",
                (origin, allow, retain) -> granted[0] = origin + " " + allow + " " + retain);
        assertEquals(null, granted[0]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1 true false", granted[0]);
    }
}

package com.ixratia.core.widget.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.ixratia.core.base.BaseCompactActivity;
import com.ixratia.core.http.Backend;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.activity.common.ZoomImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.GalleryHandler;
import unnamed.GetUidHandler;
import unnamed.PrefsUtil;
import unnamed.ProtocolHandlerRegistry;

/**
 * An H5 page's calls through the JS bridge: the page's queued message reaches the handler
 * registered for its protocol, and the handler's answer goes back to the page under the call's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class DriverBridgeWebViewTest {

    /** A screen hosting the bridge web view, as the app's web screens do. */
    public static class Page extends BaseCompactActivity {
        DriverBridgeWebView web;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            web = new DriverBridgeWebView(this);
            setContentView(web);
        }

        @Override
        public void loadContent() {
        }

        @Override
        public void handleRequest(BaseRequest data) {
        }

        @Override
        public void showErrorMessage(String message, int requestCode) {
        }

        @Override
        public void showLoading(boolean showLoading) {
        }

        @Override
        public void updateLoadingState(String text, boolean... isVisible) {
        }
    }

    private Page page;
    private WebViewClient client;

    @Before
    public void setUp() {
        ProtocolHandlerRegistry.getInstance().registerHandlers(new GetUidHandler(), new GalleryHandler());
        page = Robolectric.buildActivity(Page.class).setup().get();
        client = shadowOf(page.web).getWebViewClient();
        client.onPageFinished(page.web, "http://127.0.0.1/page.html");
    }

    @Test
    public void aPageAsksForTheDeviceIdAndGetsItBack() throws Exception {
        PrefsUtil.putString("key_uuid", "device-42");
        Backend.pageCalls(page.web, "cb_1", "{\"protocol\":\"getUid\",\"parameters\":{}}");
        JSONObject answer = Backend.answerTo(page.web, "cb_1");
        assertTrue(answer.getJSONObject("status").getBoolean("success"));
        assertEquals("device-42", answer.getJSONObject("data").getString("Uid"));
    }

    @Test
    public void galleryOpensTheViewerAndAnEmptyListIsRefused() throws Exception {
        Backend.pageCalls(page.web, "cb_2", "{\"protocol\":\"gallery\",\"parameters\":{\"images\":[\"http://h/a.jpg\",\"http://h/b.jpg\"],\"current\":1}}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), opened.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://h/a.jpg", "http://h/b.jpg"}, opened.getStringArrayExtra("intent_url"));
        assertEquals(1, opened.getIntExtra("intent_index", 0));

        Backend.pageCalls(page.web, "cb_3", "{\"protocol\":\"gallery\",\"parameters\":{\"images\":[]}}");
        assertFalse(Backend.answerTo(page.web, "cb_3").getJSONObject("status").getBoolean("success"));
    }

    @Test
    public void aMailLinkOnADeviceWithoutAMailAppIsTakenWithoutACrash() {
        shadowOf(page.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page.web, "mailto:help@driverapp.example"));
    }

    @Test
    public void aProtocolNoHandlerServesGetsNoAnswer() {
        Backend.pageCalls(page.web, "cb_4", "{\"protocol\":\"noSuchAction\",\"parameters\":{}}");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(page.web).getLastLoadedUrl());
    }
}

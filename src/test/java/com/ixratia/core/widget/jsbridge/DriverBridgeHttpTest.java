package com.ixratia.core.widget.jsbridge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.util.Base64;

import com.ixratia.core.http.Backend;
import com.ixratia.core.http.StandInHostApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.HttpHandler;
import unnamed.ProtocolHandlerRegistry;

/**
 * A page's "http" call through the JS bridge: the request goes to the server as the app's own
 * requests do, and the server's answer returns to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class DriverBridgeHttpTest {

    @Test
    public void aPageRequestGoesToTheServerAndItsAnswerBackToThePage() throws Exception {
        Backend.respond("/resource/common/refreshKey", "{\"content\":true}");
        Backend.respond("/resource/de/ucar/h5/echo", "{\"content\":{\"answer\":42}}");
        ProtocolHandlerRegistry.getInstance().registerHandlers(new HttpHandler());
        final DriverBridgeWebViewTest.Page page = Robolectric.buildActivity(DriverBridgeWebViewTest.Page.class).setup().get();
        android.webkit.WebViewClient client = shadowOf(page.web).getWebViewClient();
        client.onPageFinished(page.web, "http://127.0.0.1/page.html");

        String call = "{\"protocol\":\"http\",\"parameters\":{\"path\":\"/resource/de/ucar/h5/echo\",\"parameters\":\"{\\\"q\\\":1}\"}}";
        client.shouldOverrideUrlLoading(page.web, "yy://__QUEUE_MESSAGE__/");
        client.shouldOverrideUrlLoading(page.web, "yy://return/_fetchQueue/" + Uri.encode(
                "[{\"handlerName\":\"UCARJSCallNative\",\"callbackId\":\"cb_5\",\"data\":" + JSONObject.quote(call) + "}]"));
        Backend.waitFor(() -> shadowOf(page.web).getLastLoadedUrl().contains("cb_5"));

        String js = shadowOf(page.web).getLastLoadedUrl();
        String reply = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\");
        JSONObject answer = new JSONObject(new String(Base64.decode(new JSONObject(reply).getString("responseData"),
                Base64.NO_WRAP), "UTF-8"));
        assertTrue(answer.toString(), answer.getJSONObject("status").getBoolean("success"));
        assertTrue(answer.toString(), answer.toString().contains("42"));
        assertTrue(Backend.lastParams("/resource/de/ucar/h5/echo").contains("\"q\":1"));
    }
}

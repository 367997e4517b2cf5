package com.ixratia.core.http;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ixratia.core.utils.entry.SettingEntry;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in for tests and the start command: one per Robolectric sandbox, answering from
 * the folder named by the system property backend.responses (the start command's), or else from a
 * temporary folder.
 */
public final class Backend {
    private static File folder;
    private static BackendStandIn standIn;

    private Backend() {}

    private static synchronized BackendStandIn standIn() throws IOException {
        if (standIn == null) {
            String responses = System.getProperty("backend.responses");
            folder = responses != null ? new File(responses) : Files.createTempDirectory("backend").toFile();
            standIn = BackendStandIn.start(folder, 0);
            System.out.println("[backend] " + folder + " served at " + standIn.getHost());
        }
        return standIn;
    }

    /**
     * Stores the stand-in as the custom environment's API host, as the env screen does; called
     * before the app starts, so no request goes to a host the code names.
     */
    public static void pointAppAt(Context app) {
        try {
            app.getSharedPreferences(app.getPackageName() + "_pt", Context.MODE_PRIVATE).edit()
                    .putString("api_environment", "custom").putBoolean("https_enabled", false).commit();
            app.getSharedPreferences("host_pref_custom", Context.MODE_PRIVATE).edit()
                    .putString("custom_mapi", standIn().getHost()).commit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores a signed-in driver (id 7, 13800000000 / secret1, device checked), as a login leaves
     * the account.
     */
    public static void signIn() {
        com.ixratia.ucar.common.data.Account account = com.ixratia.ucar.common.data.Account.get();
        account.driverId = 7;
        account.username = "13800000000";
        account.password = "secret1";
        account.checkCode = 1;
        account.save();
    }

    /**
     * The envelope the stand-in answers the path with, content in plain text.
     */
    public static void respond(String path, String envelope) throws IOException {
        File file = new File(folder, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), envelope.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The stand-in's address, host:port.
     */
    public static String host() throws IOException {
        return standIn().getHost();
    }

    /**
     * A plain file the stand-in serves at the path.
     */
    public static void file(String path, byte[] content) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /**
     * The plain parameters of the last request to the path, or null.
     */
    public static String lastParams(String path) throws IOException {
        String params = null;
        for (String line : standIn().getReceived()) {
            if (line.startsWith(path + " ")) {
                params = line.substring(path.length() + 1);
            }
        }
        return params;
    }

    /**
     * Hands the device a GPS fix, as its location service would.
     */
    public static void deliverFix(Context context) {
        deliverFix(context, 39.9, 116.4);
    }

    /**
     * Hands the device a GPS fix at the coordinates (WGS-84), as its location service would, stamped
     * with the device's elapsed real time (a listener hears a fix no sooner than its interval after
     * the last one); the network provider gets the same fix (the Baidu mode listens to it).
     */
    public static void deliverFix(Context context, double latitude, double longitude) {
        deliverFix(context, latitude, longitude, null);
    }

    /**
     * Likewise with the altitude in metres (none when null), and, as a receiver reports them, the
     * speed and bearing that the distance and time since the previous GPS fix make (none on the first).
     */
    public static void deliverFix(Context context, double latitude, double longitude, Double altitude) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (altitude != null) {
            fix.setAltitude(altitude);
        }
        Location previous = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (previous != null && fix.getElapsedRealtimeNanos() > previous.getElapsedRealtimeNanos()) {
            fix.setSpeed(previous.distanceTo(fix) * 1e9f / (fix.getElapsedRealtimeNanos() - previous.getElapsedRealtimeNanos()));
            fix.setBearing(previous.bearingTo(fix));
        }
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        Location network = new Location(fix);
        network.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(network);
    }

    /**
     * Runs the main looper's clock past the app's next location poll, which hands the last fix to
     * the listeners waiting for one: at most the idle interval when the location manager already
     * runs, the GPS interval when a listener started it.
     */
    public static void passLocationPoll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SettingEntry.getGPSIdleInterval()));
    }

    /**
     * Paths of the requests received so far, oldest first.
     */
    public static List<String> paths() throws IOException {
        List<String> paths = new ArrayList<>();
        for (String line : standIn().getReceived()) {
            paths.add(line.substring(0, line.indexOf(' ')));
        }
        return paths;
    }

    /**
     * Runs the main looper until the condition holds, for at most two minutes (a loaded CI
     * machine answers slowly).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The next screen the app starts, running the main looper until one is. */
    public static Intent nextStarted() throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The page calls UCARJSCallNative with the protocol through the web view's bridge, as the bridge script sends it. */
    public static void pageCalls(WebView web, String callbackId, String protocol) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        String queue = "[{\"handlerName\":\"UCARJSCallNative\",\"callbackId\":\"" + callbackId + "\",\"data\":"
                + JSONObject.quote(protocol) + "}]";
        client.shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(queue));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer the page got last, for the call, decoded. */
    public static JSONObject answerTo(WebView web, String callbackId) throws Exception {
        String js = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative('";
        assertTrue(js, js.startsWith(prefix));
        String json = js.substring(prefix.length(), js.length() - "');".length())
                .replace("\\'", "'").replace("\\\\", "\\");
        JSONObject reply = new JSONObject(json);
        assertEquals(callbackId, reply.getString("responseId"));
        return new JSONObject(new String(Base64.decode(reply.getString("responseData"), Base64.NO_WRAP), "UTF-8"));
    }

    /** The first shown view of the type in the tree, or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view in the tree whose text is exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a fragment (a dialog) of the screen shows the text. */
    public static boolean dialogShows(FragmentActivity screen, String text) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && withText(fragment.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }
}

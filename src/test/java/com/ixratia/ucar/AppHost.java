package com.ixratia.ucar;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.gyf.cactus.CactusService;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.Backend;
import com.ixratia.core.qrscan.CaptureActivity;
import com.ixratia.core.widget.jsbridge.DriverBridgeWebView;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.framework.deamon.NotificationService;
import com.ixratia.ucar.framework.push.PushStandIns;
import com.ixratia.ucar.service.CoreService;
import com.ixratia.ucar.widget.spinnerwheel.AbstractWheel;
import com.ixratia.ucar.splash.SplashActivity;
import com.ixratia.ucar.todotask.TodoTaskJobTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import standin.ImStandIn;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Starts the app under Robolectric from its manifest's launcher activity and lets a person drive it
 * with typed commands on stdin ("help" lists them). Started activities are created in turn, finished
 * ones destroyed, a result handed back to the screen that asked for it; started services are created
 * and run until stopped; the system's permission prompt is answered with "allow" or "deny". The app
 * runs on the backend, push and IM stand-ins (BackendDriverApp, ImStandIn), the backend answering from
 * the folder named by -Dbackend.responses, the map stand-in from -Dmapstandin.data. The device has a
 * back and a front camera that take a small picture, mounted external storage and a microphone whose recording
 * fills its file. Not a test:
 * surefire skips it (its name does not end in Test); {@link #main} runs it through JUnit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BackendDriverApp.class, shadows = {TodoTaskJobTest.PhotoCamera.class, AppHost.LaidOutWebView.class, AppHost.Microphone.class,
        AppHost.VideoDecoder.class, AppHost.FocusedActivity.class})
public class AppHost {

    /** A typed command: its argument is the rest of the line. */
    public interface Command {
        void run(String arg) throws Exception;
    }

    /** A screen's request for a result: who asked, with which code and intent. */
    private static final class Ask {
        final Activity asker;
        final int requestCode;
        final Intent intent;

        Ask(Activity asker, int requestCode, Intent intent) {
            this.asker = asker;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    /** The commands by name; other parts add theirs (backend, push) in {@link #addCommands}. */
    protected final Map<String, Command> commands = new LinkedHashMap<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Screens started under another one started right after them: created when they come to the top, as on Android. */
    private final Set<ActivityController<? extends Activity>> pending = new HashSet<>();
    /** The resumed top screen; null while the app is in the background or before the first screen. */
    private ActivityController<? extends Activity> front;
    /** The screen paused under one that finished in onCreate: it stops when another comes up, else comes up again. */
    private ActivityController<? extends Activity> paused;
    private boolean background;
    private final Map<Activity, Ask> asks = new HashMap<>();
    /** The request that left the app for a result, answered by "result". */
    private Ask outside;
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final Map<String, Integer> startIds = new HashMap<>();
    private int startId;
    private final Set<SurfaceHolder.Callback> surfaces = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<WebView> pages = Collections.newSetFromMap(new WeakHashMap<>());
    private long lastTap;
    private int jsCalls;
    private String lastToast;
    /** How many of the speech stand-in's utterances are printed. */
    private int spoken;
    /** Where "process" keeps the ended process's data dir and the device's state for the next one. */
    private static final File KEPT = new File("target/start-process");
    /** Stdin unbuffered, so that no line the next process reads is taken in advance. */
    private static final InputStream STDIN = new FileInputStream(FileDescriptor.in);

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0 && args[0].equals("again")) {
            System.setProperty("apphost.kept", KEPT.getAbsolutePath()); // a new process on what the last one stored
        }
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 3 asks the start's command line for a new process (see "process").
        System.exit(System.getProperty("apphost.restart") != null ? 3 : result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        addCommands();
        Application app = RuntimeEnvironment.getApplication();
        // The phone: a stable ANDROID_ID (else the app makes a new device id at each login), a back
        // camera, media the beep players can load, and the IM server the app's socket reaches.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3d4e5f60718");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // A front camera too (liveness opens camera 1), and the camera features that say so.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // Mounted external storage whose public folders (Pictures, DCIM) lie in it, as the FileProvider's external-path expects.
        Path sdcard = RuntimeEnvironment.getTempDirectory().createIfNotExists("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY); // the media store lists the photos in DCIM, Pictures
        ShadowProcess.setPid((int) ProcessHandle.current().pid()); // the app reads its own /proc/<pid>/maps
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        new ImStandIn(URI.create("https://" + ZCConfig.getImMessageUrl()).getPath()).takeClientConnections();
        if (System.getProperty("apphost.kept") != null) {
            // A new process: the device kept its grants and settings (the data dir came back in BackendDriverApp).
            for (String kept : Files.readAllLines(new File(KEPT, "device").toPath())) {
                if (kept.startsWith("grant ")) {
                    shadowOf(app).grantPermissions(kept.substring(6));
                } else {
                    commands.get(kept).run("");
                }
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("started " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
        start(launch, -1);
        settle();
        commands.get("screen").run("");
        String line;
        System.out.print("> ");
        while (System.getProperty("apphost.restart") == null && (line = readLine()) != null) {
            line = line.trim();
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String arg = space < 0 ? "" : line.substring(space + 1).trim();
            if (name.equals("quit")) {
                break;
            }
            Command command = commands.get(name);
            if (command == null) {
                if (!name.isEmpty()) {
                    System.out.println("unknown command; help lists them");
                }
            } else {
                try {
                    command.run(arg);
                    settle();
                } catch (Exception | AssertionError e) {
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    System.out.println("failed: " + e + (cause == e ? "" : "\n  cause: " + cause));
                }
            }
            System.out.print("> ");
        }
        System.out.println();
    }

    /**
     * Robolectric's web view hands its frame to a provider that drops it, so a laid-out page kept a
     * size of 0x0; here it takes the frame its parent gives it, as Android's web view does.
     */
    @Implements(WebView.class)
    public static class LaidOutWebView extends ShadowWebView {
        @RealObject WebView web;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(ViewFrame.class, web).setFrame(left, top, right, bottom);
        }
    }

    /**
     * Robolectric's activity answers getCurrentFocus() from a field of its own that nothing sets, so it was always
     * null; here it answers the window's focused view, as Android's activity does (a tap outside the app's keyboard
     * hides it).
     */
    @Implements(Activity.class)
    public static class FocusedActivity extends ShadowActivity {
        @Implementation
        protected View getCurrentFocus() {
            return realActivity.getWindow() != null ? realActivity.getWindow().getCurrentFocus() : null;
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    /** A line of stdin, read byte by byte: what follows stays for the next process ("process"). */
    private static String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = STDIN.read()) != -1 && b != '\n') {
            line.write(b);
        }
        return b == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    /**
     * In a new process after "process": the data the last one left (files, preferences, databases) goes
     * back into the app's data dir, before the app reads any; BackendDriverApp calls it first.
     */
    public static void restoreData(Context app) {
        try {
            if (System.getProperty("apphost.kept") != null) {
                copy(new File(KEPT, "data"), app.getDataDir());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File file : from.listFiles()) {
                copy(file, new File(to, file.getName()));
            }
        } else if (from.isFile()) {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    /** The command table. */
    protected void addCommands() {
        Application app = RuntimeEnvironment.getApplication();
        commands.put("help", arg -> System.out.println(String.join(", ", commands.keySet()) + ", quit"));
        commands.put("screen", arg -> {
            printScreen();
            printNotifications();
        });
        commands.put("click", arg -> System.out.println(press(arg, false)));
        commands.put("longclick", arg -> System.out.println(press(arg, true)));
        commands.put("type", arg -> {
            int space = arg.indexOf(' ');
            // "type ID#N TEXT" types into the N-th of the shown views with that id.
            View view = pick(space < 0 ? arg : arg.substring(0, space), "#");
            // A field, or the field inside the view (a password view around its EditText).
            EditText field = view instanceof EditText ? (EditText) view : view == null ? null : Backend.first(view, EditText.class);
            if (field != null && !field.getShowSoftInputOnFocus()) {
                // The app turned the system keyboard off for it: only its own keyboard types it.
                System.out.println("no system keyboard for " + arg.split(" ")[0] + ": the app's own keyboard types it (keys TEXT)");
            } else if (field != null) {
                field.setText(space < 0 ? "" : arg.substring(space + 1));
            } else {
                System.out.println("no field " + arg);
            }
        });
        commands.put("slide", arg -> {
            View view = find(arg);
            SeekBar bar = view instanceof SeekBar ? (SeekBar) view : view == null ? null : Backend.first(view, SeekBar.class);
            if (bar == null) {
                System.out.println("no seek bar " + arg);
                return;
            }
            // A finger's drag to the end: touch, progress from the user, release.
            SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
            listener.onStartTrackingTouch(bar);
            ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal", ClassParameter.from(int.class, bar.getMax()),
                    ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
            listener.onStopTrackingTouch(bar);
        });
        commands.put("back", arg -> {
            // The back key goes to the top window: a popup or dialog closes, else the screen handles it.
            List<View> windows = windows();
            if (!windows.isEmpty()) {
                onItsThread(windows.get(0), () -> windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                        | windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
            }
        });
        commands.put("wait", arg -> waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg)));
        commands.put("allow", arg -> answerPermissions(true));
        commands.put("deny", arg -> answerPermissions(false));
        commands.put("result", arg -> answerOutside(arg));
        // A photo into the phone's gallery, as its camera app would put it: copied into DCIM/Camera.
        commands.put("gallery", arg -> {
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + new File(arg).getName());
            photo.getParentFile().mkdirs();
            Files.copy(new File(arg).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("in the gallery: " + photo);
        });
        commands.put("fix", arg -> {
            String[] at = arg.isEmpty() ? new String[]{"39.9", "116.4"} : arg.split("\\s+");
            Backend.deliverFix(app, Double.parseDouble(at[0]), Double.parseDouble(at[1]), at.length > 2 ? Double.valueOf(at[2]) : null);
        });
        commands.put("autotime", arg -> {
            Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME, 1);
            Settings.System.putInt(app.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 1);
        });
        commands.put("listener", arg -> Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationService.class.getName()));
        commands.put("overlay", arg -> ShadowSettings.setCanDrawOverlays(true));
        commands.put("home", arg -> {
            background = !background;
            if (background) {
                sendBack();
            } else {
                bringFront();
            }
            setImportance(background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                    : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            System.out.println(background ? "in the background (home again brings it back)" : "in front");
        });
        commands.put("relaunch", arg -> {
            // The task ends and the launcher starts the app again, in the same process.
            sendBack();
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> screen = stack.remove(i);
                if (!pending.remove(screen)) {
                    screen.destroy();
                }
            }
            asks.clear();
            outside = null;
            // As in a new process, the splash has not run its start-up yet; the rest stays as stored.
            ReflectionHelpers.setStaticField(SplashActivity.class, "initialized", false);
            background = false;
            setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        });
        commands.put("process", arg -> {
            // The process ends (no screen hears it); its data dir and the device's grants and settings stay
            // for a new process, which the start's command line runs on exit code 3 (main).
            ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
            delete(KEPT);
            copy(app.getDataDir(), new File(KEPT, "data"));
            List<String> device = new ArrayList<>();
            for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
                if (app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    device.add("grant " + permission);
                }
            }
            if (Settings.System.getInt(app.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1) {
                device.add("autotime");
            }
            if (Settings.Secure.getString(app.getContentResolver(), "enabled_notification_listeners") != null) {
                device.add("listener");
            }
            if (Settings.canDrawOverlays(app)) {
                device.add("overlay");
            }
            Files.write(new File(KEPT, "device").toPath(), device);
            System.setProperty("apphost.restart", "true");
            System.out.println("process ended; a new one starts on its data");
        });
        commands.put("intent", arg -> start(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1));
        commands.put("js", arg -> {
            String target = arg.split("\\s+")[0];
            if (target.indexOf('.') > 0) {
                callPageObject(target, arg.substring(target.length()).trim());
                return;
            }
            DriverBridgeWebView web = null;
            for (View root : windows()) {
                web = web != null ? web : Backend.first(root, DriverBridgeWebView.class);
            }
            if (web == null) {
                System.out.println("no H5 page");
                return;
            }
            // "js HANDLER JSON" calls the handler through the page's bridge; "js" alone shows the answer to the last call.
            int space = arg.indexOf(' ');
            if (!arg.isEmpty()) {
                Backend.pageCalls(web, "js_" + ++jsCalls, "{\"protocol\":" + JSONObject.quote(space < 0 ? arg : arg.substring(0, space))
                        + ",\"parameters\":" + (space < 0 ? "{}" : arg.substring(space + 1)) + "}");
            }
            settle();
            try {
                System.out.println("page got: " + Backend.answerTo(web, "js_" + jsCalls));
            } catch (Exception | AssertionError e) {
                System.out.println("no answer yet (js shows it later)");
            }
        });
        commands.put("scan", arg -> {
            if (stack.isEmpty() || !(top() instanceof CaptureActivity)) {
                System.out.println("no scanner on screen");
                return;
            }
            // What the scanner's decode handler does with a code found in a preview frame.
            ((CaptureActivity) top()).handleDecode(new com.google.zxing.Result(arg, null, null, BarcodeFormat.QR_CODE), null);
        });
        commands.put("wheel", arg -> {
            // "wheel ID[#N] STEPS": a finger drags the wheel (or the one inside the view) by STEPS items, up for later items.
            String[] parts = arg.split("\\s+");
            View view = parts.length < 2 ? null : pick(parts[0], "#");
            AbstractWheel wheel = view instanceof AbstractWheel ? (AbstractWheel) view : view == null ? null : Backend.first(view, AbstractWheel.class);
            if (wheel == null) {
                System.out.println("no wheel " + arg);
                return;
            }
            int steps = Integer.parseInt(parts[1]);
            long now = android.os.SystemClock.uptimeMillis();
            float x = wheel.getWidth() / 2f;
            float y = wheel.getHeight() / 2f;
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= Math.abs(steps); i++) {
                // One item's height a move (the shown items' height, laid out between moves), as the finger sees them.
                int item = (int) (40 * wheel.getResources().getDisplayMetrics().density);
                for (int c = wheel.getChildCount() - 1; c >= 0; c--) {
                    item = wheel.getChildAt(c).getHeight() > 0 ? wheel.getChildAt(c).getHeight() : item;
                }
                y -= Integer.signum(steps) * item;
                wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20 * Math.abs(steps) + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
            System.out.println("wheel at item " + wheel.getCurrentItem());
        });
        commands.put("action", arg -> {
            // "action ID[#N]": the keyboard's action key on the field (search, done, ...), the one its input connection tells the keyboard.
            View view = pick(arg, "#");
            EditText field = view instanceof EditText ? (EditText) view : view == null ? null : Backend.first(view, EditText.class);
            if (field == null) {
                System.out.println("no field " + arg);
                return;
            }
            android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
            field.onCreateInputConnection(info);
            if ((info.imeOptions & android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
                System.out.println("no action key: the field's key makes a new line");
                return;
            }
            int action = info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
            System.out.println("action key " + action);
            field.onEditorAction(action);
        });
        commands.put("tap", arg -> {
            // "tap ID[#N] X Y": a finger's tap at the point X, Y (pixels) of the view.
            String[] parts = arg.split("\\s+");
            View view = parts.length < 3 ? null : pick(parts[0], "#");
            pastTapGuard(); // as a press (a tap on 油量 right after typing opened nothing)
            System.out.println(view == null ? "no view " + arg : "tapped " + parts[0] + " (" + view.getWidth() + "x" + view.getHeight()
                    + ") at " + parts[1] + "," + parts[2] + ": " + tap(view, Float.parseFloat(parts[1]), Float.parseFloat(parts[2])));
        });
        commands.put("keys", arg -> {
            // "keys TEXT": a finger presses, one by one, the keys of the app's own keyboard shown on the screen
            // (top window first): for each character the key whose code it is, for [LABEL] the key with that label.
            android.inputmethodservice.KeyboardView board = null;
            for (View root : windows()) {
                board = board != null ? board : shownKeyboard(root);
            }
            if (board == null || board.getKeyboard() == null) {
                System.out.println("no keyboard on the screen");
                return;
            }
            java.util.regex.Matcher each = java.util.regex.Pattern.compile("\\[([^\\]]+)\\]|.").matcher(arg);
            while (each.find()) {
                android.inputmethodservice.Keyboard.Key key = null;
                for (android.inputmethodservice.Keyboard.Key k : board.getKeyboard().getKeys()) {
                    boolean named = each.group(1) != null ? each.group(1).contentEquals(k.label == null ? "" : k.label)
                            : k.codes.length > 0 && k.codes[0] == each.group().charAt(0);
                    key = key == null && named ? k : key;
                }
                if (key == null) {
                    System.out.println("no key " + each.group() + " on the keyboard");
                    return;
                }
                float x = board.getPaddingLeft() + key.x + key.width / 2f;
                float y = board.getPaddingTop() + key.y + key.height / 2f;
                android.graphics.Rect shown = new android.graphics.Rect();
                if (!board.getLocalVisibleRect(shown) || !shown.contains((int) x, (int) y)) {
                    System.out.println("no finger reaches key " + key.label + " (off screen)");
                    return;
                }
                // A touch down and up at the key's middle, through the window, as tap sends it.
                System.out.println("pressed " + key.label + " (" + board.getWidth() + "x" + board.getHeight() + " keyboard): " + tap(board, x, y));
                settle();
            }
        });
        commands.put("swipe", arg -> {
            // "swipe ID[#N] left|right": a finger swipes the pager (or the one inside the view) to its next (left) or previous (right) page; with no pager, the view itself.
            // "swipe ID[#N] up|down": a finger drags the list or scroll view (or the one inside the view) up (its later rows come in) or down.
            String[] parts = arg.split("\\s+");
            View view = parts.length < 2 ? null : pick(parts[0], "#");
            if (parts.length > 1 && parts[1].matches("up|down")) {
                View list = view == null ? null : scroller(view);
                for (android.view.ViewParent up = view == null ? null : view.getParent(); list == null && up instanceof View; up = up.getParent()) {
                    list = scroller((View) up) == up ? (View) up : null; // none inside: the one that holds it (a page's scroll view)
                }
                if (list == null || !list.getGlobalVisibleRect(new android.graphics.Rect())) {
                    System.out.println(list == null ? "no list or scroll view " + arg : "no finger reaches " + parts[0] + " (off screen)");
                    return;
                }
                drag(list, parts[1].equals("up"));
                System.out.println((list instanceof AdapterView ? "list shows items " + (((AdapterView<?>) list).getFirstVisiblePosition() + 1) + " to "
                        + (((AdapterView<?>) list).getLastVisiblePosition() + 1) + " of " + ((AdapterView<?>) list).getCount()
                        : list instanceof android.support.v7.widget.RecyclerView ? "list shows items " + rows((android.support.v7.widget.RecyclerView) list)
                        : "scrolled to " + list.getScrollY()) + (list.canScrollVertically(1) ? "" : ", at its end") + (list.canScrollVertically(-1) ? "" : ", at its start"));
                return;
            }
            android.support.v4.view.ViewPager pager = view == null ? null : Backend.first(view, android.support.v4.view.ViewPager.class);
            if (pager == null && view != null && parts[1].matches("left|right")) {
                // No pager: the finger drags the view itself across (the warn board's card).
                System.out.println("dragged " + parts[0] + " " + parts[1] + (swipe(view, parts[1].equals("left")) ? "" : ", the touch not taken"));
                return;
            }
            if (pager == null || !parts[1].matches("left|right")) {
                System.out.println("no pager " + arg);
                return;
            }
            swipe(pager, parts[1].equals("left"));
            System.out.println("pager at page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount());
        });
        commands.put("push", arg -> PushStandIns.deliver(arg));
        commands.put("shot", arg -> screenshot(arg.isEmpty() ? "screen.png" : arg));
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Starts the screen the intent names, or prints an intent that leaves the app (kept to be answered when it asks a result). */
    private void start(Intent intent, int requestCode) throws ClassNotFoundException {
        start(intent, requestCode, false);
    }

    /**
     * Starts the screen; one with a later screen started right after it (later) only goes into the task
     * and is created when it comes to the top, as Android creates only the top one.
     */
    private void start(Intent intent, int requestCode, boolean later) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? (app.getPackageName().equals(intent.getComponent().getPackageName())
                ? intent.getComponent().getClassName() : null)
                : info != null && app.getPackageName().equals(info.activityInfo.packageName) ? info.activityInfo.name : null;
        // The asker is the top screen that stays and runs: a permission screen closing over it does not ask.
        ActivityController<? extends Activity> asker = null;
        for (ActivityController<? extends Activity> screen : stack) {
            asker = pending.contains(screen) || screen.get().isFinishing() ? asker : screen;
        }
        Ask ask = requestCode >= 0 && asker != null ? new Ask(asker.get(), requestCode, intent) : null;
        if (name == null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                System.out.println("leaves the app: " + intent + (ask == null ? "" : " (for a result: result ok [FILE] / result cancel)"));
                outside = ask != null ? ask : outside;
            }
            return;
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        if (later && running(cls, intent.getFlags()) == null) {
            ActivityController<? extends Activity> waiting = Robolectric.buildActivity(cls, intent);
            pending.add(waiting);
            stack.add(waiting);
            if (ask != null) {
                asks.put(waiting.get(), ask);
            }
            return;
        }
        // As Android orders it: the screen below pauses, the new one comes up, then the one below stops.
        ActivityController<? extends Activity> below = front != null ? front : paused;
        if (front != null) {
            below.pause();
        }
        background = false;
        front = null;
        paused = null;
        // As Android does: a running screen asked for with REORDER_TO_FRONT, or with CLEAR_TOP and SINGLE_TOP (the
        // screens above it close), comes to the top and hears the intent.
        int flags = intent.getFlags();
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        ActivityController<? extends Activity> running = running(cls, flags);
        for (int i = stack.indexOf(running) + 1; clearTop && running != null && i < stack.size(); i++) {
            stack.get(i).get().finish();
        }
        ActivityController<? extends Activity> started = running != null ? running : Robolectric.buildActivity(cls, intent).create();
        stack.remove(started);
        stack.add(started);
        // One that finished in onCreate is neither started nor resumed; it closes, and the one below comes up again.
        if (running != null) {
            front = running == below ? running.newIntent(intent).resume() : running.newIntent(intent).restart().resume();
        } else if (!started.get().isFinishing()) {
            front = started.start().postCreate(null).resume().visible().topActivityResumed(true);
        } else {
            paused = below;
        }
        if (front != null && below != null && below != front) {
            below.stop();
        }
        if (ask != null) {
            asks.put(started.get(), ask);
        }
    }

    /** The running (created) screen of the class that the flags bring to the top (REORDER_TO_FRONT, CLEAR_TOP with SINGLE_TOP), or null. */
    private ActivityController<? extends Activity> running(Class<? extends Activity> cls, int flags) {
        boolean reorder = (flags & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
                || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        ActivityController<? extends Activity> running = null;
        for (ActivityController<? extends Activity> screen : stack) {
            running = reorder && screen.get().getClass() == cls && !screen.get().isFinishing() && !pending.contains(screen) ? screen : running;
        }
        return running;
    }

    /** Pauses and stops the resumed screen. */
    private void sendBack() {
        if (front != null) {
            front.pause().stop();
            front = null;
        }
    }

    /** Restarts and resumes the top screen, unless the app is in the background or it is resumed already. */
    private void bringFront() {
        if (front == null && !background && !stack.isEmpty() && !top().isFinishing()) {
            ActivityController<? extends Activity> next = stack.get(stack.size() - 1);
            if (pending.remove(next)) {
                // Created now that it comes to the top; one that finishes in onCreate closes, and the next comes up.
                if (!next.create().get().isFinishing()) {
                    front = next.start().postCreate(null).resume().visible().topActivityResumed(true);
                    if (paused != null) {
                        paused.stop();
                    }
                    paused = null;
                }
                return;
            }
            front = next;
            paused = null;
            front.restart().resume();
        }
    }

    private static void setImportance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * Runs what is due on the main thread, starts what was started (screens, services), closes what
     * finished or was stopped and hands a finished screen's result to the screen that asked, until
     * nothing changes.
     */
    private void settle() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = createSurfaces() | finishPages();
            ShadowActivity.IntentForResult next;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                shadowOf(app).getNextStartedActivity(); // the same start, in the list of plain intents
                started.add(0, next); // Robolectric hands the most recent start first
            }
            // Screens started in a row: only the last is created now, the others when they come to the top.
            for (int i = 0; i < started.size(); i++) {
                start(started.get(i).intent, started.get(i).requestCode, i < started.size() - 1);
                changed = true;
            }
            changed |= runServices(app);
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (activity.isFinishing()) {
                    // It pauses, the screen below gets its result and comes up, then it stops and is destroyed.
                    ActivityController<? extends Activity> done = stack.remove(i);
                    boolean wasFront = done == front;
                    if (wasFront) {
                        done.pause();
                        front = null;
                    }
                    Ask ask = asks.remove(activity);
                    if (ask != null && !ask.asker.isFinishing()) {
                        shadowOf(ask.asker).callOnActivityResult(ask.requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    bringFront();
                    if (wasFront) {
                        done.stop();
                    }
                    if (!pending.remove(done)) {
                        done.destroy();
                    }
                    System.out.println("closed " + activity.getClass().getName());
                    changed = true;
                }
            }
            bringFront();
            if (!changed) {
                break;
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast == null && ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null) {
            // The app's own toast (DialogUtils) shows its text in a view.
            View text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
            toast = text instanceof TextView ? ((TextView) text).getText().toString() : null;
        }
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        // What the speech stand-in speaks (it logs each utterance).
        List<ShadowLog.LogItem> speech = ShadowLog.getLogsForTag("SpeechSynthesizer");
        for (; spoken < speech.size(); spoken++) {
            System.out.println("[speech] " + speech.get(spoken).msg);
        }
    }

    /**
     * Creates and starts the services the app started, as Android would (a running one gets the new
     * start), and destroys those stopped by the app or by themselves; ActivityManager lists the running ones.
     */
    private boolean runServices(Application app) throws ClassNotFoundException {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo info = intent.getComponent() != null ? null : app.getPackageManager().resolveService(intent, 0);
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info != null ? info.serviceInfo.name : null;
            if (name == null) {
                System.out.println("no service for " + intent);
                continue;
            }
            if (name.equals(CoreService.class.getName()) || name.equals(CactusService.class.getName())) {
                continue; // Robolectric lists a bind as a start; the bound CoreService and the keep-alive service are BackendDriverApp's.
            }
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
                System.out.println("service started: " + name);
            }
            startIds.put(name, ++startId);
            service.withIntent(intent).startCommand(0, startId);
            changed = true;
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (intent.getComponent() != null && services.containsKey(intent.getComponent().getClassName())) {
                startIds.put(intent.getComponent().getClassName(), 0);
            }
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : new ArrayList<>(services.keySet())) {
            Service service = services.get(name).get();
            int last = startIds.get(name);
            if (last == 0 || shadowOf(service).isStoppedBySelf() || shadowOf(service).getStopSelfId() == last
                    || shadowOf(service).getStopSelfResultId() == last) {
                services.remove(name).destroy();
                System.out.println("service stopped: " + name);
                changed = true;
            } else {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, name);
                running.add(info);
            }
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        return changed;
    }

    /** Creates the surfaces of the shown surface views, as the system does once they are on screen (a camera preview opens then). */
    private boolean createSurfaces() {
        boolean created = false;
        for (SurfaceView view : shown(SurfaceView.class)) {
            SurfaceHolder holder = view.getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                if (surfaces.add(callback)) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                    created = true;
                }
            }
        }
        return created;
    }

    /** Ends the loading of the pages the shown web views were given, as their content would (Robolectric's web view loads nothing). */
    private boolean finishPages() {
        boolean finished = false;
        for (WebView web : shown(WebView.class)) {
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:") && shadowOf(web).getWebViewClient() != null && pages.add(web)) {
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
                finished = true;
            }
        }
        return finished;
    }

    /** The shown views of the type in all windows. */
    private <T extends View> List<T> shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, type, found);
        }
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Lets the time pass; what the app starts or finishes meanwhile happens then (a screen brought to the front while it runs). */
    private void waitFor(long ms) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View root : windows()) {
                onItsThread(root, () -> frame(root));
            }
            settle();
        }
    }

    /**
     * A frame of the display: each shown view's scroll takes its next step (a pager settling on the page a tab or a swipe
     * chose, a scroller's fling), as drawing the window does on a phone; Robolectric draws no frames, so a pager stayed
     * on its old page, where a finger still reached its rows, until a shot drew it.
     */
    private static boolean frame(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.computeScroll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
        return true;
    }

    /** Waits past the app's 800 ms double-tap guard (FastClickGuard, on the real clock) since the last tap or press. */
    private void pastTapGuard() throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 850 - System.currentTimeMillis()));
        lastTap = System.currentTimeMillis();
    }

    /** The permission requests answered: Robolectric keeps each as the activity's last one. */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Answers the permission request of the top activity, as the system prompt would. */
    private void answerPermissions(boolean allow) {
        if (stack.isEmpty()) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            System.out.println("no permission request");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Answers the intent that left the app for a result (camera, video, gallery, system settings):
     * "ok FILE" hands the file back (written where the camera was told to put it, else as the
     * picked item), "ok" alone an empty OK, "cancel" a cancel.
     */
    private void answerOutside(String arg) throws Exception {
        if (outside == null) {
            System.out.println("no request waits for a result outside the app");
            return;
        }
        Ask ask = outside;
        outside = null;
        String file = arg.startsWith("ok") ? arg.substring(2).trim() : "";
        Intent data = null;
        if (!file.isEmpty()) {
            Uri output = ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                try (OutputStream out = ask.asker.getContentResolver().openOutputStream(output)) {
                    Files.copy(new File(file).toPath(), out);
                }
            }
            Uri item = output != null ? output : Uri.fromFile(new File(file).getAbsoluteFile());
            String type = URLConnection.guessContentTypeFromName(file);
            if (type != null && type.startsWith("video/")) {
                // Where the app reads it: the file the camera wrote (a FileProvider's, or a plain file) and the uri.
                File written = "file".equals(item.getScheme()) ? new File(item.getPath()) : (File) ReflectionHelpers.callInstanceMethod(
                        ReflectionHelpers.callStaticMethod(FileProvider.class, "getPathStrategy", ClassParameter.from(Context.class, ask.asker),
                                ClassParameter.from(String.class, item.getAuthority())), "getFileForUri", ClassParameter.from(Uri.class, item));
                describeVideo(new File(file), DataSource.toDataSource(written.getPath()), DataSource.toDataSource(ask.asker, item));
            }
            // A photo taken into EXTRA_OUTPUT comes back without data, as camera apps answer; a video or a picked item with its uri.
            data = output != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.intent.getAction()) ? null : new Intent().setData(item);
        }
        shadowOf(ask.asker).callOnActivityResult(ask.requestCode, arg.startsWith("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * Tells MediaMetadataRetriever, for each source, the video's width, height and duration and its
     * frames at the start and at one second, as the phone's decoder reads them: ffprobe and ffmpeg do here.
     */
    private static void describeVideo(File video, DataSource... sources) throws Exception {
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "default=nw=1", video.getPath()).start();
        Map<String, String> info = new HashMap<>();
        for (String line : new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
            String[] pair = line.trim().split("=", 2);
            info.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        System.out.println("[device] decoder: " + video + " " + info.get("width") + "x" + info.get("height") + ", " + info.get("duration") + " s");
        Map<Long, Bitmap> frames = new HashMap<>();
        for (long us : new long[]{1, 1000000}) {
            File frame = File.createTempFile("frame", ".png");
            new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-ss", us + "us", "-i", video.getPath(), "-frames:v", "1",
                    frame.getPath()).redirectErrorStream(true).start().waitFor();
            frames.put(us, BitmapFactory.decodeFile(frame.getPath()));
            frame.delete();
        }
        for (DataSource source : sources) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, info.get("width"));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, info.get("height"));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(Math.round(Double.parseDouble(info.get("duration")) * 1000)));
            for (Map.Entry<Long, Bitmap> frame : frames.entrySet()) {
                if (frame.getValue() != null) {
                    ShadowMediaMetadataRetriever.addFrame(source, frame.getKey(), frame.getValue());
                }
            }
        }
    }

    /**
     * The windows on screen, top first: those of the top activity (its popups, dialogs and itself)
     * and those of no activity (the app's overlays), in the order the window manager took them.
     */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) {
            return roots;
        }
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View root = views.get(i);
            Activity owner = owner(root.getContext());
            for (ActivityController<? extends Activity> c : stack) {
                owner = c.get().getWindow().peekDecorView() == root ? c.get() : owner;
            }
            if (root.getVisibility() == View.VISIBLE && (owner == null || owner == top())) {
                roots.add(root);
            }
        }
        return roots;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            System.out.println("no activity (the app has ended)");
            return;
        }
        System.out.println("activity: " + top().getClass().getName() + (background ? " (in the background)" : ""));
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request != null && !answered.contains(request)) {
            System.out.println("permission request: " + String.join(", ", request.requestedPermissions) + " (allow / deny)");
        }
        if (outside != null) {
            System.out.println("waits for a result: " + outside.intent + " (result ok [FILE] / result cancel)");
        }
        for (View root : windows()) {
            if (root != top().getWindow().getDecorView()) {
                System.out.println("  window " + root.getClass().getSimpleName());
            }
            print(root, "  ");
        }
    }

    /** The notifications the app posted and has not cancelled, their titles and texts. */
    private static void printNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        String image = imageName(view);
        if (id != null || !text.isEmpty() || image != null) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\"") + (image == null ? "" : " image:" + image));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A visible view whose id name or text is the given one, in the top window first. */
    private View find(String key) {
        for (View root : windows()) {
            View found = find(root, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (named(view, key)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view's id name, text or (an image view with no id) image name is the key. */
    private static boolean named(View view, String key) {
        return key.equals(idName(view)) || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))
                || key.equals(imageName(view));
    }

    /** The thread that runs the calls of page scripts into their added objects. */
    private android.os.HandlerThread javaBridge;

    /**
     * Calls a method of an object that a shown page added with addJavascriptInterface ("NAME.METHOD [TEXT]"),
     * on the bridge's thread (with a looper, as Android's) as the page's script calls it, and prints what it returns.
     */
    private void callPageObject(String target, String text) throws Exception {
        String name = target.substring(0, target.indexOf('.'));
        String method = target.substring(target.indexOf('.') + 1);
        for (WebView web : shown(WebView.class)) {
            Object bridge = shadowOf(web).getJavascriptInterface(name);
            if (bridge == null) {
                continue;
            }
            for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
                boolean fits = text.isEmpty() ? m.getParameterCount() == 0
                        : m.getParameterCount() == 1 && m.getParameterTypes()[0] == String.class;
                if (m.getName().equals(method) && fits && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    Object[] answer = new Object[1];
                    Throwable[] failed = new Throwable[1];
                    java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
                    if (javaBridge == null) {
                        javaBridge = new android.os.HandlerThread("JavaBridge"); // Android's bridge thread has a looper, kept for the process
                        javaBridge.start();
                    }
                    new android.os.Handler(javaBridge.getLooper()).post(() -> {
                        try {
                            answer[0] = text.isEmpty() ? m.invoke(bridge) : m.invoke(bridge, text);
                        } catch (Throwable e) {
                            failed[0] = e;
                        }
                        done.countDown();
                    });
                    done.await(10, java.util.concurrent.TimeUnit.SECONDS);
                    if (failed[0] != null) {
                        throw new Exception(target, failed[0]);
                    }
                    System.out.println("called " + target + (m.getReturnType() == void.class ? "" : ", it returned " + answer[0]));
                    return;
                }
            }
            System.out.println("no method " + method + (text.isEmpty() ? "()" : "(String)") + " on the page's " + name);
            return;
        }
        System.out.println("no page object " + name);
    }

    /** The app's own keyboard shown in the window (a visible KeyboardView with a size), else null. */
    private static android.inputmethodservice.KeyboardView shownKeyboard(View view) {
        if (view instanceof android.inputmethodservice.KeyboardView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            return (android.inputmethodservice.KeyboardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.inputmethodservice.KeyboardView found = shownKeyboard(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An image view with no id (made in code): the resource name of the image it was given, else null. */
    private static String imageName(View view) {
        if (!(view instanceof android.widget.ImageView) || view.getId() != View.NO_ID) {
            return null;
        }
        int resource = ReflectionHelpers.getField(view, "mResource");
        try {
            return resource == 0 ? null : view.getResources().getResourceEntryName(resource);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The view named by key, as {@link #find(String)}; or, where key is "NAME" + separator + "N" and
     * no view is named key itself, the N-th (from 1) of the shown views named NAME, in the order
     * "screen" lists them (top window first).
     */
    private View pick(String key, String separator) {
        View view = find(key);
        int at = key.lastIndexOf(separator);
        if (view != null || at <= 0 || !key.substring(at + separator.length()).matches("\\d+")) {
            return view;
        }
        List<View> all = new ArrayList<>();
        for (View root : windows()) {
            findAll(root, key.substring(0, at).trim(), all);
        }
        int index = Integer.parseInt(key.substring(at + separator.length()));
        return index >= 1 && index <= all.size() ? all.get(index - 1) : null;
    }

    private void findAll(View view, String key, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (named(view, key)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), key, found);
            }
        }
    }

    /**
     * Presses the view as a finger would, after the app's double-tap guard (800 ms of wall clock)
     * has passed: the view or its nearest clickable (long-clickable) ancestor takes the press, a row
     * of a list its list's item click; a disabled one takes it without acting. A view that has no
     * width or no height, or whose taker has none, or of which no part shows on the screen once its
     * scrolling ancestors have brought it as far into view as they can, is out of a finger's reach and
     * nothing is pressed.
     */
    private String press(String key, boolean longPress) throws Exception {
        View named = pick(key, " ");
        View view = named;
        while (view != null && !(longPress ? view.isLongClickable() : view.isClickable() || view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            return "no " + (longPress ? "long-" : "") + "clickable view " + key;
        }
        for (View reached : new View[] {named, view}) {
            if (reached.getWidth() == 0 || reached.getHeight() == 0) {
                return "no finger reaches " + key + " (" + reached.getWidth() + "x" + reached.getHeight() + ")";
            }
        }
        // Its scrolling ancestors bring it as far into view as they can, as a finger's scroll would;
        // a view of which still no part shows on the screen is out of reach.
        View shown = named;
        if (!onItsThread(shown, () -> {
            shown.requestRectangleOnScreen(new android.graphics.Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
            return shown.getGlobalVisibleRect(new android.graphics.Rect());
        })) {
            return "no finger reaches " + key + " (off screen)";
        }
        if (!view.isEnabled()) {
            return "disabled: " + key;
        }
        pastTapGuard();
        if (longPress) {
            // The finger's touch comes first (the view's touch listener sees the down event), then the
            // long press; the touch is then cancelled, so no click follows.
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            down.offsetLocation(-at[0], -at[1]);
            view.dispatchTouchEvent(down);
            boolean taken = view.performLongClick();
            android.view.MotionEvent cancel = android.view.MotionEvent.obtain(down);
            cancel.setAction(android.view.MotionEvent.ACTION_CANCEL);
            view.dispatchTouchEvent(cancel);
            return "long-clicked: " + taken;
        }
        if (!view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            return "item clicked: " + list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        // A finger's tap: the down event presses the view, the up event's click runs while it is still
        // pressed (a listener that reacts only to the user checks isPressed), the press ends after it.
        View tapped = view;
        return "clicked: " + onItsThread(view, () -> {
            tapped.setPressed(true);
            try {
                return tapped.performClick();
            } finally {
                tapped.setPressed(false);
            }
        });
    }

    /**
     * A finger's tap at the point x, y (pixels) of the laid-out view: down and up at that point of its
     * window, handed to the window's root as the phone hands it a touch, which passes it to the view under it.
     */
    public static boolean tap(View view, float x, float y) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0);
        return onItsThread(view, () -> view.getRootView().dispatchTouchEvent(down) & view.getRootView().dispatchTouchEvent(up));
    }

    /**
     * A finger's swipe across the laid-out view along its middle, three fifths of its width to the left (or right) in
     * 100 ms: down, ten moves, up, handed to the window's root as the phone hands it a touch, so a pager under it drags
     * and flings to its next (previous) page.
     */
    public static boolean swipe(View view, boolean left) throws Exception {
        return swipe(view, left ? -0.6f : 0.6f, 0, false);
    }

    /**
     * A finger's drag up (or down) along the laid-out view's middle, three fifths of its height in 100 ms, that stops
     * 200 ms before it lifts: a list or scroll view under it moves its content with the finger and does not fling on.
     */
    public static boolean drag(View view, boolean up) throws Exception {
        return swipe(view, 0, up ? -0.6f : 0.6f, true);
    }

    /**
     * A finger's swipe across the laid-out view, centred on its middle, by the given parts of its width (right for more
     * than 0) and height (down for more than 0) in 100 ms: down, ten moves, up (after a 200 ms rest where it stops),
     * handed to the window's root as the phone hands it a touch.
     */
    private static boolean swipe(View view, float across, float down, boolean stops) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * (0.5f - across / 2);
        float y = at[1] + view.getHeight() * (0.5f - down / 2);
        float stepX = view.getWidth() * across / 10;
        float stepY = view.getHeight() * down / 10;
        long now = android.os.SystemClock.uptimeMillis();
        long up = now + (stops ? 310 : 110);
        return onItsThread(view, () -> {
            boolean taken = view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                taken &= view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10 * i, android.view.MotionEvent.ACTION_MOVE,
                        x + stepX * i, y + stepY * i, 0));
            }
            if (stops) {
                taken &= view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, up, android.view.MotionEvent.ACTION_MOVE,
                        x + stepX * 10, y + stepY * 10, 0));
            }
            return taken & view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, up, android.view.MotionEvent.ACTION_UP,
                    x + stepX * 10, y + stepY * 10, 0));
        });
    }

    /** The shown list or vertical scroll view that is the view or lies inside it (the first in the tree), or null. */
    private static View scroller(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.AbsListView || view instanceof android.support.v7.widget.RecyclerView
                || view instanceof android.widget.ScrollView || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scroller(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The positions (from 1) of the recycler view's first and last laid-out items, and its item count. */
    private static String rows(android.support.v7.widget.RecyclerView list) {
        int count = list.getChildCount();
        return count == 0 ? "none of " + list.getAdapter().getItemCount()
                : (list.getChildAdapterPosition(list.getChildAt(0)) + 1) + " to "
                + (list.getChildAdapterPosition(list.getChildAt(count - 1)) + 1) + " of " + list.getAdapter().getItemCount();
    }

    /** Input goes to a window on the thread that made it, as on Android (a popup the page bridge opened: the JavaBridge thread). */
    private static <T> T onItsThread(View view, java.util.concurrent.Callable<T> input) throws Exception {
        android.view.ViewParent window = view.getRootView().getParent(); // its ViewRootImpl, from the moment it is added
        android.os.Handler handler = window == null ? null : ReflectionHelpers.getField(window, "mHandler");
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            return input.call();
        }
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(input);
        handler.post(task);
        return task.get(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Draws the top window into a PNG (Robolectric's native graphics). */
    private void screenshot(String file) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            return;
        }
        View root = top().getWindow().getDecorView(); // the screen, under its dialogs and any overlay window
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A state change's drawable transition (a radio button's dot) starts at its next draw and runs on while a phone
        // draws its frames; nothing draws here between shots, so the drawables stand at their states' ends, as on a phone.
        roots.forEach(View::jumpDrawablesToCurrentState);
        root.draw(new Canvas(bitmap));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View dialog = roots.get(i);
            if (dialog == root) {
                continue;
            }
            Canvas canvas = new Canvas(bitmap);
            ViewGroup.LayoutParams params = dialog.getLayoutParams();
            if (params instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                // An overlay window (the floating bubble) stands where its gravity and x, y place it.
                WindowManager.LayoutParams at = (WindowManager.LayoutParams) params;
                android.graphics.Rect place = new android.graphics.Rect();
                android.view.Gravity.apply(at.gravity, dialog.getWidth(), dialog.getHeight(),
                        new android.graphics.Rect(0, 0, width, height), at.x, at.y, place);
                canvas.translate(place.left, place.top);
            } else {
                canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            }
            dialog.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + width + "x" + height + ")");
    }

    /** The device's microphone: a recording that stops leaves a few bytes of sound in its file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Override
        @Implementation
        protected void stop() {
            super.stop();
            if (getOutputPath() != null) {
                try {
                    Files.write(new File(getOutputPath()).toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The phone's video decoder: any existing video file that the app sets as the source is described (ffprobe, ffmpeg). */
    @Implements(MediaMetadataRetriever.class)
    public static class VideoDecoder extends ShadowMediaMetadataRetriever {
        private static final Set<String> described = new HashSet<>();

        @Override
        @Implementation
        protected void setDataSource(String path) {
            File video = new File(path);
            String type = URLConnection.guessContentTypeFromName(path);
            if (video.isFile() && type != null && type.startsWith("video/") && described.add(path + "@" + video.lastModified())) {
                try {
                    describeVideo(video, DataSource.toDataSource(path));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            super.setDataSource(path);
        }
    }
}

package com.ixratia.ucar;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratia.core.http.Backend;
import com.ixratia.ucar.application.BackendDriverApp;
import com.ixratia.ucar.framework.push.PushStandIns;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric from its manifest's launcher activity and lets a person drive it
 * with typed commands on stdin ("help" lists them). Started activities are created in turn, finished
 * ones destroyed; the system's permission prompt is answered with "allow" or "deny". The app runs
 * on the backend and push stand-ins (BackendDriverApp), the backend answering from the folder named
 * by -Dbackend.responses. Not a test:
 * surefire skips it (its name does not end in Test); {@link #main} runs it through JUnit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BackendDriverApp.class)
public class AppHost {

    /** A typed command: its argument is the rest of the line. */
    public interface Command {
        void run(String arg) throws Exception;
    }

    /** The commands by name; other parts add theirs (backend, push) in {@link #addCommands}. */
    protected final Map<String, Command> commands = new LinkedHashMap<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        addCommands();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("started " + app.getClass().getName() + ", launcher " + launch.getComponent().getClassName());
        start(launch);
        settle();
        commands.get("screen").run("");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        System.out.print("> ");
        while ((line = in.readLine()) != null) {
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
                } catch (Exception e) {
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

    /** The command table. */
    protected void addCommands() {
        commands.put("help", arg -> System.out.println(String.join(", ", commands.keySet()) + ", quit"));
        commands.put("screen", arg -> printScreen());
        commands.put("click", arg -> {
            View view = find(arg);
            System.out.println(view == null ? "no view " + arg : "clicked: " + view.performClick());
        });
        commands.put("tap", arg -> {
            View view = find(arg);
            System.out.println(view == null ? "no view " + arg : "tapped: " + tap(view));
        });
        commands.put("type", arg -> {
            int space = arg.indexOf(' ');
            View view = find(space < 0 ? arg : arg.substring(0, space));
            if (view instanceof EditText) {
                ((EditText) view).setText(space < 0 ? "" : arg.substring(space + 1));
            } else {
                System.out.println("no field " + arg);
            }
        });
        commands.put("back", arg -> {
            Dialog dialog = topDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else if (!stack.isEmpty()) {
                top().onBackPressed();
            }
        });
        commands.put("wait", arg -> waitFor(arg.isEmpty() ? 1000 : Long.parseLong(arg)));
        commands.put("allow", arg -> answerPermissions(true));
        commands.put("deny", arg -> answerPermissions(false));
        commands.put("fix", arg -> Backend.deliverFix(RuntimeEnvironment.getApplication()));
        commands.put("push", arg -> PushStandIns.deliver(arg));
        commands.put("shot", arg -> screenshot(arg.isEmpty() ? "screen.png" : arg));
    }

    /** A finger's tap on the view's centre: the touch goes to the view there that takes it (a parent, a child). */
    private boolean tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        boolean taken = root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null && app.getPackageName().equals(info.activityInfo.packageName) ? info.activityInfo.name : null;
        if (name == null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                System.out.println("leaves the app: " + intent);
            }
            return;
        }
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        // As Android does: a running screen asked for with REORDER_TO_FRONT comes to the top and hears the intent.
        for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                stack.add(stack.remove(i).newIntent(intent));
                return;
            }
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs what is due on the main thread, starts what was started and closes what finished, until nothing changes. */
    private void settle() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            while ((next = nextStarted(app)) != null) {
                start(next);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    done.pause().stop().destroy();
                    changed = true;
                }
            }
            if (changed && !stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).resume().visible();
            }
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
    }

    private Intent nextStarted(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        for (ActivityController<? extends Activity> c : stack) {
            if (next == null) {
                next = shadowOf(c.get()).getNextStartedActivity();
            }
        }
        return next;
    }

    private void waitFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Answers the permission request of the top activity, as the system prompt would. */
    private void answerPermissions(boolean allow) {
        if (stack.isEmpty()) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) {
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

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The windows on screen, top first: showing dialogs, then the top activity. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).getWindow() != null) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private void printScreen() {
        if (stack.isEmpty()) {
            System.out.println("no activity (the app has ended)");
            return;
        }
        System.out.println("activity: " + top().getClass().getName());
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request != null) {
            System.out.println("permission request: " + String.join(", ", request.requestedPermissions) + " (allow / deny)");
        }
        for (View root : windows()) {
            print(root, "  ");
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
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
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
        if (key.equals(idName(view)) || (view instanceof TextView && key.equals(((TextView) view).getText().toString()))) {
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

    /** Draws the top window into a PNG (Robolectric's native graphics). */
    private void screenshot(String file) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) {
            return;
        }
        View root = roots.get(roots.size() - 1).getRootView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        for (int i = roots.size() - 2; i >= 0; i--) {
            View dialog = roots.get(i);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate((width - dialog.getWidth()) / 2f, (height - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + width + "x" + height + ")");
    }
}

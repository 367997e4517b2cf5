package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixratia.notifi.NotifiLayout;
import com.ixratia.ucar.view.im.NotifyView;

import java.lang.ref.WeakReference;

/**
 * The in-app notification popup: one NotifyView in a NotifiLayout that slides in at the top of the
 * screen the user is on. Each screen attaches itself when it comes to the front; showNow puts the
 * popup over that screen, hide slides it out and dismiss removes it.
 */
public class NotifiPopupManager {

    private static final NotifiPopupManager INSTANCE = new NotifiPopupManager();

    private WeakReference<Activity> activityRef = new WeakReference<>(null);
    private NotifiLayout layout;
    private View view;

    public static NotifiPopupManager getInstance() {
        return INSTANCE;
    }

    /** The screen the popup shows over from now on; a popup on the previous screen is removed. */
    public void attachToActivity(Activity activity) {
        if (activityRef.get() != activity) {
            dismiss();
            layout = null;
            view = null;
            activityRef = new WeakReference<>(activity);
        }
    }

    /** The status bar height of the attached screen, which the popup keeps clear of; 0 before one is attached. */
    public int getTopInset() {
        Activity activity = activityRef.get();
        return activity == null ? 0 : StatusBarUtils.getStatusBarHeight(activity);
    }

    /** The popup's content (a NotifyView), made for the attached screen; null when none is attached. */
    public View getView() {
        Activity activity = activityRef.get();
        if (view == null && activity != null) {
            view = new NotifyView(activity);
        }
        return view;
    }

    /** Slides the popup in over the attached screen. */
    public void showNow() {
        Activity activity = activityRef.get();
        View content = getView();
        if (activity == null || content == null || activity.isFinishing()) {
            return;
        }
        if (layout == null) {
            layout = new NotifiLayout(activity);
            layout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (layout.getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(layout,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layout.show();
        if (content instanceof NotifiCallback) {
            ((NotifiCallback) content).onShow();
        }
    }

    /** Slides the popup out; it is removed when the slide ends. */
    public void hide() {
        if (layout != null && layout.getParent() != null) {
            layout.hide();
        } else {
            dismiss();
        }
    }

    /** Removes the popup from the screen at once. */
    public void dismiss() {
        if (layout != null && layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
            if (view instanceof NotifiCallback) {
                ((NotifiCallback) view).onClose();
            }
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.ixratia.ucar.widget.floating.PinType;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows floating windows over other apps (the overlay permission is checked by the caller),
 * one per tag: showing a tag again replaces its window. A draggable window follows the finger
 * and settles by its {@link PinType} when let go; a tap goes to the view's click listener.
 */
public final class FloatWindowManager {

    /** Tag of the windows built without one. */
    public static final String DEFAULT_TAG = "UCarFloating";

    private static final Map<String, Builder> WINDOWS = new HashMap<>();

    private FloatWindowManager() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the window of the default tag. */
    public static void dismiss() {
        hide(DEFAULT_TAG, true);
    }

    /** Removes the window of this tag; remove false only hides it until the tag is shown again. */
    public static void hide(String tag, boolean remove) {
        Builder window = WINDOWS.get(tag);
        if (window == null) {
            return;
        }
        if (remove) {
            WINDOWS.remove(tag);
            window.remove();
        } else if (window.view != null) {
            window.view.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden true hides the window of this tag (the re-login page) until it or a new window of the
     * tag is shown; false shows it again.
     */
    public static void setState(String tag, boolean hidden) {
        if (hidden) {
            hide(tag, false);
        } else {
            Builder window = WINDOWS.get(tag);
            if (window != null && window.view != null) {
                window.view.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The view shown under this tag, or null. */
    public static View getView(String tag) {
        Builder window = WINDOWS.get(tag);
        return window == null ? null : window.view;
    }

    public static final class Builder {
        private final Context context;
        private String tag = DEFAULT_TAG;
        private int layoutId;
        private int x;
        private int y;
        private boolean draggable;
        private PinType pinType = PinType.RESULT_SIDE;
        private FloatWindowCallback callback;
        private View view;
        private WindowManager.LayoutParams params;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setPinType(PinType pinType) {
            this.pinType = pinType;
            return this;
        }

        public Builder setCallback(FloatWindowCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Inflates the layout and adds it to the screen, shown, in place of this tag's window. */
        public void show() {
            hide(tag, true);
            view = LayoutInflater.from(context).inflate(layoutId, null);
            if (callback != null) {
                callback.onViewCreated(view);
            }
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.LEFT | Gravity.TOP;
            params.x = x;
            params.y = y;
            if (draggable) {
                view.setOnTouchListener(new DragListener());
            }
            windowManager().addView(view, params);
            WINDOWS.put(tag, this);
        }

        private WindowManager windowManager() {
            return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        private void remove() {
            if (view == null) {
                return;
            }
            try {
                windowManager().removeView(view);
            } catch (IllegalArgumentException e) {
                // Already gone with its window.
            }
            view = null;
            if (callback != null) {
                callback.dismiss();
            }
        }

        /** Moves the window with the finger; a move shorter than the touch slop is a click. */
        private final class DragListener implements View.OnTouchListener {
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - downX);
                        int dy = (int) (event.getRawY() - downY);
                        if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(context).getScaledTouchSlop()) {
                            return true;
                        }
                        dragging = true;
                        params.x = startX + dx;
                        params.y = startY + dy;
                        windowManager().updateViewLayout(v, params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!dragging) {
                            v.performClick();
                            return true;
                        }
                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                        int[] pos = pinType.settle(params.x, params.y, v.getWidth(), v.getHeight(),
                                metrics.widthPixels, metrics.heightPixels);
                        params.x = pos[0];
                        params.y = pos[1];
                        windowManager().updateViewLayout(v, params);
                        return true;
                    default:
                        return false;
                }
            }
        }
    }
}

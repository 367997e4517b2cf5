/*
 * Drives a custom on-screen number keyboard bound to one EditText inside an Activity, with one
 * weakly cached instance per Activity key. A caller gets the instance with getInstance, may set a
 * root view, then wires views and a key layout with attach or inflateAndAttach before calling show
 * or hide. show slides the keyboard layout up with a 100 ms animation whose frames shrink the root
 * view's height by the share of keyboard height revealed, and hide restores the root height that
 * show measured. Key presses arrive through one shared listener that edits the EditText's text and
 * cursor directly.
 */
package com.ixratia.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.ResourceIds;

/**
 * 键盘工具类
 */
public class KeyboardUtil {

    /**
     * Passed to the PatchProxy.proxy call at the top of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps an Activity's toString() value to a weak reference, so a cached instance can be
     * collected once nothing else holds it; getInstance refills a key whose reference was cleared
     * with a new instance.
     */
    private static final ArrayMap<String, WeakReference<KeyboardUtil>> instanceCache = new ArrayMap<>();

    /**
     * Target of every key press in keyActionListener; replaced by each attach call, and by each
     * inflateAndAttach call that gets past its early return.
     */
    private EditText editText;

    /**
     * Set once, when getInstance creates the instance; checkContext compares other contexts to it
     * by identity, and show and getKeyboardHeight cast it to Activity.
     */
    private Context mContext;

    private KeyboardView keyboardView; // 键盘视图

    private RelativeLayout keyboardLayout;//键盘布局

    private RelativeLayout dropArrowLayout; // 键盘下拉的箭头布局

    private Keyboard keyboard; // 键盘对象

    private View rootView; // 主界面视图

    private View cutlineView; // 键盘分割线

    private View dividerView;

    /**
     * True from the start of the show animation until its end; hide does nothing while it is set.
     */
    private boolean isAnimating = false; // 是否在播放动画

    /**
     * Filled by show as the distance from the root view's top to the bottom of the visible window
     * frame; zero until then, in which case hide leaves the root height alone.
     */
    private int keyboardHeight; // 主界面视图原始高度

    private LayoutInflater layoutInflater;

    private OnShowListener showListener;

    private OnHideListener hideListener;


    // 按 Context 缓存实例
    private KeyboardUtil() {

    }

    /**
     * Returns the cached instance for this Activity or creates one. A null or non-Activity context
     * throws, since null fails the instanceof test. Lookup is by context.toString(), so a
     * different object with a matching toString gets the instance whose mContext is still the
     * first object.
     */
    public static KeyboardUtil getInstance(Context context) {
        // Pattern used by every method here: when PatchProxy reports the call as supported, its
        // result is returned in place of the method's own body.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1862, new Class[]{Context.class}, KeyboardUtil.class);
        if (patchResult.isSupported) {
            return (KeyboardUtil) patchResult.result;
        }

        if (!(context instanceof Activity)) {
            throw new RuntimeException(context + " must be Activity !! cannot be null !!");
        }

        KeyboardUtil result = null;
        WeakReference<KeyboardUtil> reference = instanceCache.get(context.toString());
        // Create a new instance when no entry exists or its instance was collected; the local
        // result keeps it strongly reachable until it is read back below.
        if (reference == null || reference.get() == null) {
            result = new KeyboardUtil();
            result.mContext = context;
            reference = new WeakReference<>(result);
            instanceCache.put(context.toString(), reference);
        }
        result = reference.get();
        return result;
    }

    /**
     * Returns true only when the focused view is an EditText, its context is both the sibling's
     * and this instance's, and the touch's raw point lies outside both views; every other case
     * gives false. siblingView must be non-null once focus is an EditText, since its context is
     * read. For example, an EditText at (100, 200) sized 300 by 50 spans x 100 to 400 and y 200 to
     * 250, so a touch at (150, 220) gives false. Bounds are exclusive, so a touch exactly on an
     * edge counts as outside.
     */
    public boolean isTouchOutside(View currentFocusView, MotionEvent ev, View siblingView) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{currentFocusView, ev, siblingView}, this, changeQuickRedirect, false, 1863, new Class[]{View.class, MotionEvent.class, View.class}, boolean.class);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }

        if (currentFocusView instanceof EditText && currentFocusView.getContext() == siblingView.getContext()) {
            if (mContext == currentFocusView.getContext()) {
                int[] l = {0, 0};
                currentFocusView.getLocationInWindow(l);
                int left = l[0];
                int top = l[1];
                int bottom = top + currentFocusView.getHeight();
                int right = left + currentFocusView.getWidth();

                int[] siblingView_array = {0, 0};
                siblingView.getLocationInWindow(siblingView_array);
                int sb_left = siblingView_array[0];
                int sb_right = sb_left + siblingView.getWidth();
                int sb_top = siblingView_array[1];
                int sb_bottom = sb_top + siblingView.getHeight();

                return !(((ev.getRawX() > left && ev.getRawX() < right) && (ev.getRawY() > top && ev.getRawY() < bottom)) ||
                        ((ev.getRawX() > sb_left && ev.getRawX() < sb_right) && (ev.getRawY() > sb_top && ev.getRawY() < sb_bottom)));
            }
        }
        return false;
    }

    /**
     * A non-null view must share this instance's context or checkContext throws; null skips the
     * check and turns off root height handling in show, hide and the animation.
     */
    public void setRootView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 1864, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (rootView != null) {
            checkContext(rootView.getContext());
        }
        this.rootView = rootView;
    }

    /**
     * Compares by reference, not equals, so only the very Context object stored by getInstance
     * passes.
     */
    private void checkContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1865, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mContext != context) {
            throw new RuntimeException("context must be the same !!");
        }
    }

    /**
     * Binds to keyboard views already present in the Activity's layout, found by id, and to
     * editText. context must be this instance's Activity or checkContext throws. A null
     * keyboardMode matches no branch, so the previous Keyboard stays. When keyboard_view is absent
     * only the fields change and no listener is wired.
     */
    public void attach(Context context, EditText editText, keyboard_mode keyboardMode) {
        if (PatchProxy.proxy(new Object[]{context, editText, keyboardMode}, this, changeQuickRedirect, false, 1866, new Class[]{Context.class, EditText.class, keyboard_mode.class}, Void.TYPE).isSupported) {
            return;
        }

        checkContext(context);
        keyboardView = (KeyboardView) ((Activity) context).findViewById(ResourceIds.id.keyboard_view);
        keyboardLayout = (RelativeLayout) ((Activity) context).findViewById(ResourceIds.id.keyboard_layout_rl);
        cutlineView = ((Activity) context).findViewById(ResourceIds.id.cutline_keyboard);
        dropArrowLayout = (RelativeLayout) ((Activity) context).findViewById(ResourceIds.id.drop_arrow_rl);
        this.editText = editText;
        if (keyboardMode == keyboard_mode.MODE_X) {
            keyboard = new Keyboard(context, ResourceIds.layout.keybroad_number_x_layout);
        } else if (keyboardMode == keyboard_mode.MODE_NUM) {
            keyboard = new Keyboard(context, ResourceIds.layout.keybroad_number_layout);
        } else if (keyboardMode == keyboard_mode.MODE_BLANK) {
            keyboard = new Keyboard(context, ResourceIds.layout.keybroad_number_blank_layout);
        } else if (keyboardMode == keyboard_mode.MODE_POINT) {
            keyboard = new Keyboard(context, ResourceIds.layout.keyboard_number_point_layout);
        }
        if (keyboardView != null) {
            keyboardView.setKeyboard(keyboard);
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(false);
            keyboardView.setOnKeyboardActionListener(keyActionListener);
            if (dropArrowLayout != null) {
                // Tapping the arrow layout goes through hide, with the same showing and animating
                // checks.
                dropArrowLayout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1877, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        hide();
                    }
                });
            }

            // In point and blank modes, keys whose first code is 46, -7 or KEYCODE_DELETE get
            // onPressed, changing their pressed state in the Keyboard model; other modes leave
            // every key as loaded.
            if (keyboardMode == keyboard_mode.MODE_POINT || keyboardMode == keyboard_mode.MODE_BLANK) {
                List<Keyboard.Key> keyList = keyboard.getKeys();
                for (Keyboard.Key key : keyList) {
                    if (key.codes[0] == 46 || key.codes[0] == -7 || key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        key.onPressed();
                    }
                }
            }
        }
    }

    /**
     * Like attach, but inflates keyboard_layout into parent instead of searching the Activity. If
     * parent already has a child it returns after the context check, so a repeat call changes
     * neither editText nor the key layout. Since inflate is given a parent, it attaches the views
     * and returns that parent, so the lookups below search within it.
     */
    public void inflateAndAttach(Context context, ViewGroup parent, EditText editText, keyboard_mode keyboardMode) {
        if (PatchProxy.proxy(new Object[]{context, parent, editText, keyboardMode}, this, changeQuickRedirect, false, 1867, new Class[]{Context.class, ViewGroup.class, EditText.class, keyboard_mode.class}, Void.TYPE).isSupported) {
            return;
        }

        checkContext(context);
        // The inflater is created on first use and reused afterwards.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context);
        }
        if (parent.getChildCount() > 0) {
            return;
        }

        View keyboard = layoutInflater.inflate(ResourceIds.layout.keyboard_layout, parent);
        keyboardView = (KeyboardView) keyboard.findViewById(ResourceIds.id.keyboard_view);
        keyboardLayout = (RelativeLayout) keyboard.findViewById(ResourceIds.id.keyboard_layout_rl);
        cutlineView = keyboard.findViewById(ResourceIds.id.cutline_keyboard);
        dropArrowLayout = (RelativeLayout) keyboard.findViewById(ResourceIds.id.drop_arrow_rl);
        this.editText = editText;
        if (keyboardMode == keyboard_mode.MODE_X) {
            this.keyboard = new Keyboard(context, ResourceIds.layout.keybroad_number_x_layout);
        } else if (keyboardMode == keyboard_mode.MODE_NUM) {
            this.keyboard = new Keyboard(context, ResourceIds.layout.keybroad_number_layout);
        } else if (keyboardMode == keyboard_mode.MODE_BLANK) {
            this.keyboard = new Keyboard(context, ResourceIds.layout.keybroad_number_blank_layout);
        } else if (keyboardMode == keyboard_mode.MODE_POINT) {
            this.keyboard = new Keyboard(context, ResourceIds.layout.keyboard_number_point_layout);
        }
        if (keyboardView != null) {
            keyboardView.setKeyboard(this.keyboard);
            keyboardView.setEnabled(true);
            keyboardView.setPreviewEnabled(false);
            keyboardView.setOnKeyboardActionListener(keyActionListener);
            if (dropArrowLayout != null) {
                dropArrowLayout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1878, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        hide();
                    }
                });
            }

            if (keyboardMode == keyboard_mode.MODE_POINT || keyboardMode == keyboard_mode.MODE_BLANK) {
                List<Keyboard.Key> keyList = this.keyboard.getKeys();
                for (Keyboard.Key key : keyList) {
                    if (key.codes[0] == 46 || key.codes[0] == -7 || key.codes[0] == Keyboard.KEYCODE_DELETE) {
                        key.onPressed();
                    }
                }
            }
        }
    }

    /**
     * Needs attach or inflateAndAttach first, since keyboardLayout and keyboardView are used
     * without null checks. It also runs when the keyboard is already showing, measuring and
     * animating again, and calls the show listener at once, before the animation has run.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1868, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Measured before the animation starts shrinking the root view; a visible frame bottom of
        // 1920 and a root top of 200 give keyboardHeight 1720.
        if (rootView != null) {
            int[] location = {0, 0};
            rootView.getLocationInWindow(location);
            Rect outRect = new Rect();
            ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            keyboardHeight = outRect.bottom - location[1];
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.VISIBLE);
        }
        TranslateAnimation animation = createShowAnimation();
        // The animation is attached rather than started, so it begins once the layout, made
        // visible just below, is drawn.
        keyboardLayout.setAnimation(animation);
        keyboardLayout.setVisibility(View.VISIBLE);
        keyboardView.setVisibility(View.VISIBLE);

        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * Does nothing when the keyboard is hidden or the show animation is still running, so a hide
     * within those 100 ms is dropped. Otherwise it hides the views, notifies the listener, then
     * gives the root view back the height measured by show.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1869, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (isShowing() && !isAnimating) {
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
            keyboardLayout.setVisibility(View.GONE);
            keyboardView.setVisibility(View.GONE);

            if (hideListener != null) {
                hideListener.onHide();
            }

            if (rootView != null && keyboardHeight > 0) {
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.height = keyboardHeight;
                rootView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Sets the view's height to keyboardHeight minus percentage of the keyboard's height: with
     * keyboardHeight 1720 and a keyboard 640 tall, 0.5 gives 1720 - 320 = 1400 and 1.0 gives 1080.
     * A view from another context throws.
     */
    private void adjustViewHeight(View view, float percentage) {
        if (PatchProxy.proxy(new Object[]{view, percentage}, this, changeQuickRedirect, false, 1870, new Class[]{View.class, float.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            checkContext(view.getContext());
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = keyboardHeight - (int) (getKeyboardHeight() * (percentage));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Judged only by keyboardLayout's visibility; before any attach the layout is null and the
     * answer is false.
     */
    public boolean isShowing() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1871, new Class[]{}, boolean.class);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }

        if (keyboardLayout != null && keyboardLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Returns window coordinates of the first of the arrow layout, cut line or keyboard view that
     * was found, in that order; keyboardView must be set when the other two are absent.
     */
    public int[] getAnchorLocation() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1872, new Class[]{}, int[].class);
        if (patchResult.isSupported) {
            return (int[]) patchResult.result;
        }

        int[] location = {0, 0};
        if (dropArrowLayout != null) {
            dropArrowLayout.getLocationInWindow(location);
        } else if (cutlineView != null) {
            cutlineView.getLocationInWindow(location);
        } else {
            keyboardView.getLocationInWindow(location);
        }
        return location;
    }

    /**
     * Uses the layout's measured height once it has been measured, and before that estimates from
     * the window width: a decor view 1080 wide gives 1080 * 454 / 720 = 681 with integer division.
     * keyboardLayout must already be set.
     */
    public int getKeyboardHeight() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1873, new Class[]{}, int.class);
        if (patchResult.isSupported) {
            return (int) patchResult.result;
        }

        if (keyboardLayout.getMeasuredHeight() <= 0) {
            return ((Activity) mContext).getWindow().getDecorView().getWidth() * 454 / 720;
        } else {
            return keyboardLayout.getMeasuredHeight();
        }
    }

    /**
     * Created with each instance and shared by attach and inflateAndAttach; only onKey acts, and
     * the other callbacks are left empty.
     */
    private KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void swipeUp() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onPress(int primaryCode) {
        }

        // Edits editText only while it is non-null and enabled. Start and end are read once before
        // the branch, so every case works from the selection as it stood when the key was pressed.
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (PatchProxy.proxy(new Object[]{new Integer(primaryCode), keyCodes}, this, changeQuickRedirect, false, 1876, new Class[]{int.class, int[].class}, Void.TYPE).isSupported) {
                return;
            }

            if (editText != null && editText.isEnabled()) {
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                    hide();
                } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // Delete removes the character before a collapsed cursor, or the whole
                    // selected range; a cursor at position 0 with nothing selected changes
                    // nothing.
                    if (editable != null && editable.length() > 0) {
                        if (start > 0 && start == end) {
                            editable.delete(start - 1, start);
                        } else if (start != end) {
                            editable.delete(start, end);
                        }
                    }
                } else if (primaryCode == 57419) {
                    // 光标左移
                    if (start > 0) {
                        // Setting one position collapses any selection to one place before its
                        // start.
                        editText.setSelection(start - 1);
                    }
                } else if (primaryCode == 57421) {
                    // 光标右移
                    if (start < editText.length()) {
                        // Moves from the selection start, so with a range selected the cursor
                        // lands one past its start, not past its end.
                        editText.setSelection(start + 1);
                    }
                } else {
                    // Any other code is inserted as the single char it maps to, replacing a
                    // selection if there is one; typing with 2 to 5 selected deletes those three
                    // characters and inserts at 2.
                    if (start == end) {
                        assert editable != null;
                        editable.insert(start, Character.toString((char) primaryCode));
                    } else {
                        assert editable != null;
                        editable.delete(start, end);
                        editable.insert(start, Character.toString((char) primaryCode));
                    }
                }
            }
        }
    };

    /**
     * Picks which key layout attach and inflateAndAttach load into the Keyboard; point and blank
     * modes also get their pressed-state changes.
     */
    public enum keyboard_mode {
        MODE_X,
        MODE_NUM,
        MODE_BLANK,
        MODE_POINT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Slides the layout from one own height below its place up into place over 100 ms. The
     * listener sets isAnimating for the run, which blocks hide, and at the end gives the root view
     * its final reduced height.
     */
    private TranslateAnimation createShowAnimation() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1875, new Class[]{}, TranslateAnimation.class);
        if (patchResult.isSupported) {
            return (TranslateAnimation) patchResult.result;
        }

        TranslateAnimation translateAnimation = new HeightTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1879, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }

                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1880, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Applies the full reduction here, since HeightTranslateAnimation skips the frame
                // at 1.
                adjustViewHeight(rootView, 1.0F);
                isAnimating = false;
            }
        });
        translateAnimation.setDuration(100);
        return translateAnimation;
    }

    /**
     * Non-static inner class, so each frame can reach this instance's rootView and
     * adjustViewHeight.
     */
    public class HeightTranslateAnimation extends TranslateAnimation {

        public static ChangeQuickRedirect changeQuickRedirect;
        public HeightTranslateAnimation(int fromXType, float fromXValue,
                                        int toXType, float toXValue, int fromYType, float fromYValue,
                                        int toYType, float toYValue) {
            super(fromXType, fromXValue, toXType, toXValue, fromYType,
                    fromYValue, toYType, toYValue);
        }

        @Override
        public void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            if (PatchProxy.proxy(new Object[]{new Float(interpolatedTime), t}, this, changeQuickRedirect, false, 1881, new Class[]{float.class, Transformation.class}, Void.TYPE).isSupported) {
                return;
            }

            super.applyTransformation(interpolatedTime, t);
            // Each frame shrinks the root view in step with the slide; at 0.25 with a keyboard 640
            // tall, the root is 160 shorter than keyboardHeight.
            if (interpolatedTime < 1f) {
                adjustViewHeight(rootView, interpolatedTime);
            }
        }
    }

    /**
     * Called by show right after the slide-in animation is attached.
     */
    public interface OnShowListener {
        void onShow();
    }

    /**
     * Called by hide only when it actually hides the keyboard.
     */
    public interface OnHideListener {
        void onHide();
    }

    /**
     * Replaces any earlier listener; null turns hide notification off.
     */
    public void setOnHideListener(OnHideListener onHideListener) {
        this.hideListener = onHideListener;
    }
}

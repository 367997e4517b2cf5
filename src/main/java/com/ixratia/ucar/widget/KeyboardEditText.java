/*
 * Provides an EditText that keeps the system soft keyboard closed and shows a custom keyboard from
 * KeyboardUtil instead. The custom keyboard is attached to this field in the chosen mode, and is
 * inflated into a container when one has been bound. Lifting a finger inside the field, or calling
 * showKeyboard, hides any system keyboard and shows the custom one. It then scrolls a registered
 * view so the field sits above the keyboard's anchor, and the keyboard's hide listener scrolls
 * that view back to the top. Most methods first ask PatchProxy and, when it reports the call as
 * supported, return its result without running their own body.
 */
package com.ixratia.ucar.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class KeyboardEditText extends EditText {
    /**
     * Static hook read by the PatchProxy guards of this class; guarded anonymous listeners read
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    OnFocusChangeCallBack focusChangeCallBack;
    OnTouchCallBack touchCallBack;
    /**
     * Scroll target that keeps the field above the keyboard; null turns scrolling off, and
     * scrollViewAboveKeyboard may replace a non-scrollable ScrollView stored here with its first
     * child.
     */
    private View view;
    private KeyboardUtil keyboardUtil;
    /**
     * Mode passed to KeyboardUtil on every attach; stays MODE_NUM until setKeyboardViewMode or
     * bindKeyboard changes it.
     */
    private KeyboardUtil.keyboard_mode keyboardMode = KeyboardUtil.keyboard_mode.MODE_NUM;
    /**
     * When non-null, getKeyboardUtil inflates the keyboard into this group; when null it only
     * attaches.
     */
    private ViewGroup keyboardContainer;

    public KeyboardEditText(Context context) {
        super(context);
        //禁止系统键盘弹出
        setupSoftInput();
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //禁止系统键盘弹出
        setupSoftInput();
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //禁止系统键盘弹出
        setupSoftInput();
    }

    public void setOnFocusChangeCallBack(OnFocusChangeCallBack callBack) {
        this.focusChangeCallBack = callBack;
    }

    public void setOnTouchCallBack(OnTouchCallBack callBack) {
        this.touchCallBack = callBack;
    }

    public void setKeyboardViewMode(KeyboardUtil.keyboard_mode keyboardMode) {
        if (PatchProxy.proxy(new Object[]{keyboardMode}, this, changeQuickRedirect, false, 13631,
                new Class[]{KeyboardUtil.keyboard_mode.class}, void.class).isSupported) {
            return;
        }
        // Storing the mode first matters because getKeyboardUtil reattaches at once with the
        // current field value.
        this.keyboardMode = keyboardMode;
        keyboardUtil = getKeyboardUtil();
    }

    /**
     * 需要时手动传入进行绑定
     */
    public void bindKeyboard(KeyboardUtil.keyboard_mode mode, ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{mode, container}, this, changeQuickRedirect, false, 13632,
                new Class[]{KeyboardUtil.keyboard_mode.class, ViewGroup.class}, void.class).isSupported) {
            return;
        }
        // The container must be stored before setKeyboardViewMode, whose attach step reads it to
        // choose inflateAndAttach over attach.
        this.keyboardContainer = container;
        setKeyboardViewMode(mode);
    }

    /**
     * 设置编辑位置，使编辑框不被键盘遮挡
     */
    public void setScroll(View view) {
        // A null view turns off scrolling in showKeyboard, onTouchEvent and resetScroll.
        this.view = view;
    }

    public View getScrollView() {
        return view;
    }

    /**
     * Goes through getKeyboardUtil, so even this query reattaches the keyboard to this field and
     * replaces its hide listener before reading the state.
     */
    public boolean isKeyboardShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13633,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getKeyboardUtil().isShowing();
    }

    public void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13634, new Class[0],
                void.class).isSupported) {
            return;
        }
        getKeyboardUtil().hide();
    }

    /**
     * Runs the same steps as a touch-up in onTouchEvent but without notifying touchCallBack; the
     * scroll runs even when the keyboard was already showing, so a newly focused field is still
     * lifted above it.
     */
    public void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13635, new Class[0],
                void.class).isSupported) {
            return;
        }
        keyboardUtil = getKeyboardUtil();
        if (!keyboardUtil.isShowing()) {
            this.hideSystemKeyboard();
            keyboardUtil.show();
        }
        if (view != null) {
            scrollViewAboveKeyboard();
        }
    }

    private void setupSoftInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13636, new Class[0],
                void.class).isSupported) {
            return;
        }
        // On API level 10 and below, TYPE_NULL keeps the system input method from editing the
        // field.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            setInputType(InputType.TYPE_NULL);
        } else {
            // Only an Activity context gives a window to mark as always hidden; other contexts
            // rely on the reflective call below alone.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            // setShowSoftInputOnFocus is looked up as a public method by reflection; if the lookup
            // or the call fails, the exception is only printed and construction carries on.
            try {
                Class<EditText> miniEditText = EditText.class;
                Method setShowSoftInputOnFocus = miniEditText.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isPointInside(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 13637,
                new Class[]{float.class, float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Coordinates are local to this view, as MotionEvent.getX and getY give them, and the
        // range is half-open: with width 200 and height 50, (199, 49) is inside and (200, 10) is
        // not.
        if (x >= 0 && x < (getRight() - getLeft()) && y >= 0 && y < (getBottom() - getTop())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13638,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A disabled field gets only the default handling and never opens the custom keyboard.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        // Only a finger lifted inside the field opens the keyboard, so a press that slides out and
        // ends elsewhere does nothing; the event still reaches super afterwards so focus and
        // cursor placement proceed.
        if (event.getAction() == MotionEvent.ACTION_UP && isPointInside(event.getX(), event.getY())) {
            keyboardUtil = getKeyboardUtil();
            if (!keyboardUtil.isShowing()) {
                this.hideSystemKeyboard();
                keyboardUtil.show();
            }
            if (view != null) {
                scrollViewAboveKeyboard();
            }
            if (touchCallBack != null) {
                // The callback always receives a null tag.
                touchCallBack.onKeyboardTouch(null);
            }
        }
        return super.onTouchEvent(event);
    }

    private void hideSystemKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13639, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Other contexts leave any system keyboard untouched; HIDE_NOT_ALWAYS asks the input
        // method manager to hide it for this window unless it was opened explicitly.
        if (getContext() instanceof Activity) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getThisEditText().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private KeyboardEditText getThisEditText() {
        return this;
    }

    /**
     * Every call takes the KeyboardUtil instance, attaches it to this field with the current mode
     * and container, and installs a fresh hide listener that resets this field's scroll, so
     * callers get a keyboard bound to this field.
     */
    private KeyboardUtil getKeyboardUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13640,
                new Class[0], KeyboardUtil.class);
        if (result.isSupported) {
            return (KeyboardUtil) result.result;
        }
        keyboardUtil = KeyboardUtil.getInstance(getContext());
        if (keyboardContainer != null) {
            keyboardUtil.inflateAndAttach(getContext(), keyboardContainer, getThisEditText(), keyboardMode);
        } else {
            keyboardUtil.attach(getContext(), getThisEditText(), keyboardMode);
        }
        keyboardUtil.setOnHideListener(new KeyboardUtil.OnHideListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13646, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                resetScroll();
            }
        });
        return keyboardUtil;
    }


    private void scrollViewAboveKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13641, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Nothing to scroll without a target, and a ViewGroup without a first child is skipped
        // because canScroll and the replacement below read child 0.
        if (view == null) {
            return;
        }
        if ((view instanceof ViewGroup) && (((ViewGroup) view).getChildAt(0) == null)) {
            return;
        }
        KeyboardUtil keyboardUtil = getKeyboardUtil();
        int[] location = {0, 0};
        // location[1] becomes the field's top edge in window coordinates, the same space as the
        // keyboard's anchor location.
        getLocationInWindow(location);
        /*-----如果编辑框在scrollView，则滑动scrollView---------*/
        if (view instanceof ScrollView && !canScroll((ScrollView) view)) {
            // This overwrites the field, so later scrolls and resetScroll act on the child as
            // well.
            view = ((ScrollView) view).getChildAt(0);
        }
        /*--------scrollView or scrollY 滑动Y轴至editText之上 --------------*/
        if (keyboardUtil.getAnchorLocation()[1] < location[1] + getHeight()) {
            view.scrollTo(0, view.getScrollY() + location[1] + getHeight() - keyboardUtil.getAnchorLocation()[1]);
        } else {
            view.scrollTo(0, Math.max(0, view.getScrollY() + location[1] + getHeight()
                    - keyboardUtil.getAnchorLocation()[1]));
        }
    }

    private void resetScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13642, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // Scrolls back to the very top rather than to the offset held before the keyboard
        // appeared.
        view.scrollTo(0, 0);
    }

    private boolean canScroll(ScrollView scrollView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scrollView}, this, changeQuickRedirect, false, 13643,
                new Class[]{ScrollView.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the first child is taller than the ScrollView; equal heights count as not
        // scrollable, and callers must make sure child 0 exists.
        if (scrollView.getHeight() < scrollView.getChildAt(0).getHeight()) {
            return true;
        }
        return false;
    }


    public interface OnFocusChangeCallBack {

    }


    public interface OnTouchCallBack {
        void onKeyboardTouch(Object tag);
    }


    public void disableTextSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13644, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Consuming the long click and clearing long-clickable stops the press-and-hold that would
        // start a selection.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setLongClickable(false);
        setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect,
                        false, 13647, new Class[]{View.class, MotionEvent.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // The handle is turned off on each press, and returning false lets the event
                // continue to onTouchEvent, so the custom keyboard still opens.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    disableInsertionHandle();
                    return false;
                }
                return false;
            }
        });
        // Returning false from onCreateActionMode cancels the selection action mode, so no copy
        // and paste bar appears.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        setTextIsSelectable(false);
    }


    private void disableInsertionHandle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13645, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Turns off the insertion handle through the TextView's internal editor
        Class<TextView> textView = TextView.class;
        // Reads the private mEditor field of TextView and sets the mInsertionControllerEnabled
        // flag of android.widget.Editor; if either field is absent or inaccessible, the exception
        // is only printed and the handle stays as it was.
        try {
            Field editor = textView.getDeclaredField("mEditor");
            editor.setAccessible(true);
            Object editorObject = editor.get(this);
            Field enableInsertionHandle = Class.forName("android.widget.Editor")
                    .getDeclaredField("mInsertionControllerEnabled");
            enableInsertionHandle.setAccessible(true);
            enableInsertionHandle.set(editorObject, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * An EditText that uses an in-app keyboard managed by the KeyboardUtil singleton in place of the
 * system IME, and shows a clear icon while it has focus and text. init registers the field,
 * suppresses system soft input, takes the compound drawable at iconLocation as the clear icon, and
 * installs internal listeners through super. The public setOn*Listener overrides only store the
 * caller's listener, and the internal listeners forward to it after their own work. Gaining focus
 * or a click calls showKeyboard; losing focus hides the custom keyboard. Detaching unregisters the
 * field.
 */
package com.ixratia.ucar.utils.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.UUID;

@SuppressLint({"AppCompatCustomView"})
public class KeyboardEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Taken once in init from the compound drawable at iconLocation. setClearIconVisible puts it
    // into that slot or takes it out again.
    private Drawable clearIconDrawable;
    private View.OnClickListener clickListener;
    private KeyboardUtil.Type keyboardType;
    // Java runs field initializers after the EditText constructor returns and before init, so this
    // value and the listeners below are ready when init uses them.
    private Location iconLocation = Location.RIGHT;
    private View.OnFocusChangeListener focusChangeListener;
    // A focus listener fires only when focus changes, so tapping a field that is already focused
    // reopens the keyboard from here.
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11778, new Class[]{View.class}, Void.TYPE).isSupported) {
                KeyboardEditText.this.showKeyboard();
                if (KeyboardEditText.this.clickListener != null) {
                    KeyboardEditText.this.clickListener.onClick(view);
                }
            }
        }
    };
    ViewProvider viewProvider;
    private View.OnTouchListener touchListener;
    private TextWatcher textWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Acts only while focused, so text set on an unfocused field does not show the icon.
            // For example, "ab" has length 2 and shows the icon, while "" hides it.
            if (!PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 11779, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && KeyboardEditText.this.isFocused()) {
                KeyboardEditText.this.setClearIconVisible(KeyboardEditText.this.getText().length() > 0);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private View.OnTouchListener internalTouchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 11780, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            // Hit test for the clear icon across the full height. Example with the icon on the
            // right: width 300, paddingRight 20, icon 40 wide gives x from 240 to 300. A touch
            // there is consumed on every action so the cursor does not move, and the text is
            // cleared only on ACTION_UP. Other touches go to the caller's listener, or return
            // false so EditText handles them.
            if (KeyboardEditText.this.getDisplayedDrawable() != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // With the icon on the left, the zone runs from 0 to paddingLeft plus the icon
                // width. For example, paddingLeft 20 and an icon 40 wide give x from 0 to 60. The
                // icon width is read from clearIconDrawable, so it stays valid while the icon is
                // hidden.
                int left = KeyboardEditText.this.iconLocation == Location.LEFT ? 0 : (KeyboardEditText.this.getWidth() - KeyboardEditText.this.getPaddingRight()) - KeyboardEditText.this.clearIconDrawable.getIntrinsicWidth();
                int right = KeyboardEditText.this.iconLocation == Location.LEFT ? KeyboardEditText.this.getPaddingLeft() + KeyboardEditText.this.clearIconDrawable.getIntrinsicWidth() : KeyboardEditText.this.getWidth();
                boolean available = x >= left && x <= right && y >= 0 && y <= KeyboardEditText.this.getBottom() - KeyboardEditText.this.getTop();
                if (available) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        KeyboardEditText.this.setText("");
                    }
                    return true;
                }
            }
            if (KeyboardEditText.this.touchListener != null) {
                return KeyboardEditText.this.touchListener.onTouch(view, event);
            }
            return false;
        }
    };
    private View.OnFocusChangeListener internalFocusListener = new View.OnFocusChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11781, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                if (hasFocus) {
                    // When focus is gained, the icon shows only if there is text; when focus is
                    // lost, it is always hidden.
                    KeyboardEditText.this.setClearIconVisible(KeyboardEditText.this.getText().length() > 0);
                } else {
                    KeyboardEditText.this.setClearIconVisible(false);
                }
                if (hasFocus) {
                    KeyboardEditText.this.showKeyboard();
                } else if (KeyboardUtil.getInstance().isKeyboardShowing()) {
                    KeyboardUtil.getInstance().hide();
                }
                if (KeyboardEditText.this.focusChangeListener != null) {
                    KeyboardEditText.this.focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        }
    };
    // A random id per instance; showKeyboard hands it to KeyboardUtil to mark this field as the
    // current target.
    private String uuid = "";

    public KeyboardEditText(Context context) {
        super(context);
        init();
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public KeyboardUtil.Type getType() {
        return this.keyboardType;
    }

    public void setType(KeyboardUtil.Type type) {
        this.keyboardType = type;
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11767, new Class[0], Void.TYPE).isSupported) {
            KeyboardUtil.getInstance().unregisterEditText(this);
            super.onDetachedFromWindow();
        }
    }

    // Only stores both values; getType and getViewInterface return them later.
    public void bindKeyboard(KeyboardUtil.Type type, ViewProvider viewInterface) {
        this.keyboardType = type;
        this.viewProvider = viewInterface;
    }

    public ViewProvider getViewInterface() {
        return this.viewProvider;
    }

    public void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11768, new Class[0], Void.TYPE).isSupported) {
            // The context must be an Activity; the casts here and in hideSystemKeyboard fail
            // otherwise. STATE_ALWAYS_HIDDEN keeps the window's system soft input hidden.
            this.uuid = UUID.randomUUID().toString();
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Keep the system soft keyboard from showing when this field gains focus
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            KeyboardUtil.getInstance().registerEditText(this);
            // Read after the super constructor has applied XML attributes. If no drawable is at
            // iconLocation, this stays null, the touch hit test never runs and the icon never
            // shows.
            this.clearIconDrawable = getDisplayedDrawable();
            // Installed through super because the overrides below only store the caller's listener
            // and would not install these.
            super.setOnTouchListener(this.internalTouchListener);
            super.setOnFocusChangeListener(this.internalFocusListener);
            super.setOnClickListener(this.onClickListener);
            super.addTextChangedListener(this.textWatcher);
        }
    }

    // The internal touch listener stays installed and calls this one for touches outside the clear
    // icon.
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener2) {
        this.focusChangeListener = focusChangeListener2;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener2) {
        this.clickListener = onClickListener2;
    }

    public void showKeyboard() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11770, new Class[0], Void.TYPE).isSupported) {
            // The uuid is set before show so KeyboardUtil knows which field the keyboard is for
            // when it appears.
            KeyboardUtil.getInstance().setCurrentUuid(getUuid());
            hideSystemKeyboard();
            KeyboardUtil.getInstance().show();
        }
    }

    public void hideSystemKeyboard() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11772, new Class[0], Void.TYPE).isSupported) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
            // When the activity has no focused view, nothing is hidden.
            if (imm != null && ((Activity) getContext()).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) getContext()).getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public String getUuid() {
        return this.uuid;
    }

    public interface ViewProvider {
        View getBottomView();

        View getContentView();

        KeyboardView getKeyboardView();

        RelativeLayout getRelativeLayout();

        ScrollView getScrollView();
    }

    public enum Location {
        LEFT(0),
        RIGHT(2);

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Index into getCompoundDrawables, whose array order is left, top, right, bottom; this is
         * why LEFT is 0 and RIGHT is 2.
         */
        final int idx;

        private Location(int idx2) {
            this.idx = idx2;
        }
    }

    private Drawable getDisplayedDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11776, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // A null iconLocation gives null, which disables the clear icon hit test.
        return this.iconLocation != null ? getCompoundDrawables()[this.iconLocation.idx] : null;
    }

    public void setClearIconVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11777, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Drawable[] cd = getCompoundDrawables();
            // The drawables are changed only when the requested state differs from the current
            // one, for example when a call asks for visible but no icon is showing yet.
            if (visible != (getDisplayedDrawable() != null)) {
                Drawable drawable = null;
                if (visible) {
                    drawable = this.clearIconDrawable;
                }
                // Only the slot at iconLocation is replaced; the other three compound drawables
                // are passed back unchanged from cd.
                super.setCompoundDrawables(this.iconLocation == Location.LEFT ? drawable : cd[0], cd[1], this.iconLocation == Location.RIGHT ? drawable : cd[2], cd[3]);
            }
        }
    }
}

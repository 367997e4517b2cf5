/*
 * Measures the soft keyboard's height by showing an invisible popup that forces the keyboard open
 * and watching how far the popup's visible frame shrinks. start shows the popup and records the
 * frame bottom 200 ms later. Each later global layout compares the frame against that bottom, and
 * the first positive difference is saved under "KeyboardHeight" before the popup stops listening
 * and closes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 键盘高度测量弹窗
 * <p>
 * 使用透明 PopupWindow 测量键盘高度并保存
 */
public class KeyboardHeightPopup extends PopupWindow {

    private final View parentView;

    private final View contentView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int bottom;

    public KeyboardHeightPopup(Activity activity) {
        super(activity);

        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_height_popup, null, false);
        setContentView(contentView);
        
        // ALWAYS_VISIBLE with INPUT_METHOD_NEEDED opens the keyboard together with the popup,
        // ADJUST_RESIZE shrinks the popup's window so the change can be measured, and zero width
        // keeps the popup from covering anything.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureKeyboardHeight(this);
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 显示弹窗并开始测量键盘高度
     */
    public void start() {
        // The popup cannot be shown before the activity's window has a token; removing the
        // listener before adding it keeps it registered only once.
        if (!isShowing() && parentView.getWindowToken() != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Rect rect = new Rect();
                    contentView.getWindowVisibleDisplayFrame(rect);
                    bottom = rect.bottom;
                }
            }, 200);
        }
    }

    /**
     * 测量键盘高度
     */
    private void measureKeyboardHeight(ViewTreeObserver.OnGlobalLayoutListener listener) {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Until the 200 ms baseline is taken, bottom is 0, so the result is negative and ignored;
        // with a baseline of 2000 and a frame bottom of 1200, 800 is saved.
        int keyboardHeight = bottom - rect.bottom;
        
        if (keyboardHeight > 0) {
            PrefsUtil.putInt("KeyboardHeight", keyboardHeight);
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            dismiss();
        }
    }
}

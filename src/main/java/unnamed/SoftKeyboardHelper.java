/*
 * Scrolls a container up while the soft keyboard covers an anchor view and back to the top when it
 * is gone, telling a listener which state applies. Each call adds a global layout listener that
 * compares the window's visible frame with the root view height on every layout pass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class SoftKeyboardHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SoftKeyboardHelper() {
    }

    public static void adjustScrollForKeyboard(final View mainView, final View anchorView, final OnKeyboardListener onKeyboardListener) {
        if (!PatchProxy.proxy(new Object[]{mainView, anchorView, onKeyboardListener}, null, changeQuickRedirect, true, 11691, new Class[]{View.class, View.class, OnKeyboardListener.class}, Void.TYPE).isSupported) {
            // Caches the anchor's window position from the first keyboard-up pass. Later passes
            // then compute against the unscrolled position instead of one shifted by scrollTo.
            final int[] dstCoord = new int[2];
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11692, new Class[0], Void.TYPE).isSupported) {
                        Rect r = new Rect();
                        mainView.getWindowVisibleDisplayFrame(r);
                        //finally get screen height
                        int screenHeight = mainView.getRootView().getHeight();
                        System.out.println("screenHeight  " + screenHeight);
                        System.out.println(" rect.bottom  " + r.bottom);
                        //下方不可见区域，也就是键盘顶部的
                        int mainInvisibleHeight = screenHeight - r.bottom;
                        System.out.println("mainInvisibleHeight  " + mainInvisibleHeight);
                        // Hiding more than a quarter of the root height counts as the keyboard
                        // being shown. For example, root 1920 with visible bottom 1100 hides 820,
                        // which is more than 480. An anchor at y 1000 with height 200 then scrolls
                        // by 1000 + 200 - 1100 = 100.
                        if (mainInvisibleHeight > screenHeight / 4) {
                            if (dstCoord[1] <= 0) {
                                anchorView.getLocationInWindow(dstCoord);
                            }
                            int srollHeight = dstCoord[1] + anchorView.getHeight() - r.bottom;
                            System.out.println(" srollHeight  " + srollHeight);
                            // If the anchor's bottom already sits above the keyboard, nothing
                            // scrolls and the listener is not called. While the keyboard is
                            // hidden, every layout pass resets the scroll and reports false.
                            if (srollHeight > 0) {
                                mainView.scrollTo(0, srollHeight);
                                onKeyboardListener.onKeyboardStateChanged(true);
                            }
                        } else {
                            mainView.scrollTo(0, 0);
                            onKeyboardListener.onKeyboardStateChanged(false);
                        }

                    }
                }
            });
        }
    }

    public interface OnKeyboardListener {
        void onKeyboardStateChanged(boolean shown);
    }
}

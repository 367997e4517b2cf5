/*
 * Reports keyboard show and hide by checking the window's visible height on every global layout of
 * the decor view. The first measurement becomes the baseline; after that, a drop of more than 200
 * px is reported as shown and a rise of more than 200 px as hidden, each with the difference. The
 * baseline only moves when an event is reported.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘显示监听器
 * <p>
 * 监听软键盘的显示/隐藏状态变化
 */
public class SoftInputListener {
    private View rootView;
    private SoftInputCallback listener;

    public static void attach(Activity activity, SoftInputCallback listener) {
        new SoftInputListener(activity).setListener(listener);
    }

    private void setListener(SoftInputCallback listener) {
        this.listener = listener;
    }

    public SoftInputListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //计算出可见屏幕的高度
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.height();
                System.out.println("" + displayHeight);
                //如果两次高度不一致
                if (lastHeight == 0) {
                    lastHeight = displayHeight;
                } else if (lastHeight != displayHeight) {
                    // Going from 2000 to 1200 reports shown with 800, and going back to 2000
                    // reports hidden with 800; a change of 200 or less is ignored and lastHeight
                    // is kept.
                    if ((lastHeight - displayHeight) > 200) {
                        //存在键盘
                        if (listener != null) {
                            listener.onKeyboardShown(lastHeight - displayHeight);
                        }
                        lastHeight = displayHeight;
                    } else if ((displayHeight - lastHeight) > 200) {
                        //键盘隐藏
                        if (listener != null) {
                            listener.onKeyboardHidden(displayHeight - lastHeight);
                        }
                        lastHeight = displayHeight;
                    }
                }
            }
        });
    }

    /**
     * 0 means no baseline has been taken yet.
     */
    int lastHeight;

    public interface SoftInputCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}

/*
 * Adjusts and measures the status bar. It can tint the bar from a color resource, make it
 * transparent with content drawn beneath, toggle fitsSystemWindows on the activity's first content
 * child, and report the bar's height in pixels. The window changes act only from API 21, or from
 * API 19 for the fits toggle, and do nothing on older releases. The two height getters look up the
 * platform dimen named status_bar_height at runtime and fall back when it is absent or cannot be
 * read. Every method first passes through PatchProxy.proxy with the shared changeQuickRedirect
 * field and skips its body when that reports isSupported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import android.view.WindowManager;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

/**
 * 状态栏兼容
 */
public class StatusBarUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StatusBarUtils() {
    }

    public static void setStatusBarColor2(Activity activity, @ColorRes int color) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(color)}, null, changeQuickRedirect, true, 11705, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The argument is a color resource id, not a color value, and is resolved through
                // the activity's resources before being applied.
                activity.getWindow().setStatusBarColor(activity.getResources().getColor(color));
            }

        }
    }
    /**
     * Does nothing below API 21. The window flags are cleared and the decor visibility is set
     * before the flag is added and the color is set.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11706, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // Translucent flags would override a custom status bar color, so they are cleared
                // before the drawn-background flag is added. The layout flags let content extend
                // under the bar while keeping insets stable.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }
    }

    public static void setFitsSystemWindows(Activity activity, boolean isFit) {
        if (!PatchProxy.proxy(new Object[]{activity, new Byte(isFit ? (byte)1 : 0)}, null, changeQuickRedirect, true, 11707, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Only the first child of the content container changes, and only when it exists.
                // The cast assumes that child is a ViewGroup.
                ViewGroup mContentView = (ViewGroup)activity.findViewById(16908290);
                if (mContentView.getChildCount() > 0) {
                    ViewGroup contentViewChild = (ViewGroup)mContentView.getChildAt(0);
                    if (contentViewChild != null) {
                        contentViewChild.setFitsSystemWindows(isFit);
                    }
                }
            }

        }
    }
    //获取状态栏高度
    public static int getStatusBarHeight(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 11715, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            int statusBarHeight = 0;
            //状态栏高度值资源id
            int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the platform has no such dimen, which leaves the result
            // at 0. A failure while reading the pixel size does the same.
            if (resourceId > 0) {
                try {
                    statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return statusBarHeight;
        }
    }
    //获取状态栏高度加间距的偏移值，取不到状态栏高度时使用默认尺寸
    public static int getStatusBarHeightWithMargin(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 11716, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            Resources resources = ctx.getResources();
            // Both app dimensions are truncated to int. The first is the fallback, returned
            // unchanged and without the margin, when the system height is unavailable.
            int offset = (int)resources.getDimension(2131166168);
            int margin = (int)resources.getDimension(2131167234);
            //状态栏高度值资源id
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                try {
                    // For example, a 63px system bar with a 24px margin gives 87. If this lookup
                    // throws, offset keeps the fallback.
                    offset = resources.getDimensionPixelSize(resourceId) + margin;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return offset;
        }
    }
}

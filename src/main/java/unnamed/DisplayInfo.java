/*
 * Reads the default display's pixel size, density and status bar height when an instance is
 * constructed, and keeps them in fields for later reads. getInstance returns one shared instance
 * built from DCarApplication.getAppContext(), with creation guarded by mLock so concurrent first
 * calls build only one. Each method first asks PatchProxy, and when the result reports isSupported
 * that result stands in for the body. Only initialize and loadStatusBarHeight write the fields, so
 * values stay as read until initialize is called again.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ixratia.ucar.framework.DCarApplication;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 功能：获取手机屏幕信息
 */

public class DisplayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Zero-length array used only as the monitor for lazily creating instance.
     */
    protected final static byte[] mLock = new byte[0];
    protected static DisplayInfo instance = null;

    protected Context mContext = null;

    protected double density;// 密度
    protected int densityDpi;// 密度dpi
    protected int screenHeight;// 屏幕高度
    protected int screenWidth;// 屏幕宽度
    /**
     * Stays 0.0f when the reflective lookup in loadStatusBarHeight fails.
     */
    protected float statusBarHeight;// 状态栏高度

    public static final DisplayInfo getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7016, new Class[0], DisplayInfo.class);
        if (result.isSupported) {
            return (DisplayInfo) result.result;
        } else {
            synchronized (mLock) {
                if (instance == null) {
                    instance = new DisplayInfo(DCarApplication.getAppContext());
                }
                return instance;
            }
        }
    }

    public DisplayInfo(Context context) {
        this.mContext = context;
        // Metrics are read here, so the getters return real values as soon as the constructor
        // returns.
        this.initialize();
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public void initialize() {
        // The body runs only when PatchProxy does not report the call as supported.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7017, new Class[0], Void.TYPE).isSupported) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // getMetrics fills the passed DisplayMetrics in place, so the fields below copy its
            // values.
            windowManager.getDefaultDisplay().getMetrics(metrics);
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;
            this.density = metrics.density;
            this.densityDpi = metrics.densityDpi;
            // Runs last, after the size fields are set; a failure there leaves the display fields
            // already filled.
            this.loadStatusBarHeight();
        }
    }

    public void loadStatusBarHeight() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7018, new Class[0], Void.TYPE).isSupported) {
            try {
                // reads the hidden system dimension id of the status bar height via reflection
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                // Resource ids on R classes are static int fields, so this instance only serves as
                // the argument to field.get below.
                Object object = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                // The boxed id is turned into text and parsed back into the int resource id.
                int statusBarId = Integer.parseInt(field.get(object).toString());
                // Resolved against the application context's resources rather than mContext;
                // getDimensionPixelSize rounds the dimension to whole pixels.
                this.statusBarHeight = DCarApplication.getAppContext().getResources().getDimensionPixelSize(statusBarId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

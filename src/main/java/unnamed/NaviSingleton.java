/*
 * Lazily creates one shared instance with double-checked locking. Building it makes sure the
 * AMapNavi singleton exists for the given context, and an AMapException there is only printed.
 * release clears the static cached route and the flag and drops the instance, so the next
 * getInstance builds a fresh one.
 */
package unnamed;

import android.content.Context;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;

public final class NaviSingleton {
    protected static RouteCache cachedRoute;
    private static NaviSingleton instance;
    private boolean flag = false;
    private int count = 0;

    private NaviSingleton(Context context) {
        try {
            AMapNavi.getInstance(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used only by the call that creates the instance. Later calls ignore it.
     */
    public static NaviSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (NaviSingleton.class) {
                if (instance == null) {
                    instance = new NaviSingleton(context);
                }
            }
        }
        return instance;
    }

    protected final void release() {
        clearState();
        instance = null;
    }

    private void clearState() {
        cachedRoute = null;
        this.flag = false;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final int getCount() {
        return this.count;
    }
}

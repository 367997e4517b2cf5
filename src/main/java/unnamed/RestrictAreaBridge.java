package unnamed;

import android.content.Context;

import com.amap.api.navi.AMapNaviRestrictAreaInfoListener;
import com.autonavi.amap.navicore.RestrictAreaInfoObserver;

/**
 * Delivers the navigation core's restricted-area results to an app listener on the main thread. A
 * result is dropped when either string is null. The listener field is read when the posted task
 * runs, so a result is skipped if the listener has been cleared by then.
 */
public final class RestrictAreaBridge implements RestrictAreaInfoObserver {
    private Context context;
    private AMapNaviRestrictAreaInfoListener listener;

    public RestrictAreaBridge(Context context, AMapNaviRestrictAreaInfoListener aMapNaviRestrictAreaInfoListener) {
        this.context = context;
        this.listener = aMapNaviRestrictAreaInfoListener;
    }

    @Override
    public final void onRestrictAreaInfoResult(final boolean z, final String str, final String str2) {
        if (str == null || str2 == null) {
            return;
        }
        MainHandler.get().post(new Runnable() {
            @Override
            public final void run() {
                if (RestrictAreaBridge.this.listener != null) {
                    RestrictAreaBridge.this.listener.onRestrictAreaInfoResult(z, str, str2);
                }
            }
        });
    }
}

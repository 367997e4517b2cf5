/*
 * Keeps one WeChat IWXAPI per context, keyed by the context's toString, and creates it on the
 * first request. getWxApi runs under the class lock and returns null for a null context or a
 * destroyed LifecycleOwner. For lifecycle owners it posts an observer to the main thread; on
 * ON_DESTROY that observer removes the cached entry under the same lock, then unregisters and
 * detaches it. getApiCache exposes the live map for that removal.
 */
package unnamed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String appId = "WX_APP_ID_PLACEHOLDER";
    public static String partnerId = "WX_PARTNER_ID_PLACEHOLDER";
    /**
     * The keys are context toString values, which for classes that do not override toString
     * include the identity hash, so separate context instances get separate entries.
     */
    private static final ArrayMap<String, IWXAPI> apiCache = new ArrayMap<>();

    public static ArrayMap getApiCache() {
        return apiCache;
    }

    public static synchronized IWXAPI getWxApi(Context context) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2140, new Class[]{Context.class}, IWXAPI.class);
        if (!patch.isSupported) {
            if (context == null) {
                return null;
            }
            if (context instanceof LifecycleOwner) {
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
                if (Lifecycle.State.DESTROYED == lifecycleOwner.getLifecycle().getCurrentState()) {
                    return null;
                }
            }
            IWXAPI api = apiCache.get(context.toString());
            if (api == null) {
                // The third argument asks the SDK to check WeChat's signature.
                api = WXAPIFactory.createWXAPI(context, WxApiManager.appId, true);
                // registerApp runs only when WeChat is installed, but the api is cached either
                // way, so a later call with the same context gets back that same unregistered
                // instance.
                if (api.isWXAppInstalled()) {
                    api.registerApp(WxApiManager.appId);
                }
                apiCache.put(context.toString(), api);
                if (context instanceof LifecycleOwner) {
                    // Registration is posted to the main looper, so it always happens on the main
                    // thread and only after getWxApi has returned.
                    final LifecycleOwner lifecycleOwner2 = (LifecycleOwner) context;
                    // Release the cached api once the owner is destroyed
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2141, new Class[0], Void.TYPE).isSupported) {
                                lifecycleOwner2.getLifecycle().addObserver(new GenericLifecycleObserver() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onStateChanged(LifecycleOwner providerOwner, Lifecycle.Event event) {
                                        if (!PatchProxy.proxy(new Object[]{providerOwner, event}, this, changeQuickRedirect, false, 2142, new Class[]{LifecycleOwner.class, Lifecycle.Event.class}, Void.TYPE).isSupported && Lifecycle.Event.ON_DESTROY == event) {
                                            // The observer removes itself first, so the cleanup
                                            // runs only once per owner.
                                            providerOwner.getLifecycle().removeObserver(this);
                                            IWXAPI api2;
                                            synchronized (WxApiManager.class) {
                                                // This uses the same class lock that getWxApi holds,
                                                // so the removal cannot interleave with a lookup or
                                                // insert.
                                                api2 = (IWXAPI) WxApiManager.getApiCache().remove(providerOwner.toString());
                                            }
                                            api2.unregisterApp();
                                            api2.detach();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
            return api;
        }
        return (IWXAPI) patch.result;
    }
}

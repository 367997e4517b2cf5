/*
 * Wraps another RequestSpec and forwards each call to it unchanged, except for the base URL, which
 * it passes through UrlRewriter. A replacement URL is logged and reported. Every method returns
 * null or zero when no delegate was given. Each method first lets PatchProxy supply its result, as
 * the other request classes do.
 */
package unnamed;

import android.text.TextUtils;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.net.MalformedURLException;
import java.net.URL;

import io.reactivex.Observable;
import retrofit2.Retrofit;

public class HttpRequestProxy implements RequestSpec {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null. Every method then falls back to null or zero instead of forwarding.
     */
    private RequestSpec delegate;

    public HttpRequestProxy(RequestSpec delegate) {
        this.delegate = delegate;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{retrofit}, this, changeQuickRedirect, false, 418, new Class[]{Retrofit.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        if (this.delegate != null) {
            return this.delegate.getObservable(retrofit);
        }
        return null;
    }

    @Override
    public String getBaseURL() {
        String baseURL = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 419, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.delegate != null) {
            // The delegate's base URL is parsed with new URL. A string it cannot parse, for
            // example "not a url", throws MalformedURLException, which is logged and turns the
            // result into null.
            try {
                // Falls back to the delegate's URL when no replacement matches the domain
                baseURL = UrlRewriter.rewriteUrl(new URL(this.delegate.getBaseURL()));
                // TextUtils.isEmpty treats both null and an empty string as no replacement. Only a
                // non-empty rewrite is logged, passed to HttpPluginManager.notifyHostHijacked and
                // returned in place of the delegate's URL.
                if (!TextUtils.isEmpty(baseURL)) {
                    LogUtils.debug("HttpRequestProxy replace uri: " + baseURL);
                    HttpPluginManager.notifyHostHijacked("HttpRequestProxy replace uri: " + baseURL);
                    return baseURL;
                }
                // The delegate's getBaseURL is called a second time here, so the returned string
                // is exactly what the delegate gives, not the parsed URL.
                baseURL = this.delegate.getBaseURL();
                LogUtils.debug("HttpRequestProxy ip switch fail by no match domain");
                return baseURL;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                LogUtils.error(e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public int getRetryCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 420, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Retry count and both delays come straight from the delegate. Without one, the result is
        // zero retries and zero delay.
        if (this.delegate != null) {
            return this.delegate.getRetryCount();
        }
        return 0;
    }

    @Override
    public long getRetryDelay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 421, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (this.delegate != null) {
            return this.delegate.getRetryDelay();
        }
        return 0L;
    }

    @Override
    public long getRetryIncreaseDelay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (this.delegate != null) {
            return this.delegate.getRetryIncreaseDelay();
        }
        return 0L;
    }

    @Override
    public Object getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (this.delegate != null) {
            return this.delegate.getTag();
        }
        return null;
    }

    @Override
    public ResponseDecryptor responseDecryptHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 424, new Class[0], ResponseDecryptor.class);
        if (proxy.isSupported) {
            return (ResponseDecryptor) proxy.result;
        }
        // Without a delegate there is no decrypt handler, so callers receive null.
        if (this.delegate != null) {
            return this.delegate.responseDecryptHandler();
        }
        return null;
    }
}

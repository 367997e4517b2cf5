/*
 * An OkHttp interceptor that lets the request run unchanged and replaces the response body with a
 * ProgressSource. Reading that body then reports progress to the given listener.
 */
package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressNotifier listener;

    public DownloadProgressInterceptor(ProgressNotifier listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 391, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        // Progress is reported only while the caller reads the body, not when this returns.
        // newBuilder keeps the status and headers of the original response.
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressSource(originalResponse.body(), listener))
                .build();
    }
}

/*
 * Single entry point for sending and cancelling requests. sendRequest parks a request in
 * PendingRequestQueue and starts a key refresh when the key is not valid and the request does not
 * opt out; otherwise it runs it on a shared RequestExecutor built on first use. The executor's
 * interceptor reads the Date header of each response and records a derived time in
 * HostApplication.
 */
package unnamed;

import android.os.SystemClock;

import com.ixratia.core.application.HostApplication;
import com.ixratia.core.application.ZCConfig;
import com.ixratia.core.http.BaseRequest;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RequestDispatcher {

    private RequestDispatcher() {}

    /**
     * Volatile together with the double-checked lock in getHttpClient, so other threads see the
     * client only after it is fully built.
     */
    private volatile static RequestExecutor httpClient = null;

    private static RequestExecutor getHttpClient() {
        if (httpClient == null) {
            synchronized (RequestDispatcher.class) {
                if (httpClient == null) {
                    RequestConfig config = new RequestConfig();
                    config.setTimeout(30);
                    config.setReadTimeout(30);
                    config.setDebug(ZCConfig.debug);
                    httpClient = RequestExecutorFactory.create(config);

                    httpClient.setInterceptor(new RequestInterceptor() {
                        @Override
                        public ResponseWrapper intercept(InterceptorChain chain) throws IOException {
                            // The request is executed first; everything after this line only
                            // inspects the response.
                            ResponseWrapper wrapper = chain.proceed(chain.createRequest());

                            if (wrapper != null && wrapper.getHeaders() != null) {
                                List<String> list = wrapper.getHeaders().get("date");
                                if (list == null) {
                                    return wrapper;
                                }
                                // All values of the header are joined into one string before
                                // parsing.
                                StringBuffer buffer = new StringBuffer();
                                for (String s : list) {
                                    buffer.append(s);
                                }
                                // The literal 'GMT' is matched as plain text, so the fields are
                                // read in the formatter's default time zone; the 28800000 ms added
                                // next is 8 hours.
                                SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                                try {
                                    long startupTime = format.parse(buffer.toString()).getTime() + 28800000L;
                                    // The derived time is stored together with
                                    // SystemClock.elapsedRealtime() taken at the same moment,
                                    // pairing a wall-clock value with a monotonic reference.
                                    HostApplication.getInstance().setStartupTime(startupTime);
                                    HostApplication.getInstance().setResumeTime(SystemClock.elapsedRealtime());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            return wrapper;
                        }
                    });
                }
            }
        }
        return httpClient;
    }

    public static void sendRequest(BaseRequest request) {
        // Requests are held only when both hold: the key is not valid and the request does not
        // skip the check.
        if(!DynamicKeyManager.valid() && !request.skipCheckKeyAvalid()){
            LogUtils.debug("DynamicKey", "hold request=" + request.getUrlAction());
            PendingRequestQueue.enqueue(request);
            // enqueue has already called refreshKey, so this second call returns early while that
            // refresh is in flight.
            DynamicKeyManager.refreshKey();
        } else{
            getHttpClient().execute(request, request);
        }
    }

    public static void cancelRequest(Object tag) {
        // Calling this before any send still builds the shared client.
        getHttpClient().cancelByTag(tag);
    }
}
